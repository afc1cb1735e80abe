/*
 * Bean recording one failed analysis: the configure that was tried (configureId), the page it was
 * tried on (analysisUrlStr), when it happened, and three spare text fields. All seven fields are
 * Strings, and each setter stores its value unchanged.
 */
package beyond.com.android.whats.greendao.bean;

/**
 * A page that a configure failed to analyse.
 */
public class HtmlErrorEntity {
    private String id;
    private String configureId;
    private String analysisUrlStr;
    /**
     * A String rather than a number, so any ordering by this field compares text, not time values.
     */
    private String createTime;
    private String backupOne;
    private String backupTwo;
    private String backupThree;

    public HtmlErrorEntity() {
    }

    /**
     * All seven parameters are Strings in field order, so passing them out of order still compiles
     * and silently stores them under the wrong names.
     */
    public HtmlErrorEntity(String id, String configureId, String analysisUrlStr, String createTime, String backupOne, String backupTwo, String backupThree) {
        this.id = id;
        this.configureId = configureId;
        this.analysisUrlStr = analysisUrlStr;
        this.createTime = createTime;
        this.backupOne = backupOne;
        this.backupTwo = backupTwo;
        this.backupThree = backupThree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }

    public String getAnalysisUrlStr() {
        return analysisUrlStr;
    }

    public void setAnalysisUrlStr(String analysisUrlStr) {
        this.analysisUrlStr = analysisUrlStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBackupOne() {
        return backupOne;
    }

    public void setBackupOne(String backupOne) {
        this.backupOne = backupOne;
    }

    public String getBackupTwo() {
        return backupTwo;
    }

    public void setBackupTwo(String backupTwo) {
        this.backupTwo = backupTwo;
    }

    public String getBackupThree() {
        return backupThree;
    }

    public void setBackupThree(String backupThree) {
        this.backupThree = backupThree;
    }
}
