/*
 * Describes one entry of a multi-URL download; fileType starts at 2 unless it is set.
 */
package beyond.com.android.whats.result.entity;

public class MultiDownloadEntity {
    public String analysisUrl; // 下载需要解析的URL
    public String fileSuffix; // 视频或图片的后缀名
    public String analysisId; // 解析的URL对应的ID
    public int fileType = 2; // 文件类型
    public int fileSize; // 文件的大小
}
