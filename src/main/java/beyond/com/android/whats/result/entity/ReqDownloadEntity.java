package beyond.com.android.whats.result.entity;

import java.util.List;

public class ReqDownloadEntity {
    public String title; // 视频或图片的标题
    /**
     * Starts at 2, the same default as MultiDownloadEntity.fileType.
     */
    public int fileType = 2; // 文件类型
    public int fileSize; // 文件的大小
    public String fileSuffix; // 视频或图片的后缀名
    public String configureId; // 对应解析配置ID
    public String serialNumber; // 对应解析配置的序列名
    public String url; // 视频或图片的URL
    public String analysisUrl; // 下载需要解析的URL
    /**
     * Holds several URLs next to the single analysisUrl above, and is null until set.
     */
    public List<MultiDownloadEntity> downloadLists; // 下载需要解析的多个URL
}
