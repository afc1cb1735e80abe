package beyond.com.android.whats.greendao.bean;

/**
 * An analysis template; only its key is kept.
 */
public class TemplateEntity {
    private String id;

    public TemplateEntity() {
    }

    public TemplateEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
