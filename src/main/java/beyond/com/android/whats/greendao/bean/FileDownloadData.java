/*
 * Plain bean describing one saved or downloaded file: where it came from, the directory and name
 * it was written under, its sizes and progress, a state code, a creation time and a type. Nothing
 * here computes or checks anything. Every setter stores its argument as given, so related fields
 * such as fileSize and fileSizeStr, or downloadSize and progress, only agree if callers keep them
 * in step. The all-argument constructor fills every field at once, and the empty one pairs with
 * the setters.
 */
package beyond.com.android.whats.greendao.bean;

/**
 * A file the app saved or downloaded; state 8 marks a local copy, fileSource where it came from.
 */
public class FileDownloadData {
    private String id;
    /**
     * Kept as a long, like downloadSize, so sizes above the int range fit.
     */
    private long fileSize;
    /**
     * A separate text form of the size; setFileSize does not update it.
     */
    private String fileSizeStr;
    private String downloadURL;
    private String downloadFileDir;
    private String downloadFileName;
    private String oldFileName;
    /**
     * An int that nothing here clamps, so any range rule belongs to the code that writes it.
     */
    private int progress;
    /**
     * A bare int code with no checking on set, so any value is accepted.
     */
    private int state;
    /**
     * A long here, whereas HtmlErrorEntity and UserEntity keep their createTime as a String.
     */
    private long createtime;
    private long downloadSize;
    /**
     * Exposed as getIsNotSupportRange/setIsNotSupportRange, keeping the "Is" in the accessor
     * names.
     */
    private boolean isNotSupportRange;
    private int fileType;
    private String fileSuffix;
    private String fileSource;
    /**
     * backupOne through backupThree are free String fields with no meaning fixed by this class;
     * they are stored and returned as given.
     */
    private String backupOne;
    private String backupTwo;
    private String backupThree;

    /**
     * An empty instance is built here and then filled through the setters.
     */
    public FileDownloadData() {
    }

    /**
     * The arguments follow the field declaration order exactly. Swapping two of the same type
     * compiles but lands values in the wrong fields; for example, fileSize and downloadSize are
     * both long, and downloadFileDir and downloadFileName are both String.
     */
    public FileDownloadData(String id, long fileSize, String fileSizeStr, String downloadURL, String downloadFileDir, String downloadFileName, String oldFileName, int progress, int state, long createtime, long downloadSize, boolean isNotSupportRange, int fileType, String fileSuffix, String fileSource, String backupOne, String backupTwo, String backupThree) {
        this.id = id;
        this.fileSize = fileSize;
        this.fileSizeStr = fileSizeStr;
        this.downloadURL = downloadURL;
        this.downloadFileDir = downloadFileDir;
        this.downloadFileName = downloadFileName;
        this.oldFileName = oldFileName;
        this.progress = progress;
        this.state = state;
        this.createtime = createtime;
        this.downloadSize = downloadSize;
        this.isNotSupportRange = isNotSupportRange;
        this.fileType = fileType;
        this.fileSuffix = fileSuffix;
        this.fileSource = fileSource;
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

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Only the numeric size changes; fileSizeStr keeps its old text until it is set on its own.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getDownloadFileDir() {
        return downloadFileDir;
    }

    public void setDownloadFileDir(String downloadFileDir) {
        this.downloadFileDir = downloadFileDir;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; no transition between states is enforced.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Returns the raw flag; no default beyond Java's false applies when it was never set.
     */
    public boolean getIsNotSupportRange() {
        return isNotSupportRange;
    }

    public void setIsNotSupportRange(boolean isNotSupportRange) {
        this.isNotSupportRange = isNotSupportRange;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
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
