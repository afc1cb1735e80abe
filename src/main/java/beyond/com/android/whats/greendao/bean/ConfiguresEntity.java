package beyond.com.android.whats.greendao.bean;

/**
 * An analysis configure the server sent at registration; only its key is kept.
 */
public class ConfiguresEntity {
    private String id;

    public ConfiguresEntity() {
    }

    public ConfiguresEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
