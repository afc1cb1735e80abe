package beyond.com.android.whats.greendao.bean;

/**
 * A template list entry; only its key is kept.
 */
public class AnalysisTemplatesEntity {
    private String id;

    public AnalysisTemplatesEntity() {
    }

    public AnalysisTemplatesEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
