package beyond.com.android.whats.greendao.bean;

/**
 * A configure's analysis rule; only its key is kept.
 */
public class ConfigureAnalysisJudgeEntity {
    private String id;

    public ConfigureAnalysisJudgeEntity() {
    }

    public ConfigureAnalysisJudgeEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
