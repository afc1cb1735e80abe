/*
 * Data holder for one media file on disk, filled by the folder scan through setters or by the full
 * constructor, and read by the list adapter. The adapter also rewrites the path after a save. As
 * the scan assigns them, type 1 marks images and type 2 marks videos.
 */
package beyond.com.android.whats.storage;

import android.graphics.Bitmap;

public class MediaItem {
    /**
     * Display and save name; the scan stores a generated name here and keeps the on-disk name in
     * oldFileName.
     */
    private String fileName;
    /**
     * Defaults to 2, so an item stays video-typed until setMediaType is called; the full
     * constructor never sets it.
     */
    private int mediaType = 2;
    /**
     * Absolute file path, replaced by the path of the copy after a successful save.
     */
    private String path;
    private String extension;
    private long size;
    /**
     * Human-readable size from FileUtils.formatFileSize, for example 2.50MB.
     */
    private String sizeStr;
    /**
     * Milliseconds from the video's metadata; stays 0 for images.
     */
    private long duration;
    private int width;
    private int height;
    /**
     * Set only by the full constructor; when it is empty the adapter loads from path instead.
     */
    private String url;
    private long createTime;

    public MediaItem(){

    }

    /**
     * Sets every field except the media type, original name and selection flag, which keep their
     * defaults of 2, null and false.
     */
    public MediaItem(String fileName, String fileSource, String path, String extension, long size, String sizeStr, long duration, int width, int height, long createTime, Bitmap thumbnail, String url) {
        this.fileName = fileName;
        this.fileSource = fileSource;
        this.path = path;
        this.extension = extension;
        this.size = size;
        this.sizeStr = sizeStr;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.createTime = createTime;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    /**
     * Only the full constructor assigns the bitmap, so items built by the scan keep null here.
     */
    private Bitmap thumbnail;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private String fileSource;

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String oldFileName;

    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
