/*
 * File helpers for the media flow: scanning a folder into MediaItem records, formatting byte
 * counts, copying files and resolving the two output folders under external storage. The scan
 * reads duration and frame size through MediaMetadataRetriever for videos, and pixel bounds
 * through a bounds-only BitmapFactory decode for images. The adapter's save then calls getVideoDir
 * or getImageDir and copyFile. Folder paths are cached in static fields on first use, and
 * createMediaDirs makes both folders if they are absent.
 */
package beyond.com.android.whats.util;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import beyond.com.android.whats.storage.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tran.com.android.talpa.app_core.log.LogPool;

public class FileUtils {


    /**
     * A path that names no existing file returns false without logging.
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    public static boolean deleteFile(File file) {
        boolean result = false;
        // Null or absent files return false; otherwise the result of File.delete is logged and
        // returned.
        if (file != null && file.exists()) {
            result = file.delete();
            LogPool.e("xgetLog_","deleteFile result:"+result);
        }
        return result;
    }

    /**
     * 获取文件夹下 所有的媒体文件
     */
    public static List<MediaItem> scanMediaFiles(String fileDir, HashMap<String, String> excludeMap) throws IOException {
        MediaItem item = null;
        List<MediaItem> items = new ArrayList<MediaItem>();
        // Only direct children are examined and directories are skipped. listFiles returns null
        // for a missing or unreadable folder, which yields an empty list.
        File file = new File(fileDir);
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0, size = files.length; i < size; i++) {
                if (!files[i].isDirectory()) {
                    String fileName = files[i].getName();
                    // Keys are on-disk file names; the map's values are never read.
                    if (excludeMap != null && excludeMap.containsKey(fileName)) {
                        continue;
                    }
                    // The extension test ignores case and surrounding spaces, so " Clip.MP4 "
                    // counts. A .gif file gets type 2 and goes through the video metadata reader.
                    String lowerName = fileName.trim().toLowerCase();
                    int mediaType = -1;
                    if(lowerName.endsWith(".mp4") || lowerName.endsWith(".avi") || lowerName.endsWith(".mkv") || lowerName.endsWith(".gif")){
                        mediaType = 2;
                    }else  if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png")) {
                        mediaType = 1;
                    }

                    // Any other extension keeps -1 and the file is dropped.
                    if (mediaType > 0) {
                        // Taken from the trimmed lower-case name after its last dot: photo.JPEG
                        // gives jpeg, which also ends the generated name below.
                        String extension = lowerName.substring(lowerName.lastIndexOf(".") + 1, lowerName.length());
                        long fileSize = files[i].length();
                        String fileSizeStr = formatFileSize(fileSize);
                        String path = fileDir + File.separator + fileName;

                        item = new MediaItem();
                        long lastModified = files[i].lastModified();
                        // The display name is a fixed prefix, a time from
                        // AppVersionUtils.formatTime, DebugConfig.uniqueSuffix() and the
                        // lower-case extension; the real name is kept in oldFileName.
                        item.setFileName("WhatsApp" + AppVersionUtils.formatTime(lastModified) + DebugConfig.uniqueSuffix() + "." + extension);
                        item.setOldFileName(fileName);
                        item.setSize(fileSize);
                        item.setSizeStr(fileSizeStr);
                        item.setPath(path);
                        item.setFileSource("WhatsApp");
                        item.setExtension(extension);
                        item.setMediaType(mediaType);
                        item.setCreateTime(lastModified);

                        if(mediaType == 2){
                            FileUtils.readVideoMetadata(item, path);
                        }else{
                            int[] sizes = FileUtils.readImageSize(item.getPath());
                            // readImageSize always returns two entries. BitmapFactory leaves -1 in
                            // both when the file cannot be decoded, which the adapter's
                            // positive-size check then skips.
                            if(sizes.length >= 2){
                                item.setWidth(sizes[0]);
                                item.setHeight(sizes[1]);
                            }
                        }
                        LogPool.d("xgetLog_", path + ", fileSizeStr:" + fileSizeStr + ", duraton:" + item.getDuration() + ", width:" + item.getWidth() + ", height:" + item.getHeight());
                        items.add(item);
                    }
                }
            }
        }

        return items;
    }

    /**
     * 读取文件夹下文件的数量
     */
    public static int countFiles(String fileDir) {
        // Counts every direct entry, directories and non-media files included; a missing or empty
        // folder gives 0.
        int result = 0;

        File file = new File(fileDir);
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            result = files.length;
        }

        return result;
    }

    /**
     * Steps through units of 1024 and prints with pattern #.00, always two decimals: 512 gives
     * 512.00B, 1536 gives 1.50KB, 5242880 gives 5.00MB, and 0 gives 0B with no decimals.
     */
    public static String formatFileSize(long fileSize) {
        String size = "0B";
        DecimalFormat df = new DecimalFormat("#.00");

        if (fileSize == 0) {
            size = "0B";
        } else if (fileSize < 1024) {
            size = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            size = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            size = df.format((double) fileSize / 1048576) + "MB";
        } else {
            size = df.format((double) fileSize / 1073741824) + "GB";
        }
        return size;
    }

    /**
     * Missing keys come back null from extractMetadata and are passed to the DebugConfig
     * converters as they are. release runs in finally so the retriever is freed on every path.
     */
    public static void readVideoMetadata(MediaItem item, String uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            item.setDuration(DebugConfig.toLong(duration));
            item.setWidth(DebugConfig.toInt(width));
            item.setHeight(DebugConfig.toInt(height));
        } catch (IllegalArgumentException argumentException) {
            argumentException.printStackTrace();
            LogPool.e("xgetLog_", "getVideoThumbnail error filePath:" + uri + ", error0:" + argumentException.getMessage());
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            LogPool.e("xgetLog_", "getVideoThumbnail error filePath:" + uri + ", error:" + runtimeException.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException releaseException) {
                releaseException.printStackTrace();

            }

        }

    }

    /**
     * Copies in 1 KB chunks and returns true only if the source exists and every read and write
     * completed. Any exception, including a missing target folder, is logged and yields false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean result = false;
        LogPool.e("copyFile oldPath:" + oldPath + ", newPath:" + newPath);

        try {
            File file = new File(oldPath);
            if (file.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    int byteread = 0;
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    inStream.close();
                    if (fs != null) {
                        fs.close();
                    }
                }
                result = true;
            } else {
                LogPool.e("copy file not exit:" + file);
            }
        } catch (Exception e) {
            LogPool.e("copy file error:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cached folder paths, filled on first request and never rebuilt afterwards.
     */
    private static String videoDirPath;
    private static String imageDirPath;


    public static String getVideoDir(){
        return buildVideoDir();
    }

    public static String getImageDir(){
        return buildImageDir();
    }
    /**
     * Call before saving: copyFile does not create the target folder, and FileOutputStream fails
     * when it is missing.
     */
    public static void createMediaDirs(){
        String videoDir =  buildVideoDir();
        String imageDir =  buildImageDir();
        File videoFile = new File(videoDir);
        File imageFile = new File(imageDir);
        if(!videoFile.exists()){
            videoFile.mkdirs();
        }
        if(!imageFile.exists()){
            imageFile.mkdirs();
        }
    }

    private static String buildVideoDir(){
        // A null or empty cache triggers the build from the external storage root.
        if(TextUtils.isEmpty(videoDirPath)){
            videoDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Vid_Whatsapp/Videos";
        }
        return videoDirPath;
    }
    private static  String buildImageDir(){
        if(TextUtils.isEmpty(imageDirPath)){
            imageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Vid_Whatsapp/Images";
        }

        return imageDirPath;
    }
    /**
     * Bounds-only decode: no pixels are allocated, and only outWidth and outHeight are filled.
     */
    public static int[] readImageSize(String path){
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }


}
