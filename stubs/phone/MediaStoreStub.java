package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's media store, which Robolectric does not have. It answers queries on
 * the video and image tables (and the video thumbnails table, which holds no rows) from the media
 * files that really lie in the external storage at the time of the query, selection and sort
 * included, and takes the media scanner's "scan_file" calls, keeping the paths it was asked to
 * scan. Like the real scanner it skips hidden folders.
 */
public class MediaStoreStub extends ContentProvider {
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "webm");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    public static final List<String> scannedPaths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        if (uri.getPath().endsWith("/thumbnails")) {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, video_id INTEGER, _data TEXT)");
        } else {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT,"
                    + " _size INTEGER, duration INTEGER, width INTEGER, height INTEGER, date_added INTEGER)");
            boolean video = uri.getPath().contains("/video/");
            addFiles(db, Environment.getExternalStorageDirectory(), video ? VIDEOS : IMAGES, video);
        }
        Cursor rows = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor result = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
            }
            result.addRow(row);
        }
        db.close();
        return result;
    }

    private void addFiles(SQLiteDatabase db, File dir, List<String> extensions, boolean video) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Only folders whose names start with a dot are skipped, so a folder holding a
                // .nomedia file is still listed here, unlike Android's media scanner, which leaves
                // such folders out.
                if (!name.startsWith(".")) {
                    addFiles(db, file, extensions, video);
                }
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !extensions.contains(name.substring(dot + 1).toLowerCase())) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("title", name.substring(0, dot));
            row.put("_display_name", name);
            row.put("_data", file.getAbsolutePath());
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            if (video) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                row.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                row.put("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                row.put("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                row.put("width", options.outWidth);
                row.put("height", options.outHeight);
            }
            db.insert("media", null, row);
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("scan_file".equals(method)) {
            synchronized (scannedPaths) {
                scannedPaths.add(arg);
            }
            // Nothing is indexed: a scanned file shows up in queries only because each query reads
            // the disk. The answer holds a file Uri, whereas Android's media store returns a
            // content Uri.
            File file = new File(arg);
            result.putParcelable(Intent.EXTRA_STREAM, file.exists() ? Uri.fromFile(file) : null);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts are ignored and give null, whereas Android's media store adds the row and returns
     * its Uri; delete and update below likewise change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
