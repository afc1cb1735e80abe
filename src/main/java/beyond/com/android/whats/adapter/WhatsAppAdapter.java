/*
 * Binds scanned media items to list rows and turns taps into actions. A thumbnail tap opens the
 * video player for type-2 items and the photo viewer for all others. The save button copies the
 * file into the app's video or image folder. Rows are built by onCreateViewHolder and filled by
 * bindItem, which loads the thumbnail with Glide at a clamped height and sets new click listeners.
 * imagePaths is derived from items and rebuilt in the constructor, in updateItems and before each
 * photo view. A save runs on its own thread, records the copy through greenDAO and posts the moved
 * item on EventBus.
 */
package beyond.com.android.whats.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.activity.WhatsPhotoViewActivity;
import beyond.com.android.whats.activity.WhatsVideoPlayActivity;
import beyond.com.android.whats.event.MediaListEvent;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.util.AnalyticsUtil;
import beyond.com.android.whats.util.AppConfig;
import beyond.com.android.whats.util.AppVersionUtils;
import beyond.com.android.whats.util.DebugConfig;
import beyond.com.android.whats.util.DensityUtil;
import beyond.com.android.whats.util.FileUtils;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.FileDownloadData;
import beyond.com.android.whats.greendao.gen.FileDownloadDataDao;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tran.com.android.talpa.app_core.log.LogPool;

public class WhatsAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Table of download records, fetched once from the shared greenDAO session and written only by
     * saveItem.
     */
    private FileDownloadDataDao downloadDao;
    private List<MediaItem> items;
    private static String logTag = "xgetLog_" + WhatsAppAdapter.class.getSimpleName();
    /**
     * 200 dp converted to pixels; bindItem uses it only as the lower bound for the thumbnail
     * height.
     */
    private int thumbnailMinWidth;

    /**
     * Paths of type-1 items in list order; this same list object is handed to the photo viewer as
     * its image list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    public WhatsAppAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        downloadDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        rebuildImagePaths(items);
        thumbnailMinWidth = DensityUtil.dpToPx(context, 200.0f);
    }

    /**
     * Swaps the list and rebuilds imagePaths but does not notify the RecyclerView, so the caller
     * must trigger a refresh for rows to redraw.
     */
    public void updateItems(List<MediaItem> items) {
        this.items = items;
        rebuildImagePaths(items);
    }

    /**
     * A null list leaves imagePaths as it was; otherwise the list is cleared before refilling, so
     * repeated calls never add duplicates.
     */
    private void rebuildImagePaths(List<MediaItem> items) {
        if (items != null) {
            imagePaths.clear();
            for (int i = 0; i < items.size(); i++) {
                MediaItem item = items.get(i);
                if (item.getMediaType() == 1) {
                    imagePaths.add(items.get(i).getPath());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_wh, parent, false);
        // Only one layout and one holder type are ever created, which is what makes the
        // VideoHolder cast in onBindViewHolder hold.
        return new VideoHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(Integer.valueOf(position));
        final MediaItem item = items.get(position);
        bindItem((VideoHolder) holder, item);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never asked for.
        return (items == null) ? 0 : items.size();
    }

    private void bindItem(final VideoHolder holder, final MediaItem item) {
        if (holder != null) {
            holder.thumbnail.setImageBitmap(item.getThumbnail());

            // Height clamp, for example with thumbnailMinWidth 600 and screenHeight 1920: a 400 px
            // image is raised to 600, and a 1200 px image is capped at 1920 / 3 + 200 = 840. Width
            // is passed through unchanged.
            int height = item.getHeight();
            if (height < thumbnailMinWidth) {
                height = thumbnailMinWidth;
            } else {
                int max = AppConfig.screenHeight / 3 + 200;
                if (height > max) {
                    height = max;
                }
            }
            int width = item.getWidth();
            String url = item.getUrl();
            // The item's url is used when present; otherwise the local file path is loaded.
            if (TextUtils.isEmpty(url)) {
                url = item.getPath();
            }
            // The size override applies only when both values are positive, so a width of 0 or -1
            // from a failed size read leaves sizing to Glide.
            if (width > 0 && height > 0) {
                Glide.with(context).load(url).centerCrop().override(width, height).into(holder.thumbnail);
            } else {
                Glide.with(context).load(url).centerCrop().into(holder.thumbnail);
            }
            holder.fileNameText.setText(item.getFileName());
            // Type 2 shows the play overlay and size plus duration split by a grey bar; every
            // other type is shown as an image with size only.
            if (item.getMediaType() == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.wh_icon_video);
                holder.fileSizeButton.setText(Html.fromHtml(item.getSizeStr() + " <font color='#484848'>|</font> " + AppVersionUtils.formatDuration(item.getDuration())));
            } else {
                holder.playIcon.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.wh_icon_image);
                holder.fileSizeButton.setText(item.getSizeStr());
            }
            // Listeners are replaced on every bind so a recycled row acts on the item it now
            // shows, not on an earlier one.
            setClickListeners(holder, item);
        }
    }

    private void setClickListeners(final VideoHolder holder, final MediaItem item) {
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveItem(item);
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMediaType() == 2) {
                    openVideoPlayer(item);
                } else {
                    openPhotoViewer(item.getPath());
                }
            }
        });
    }

    private void openVideoPlayer(MediaItem item) {
        Intent intent = new Intent(context, WhatsVideoPlayActivity.class);
        intent.putExtra("videoPath", item.getPath());
        intent.putExtra("width", item.getWidth());
        intent.putExtra("height", item.getHeight());
        intent.putExtra("name", item.getFileName());
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        AnalyticsUtil.logEvent(context, "VD_021");
    }


    private void openPhotoViewer(String fileUri) {
        // Paths are read anew: a saved item has a new path, a removed one is gone.
        rebuildImagePaths(items);
        // Case-insensitive search for the tapped path. The first match wins, and if nothing
        // matches the viewer opens at index 0.
        int index = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            if (path.equalsIgnoreCase(fileUri)) {
                index = i;
                break;
            }
        }

        Intent intent = new Intent(context, WhatsPhotoViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("imgList", imagePaths);
        intent.putExtra("selPage", index);
        context.startActivity(intent);
    }


    private void saveItem(final MediaItem item) {
        // Copying runs off the main thread; everything below, including the database write and the
        // EventBus post, happens on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target is the video folder for type 2 and the image folder otherwise, under
                // the item's generated file name, so an existing file of that name is overwritten.
                String newFilePath = (item.getMediaType() == 2 ? FileUtils.getVideoDir() + File.separator : FileUtils.getImageDir() + File.separator) + item.getFileName();
                boolean success = FileUtils.copyFile(item.getPath(), newFilePath);
                if (success) {
                    FileDownloadData data = new FileDownloadData();
                    data.setState(8);
                    data.setDownloadFileName(item.getFileName());
                    data.setFileType(item.getMediaType());
                    data.setCreatetime(System.currentTimeMillis());
                    data.setDownloadFileDir(newFilePath);
                    data.setDownloadSize(item.getSize());
                    data.setFileSizeStr(item.getSizeStr());
                    data.setFileSource("WhatsApp");
                    data.setId(DebugConfig.nextId() + "");
                    data.setOldFileName(item.getOldFileName());

                    // A failed database write is printed and ignored, so the path update, event
                    // and analytics below still happen.
                    try {
                        downloadDao.insertOrReplace(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogPool.e(logTag, "copy file success newfile:" + newFilePath);

                    // The item is the same object held in the adapter's list, so the row's later
                    // taps open the copy.
                    item.setPath(newFilePath);
                    List<MediaItem> addList = new ArrayList<>();
                    addList.add(item);
                    // Subscribers run on this worker thread unless they ask EventBus for the main
                    // thread.
                    EventBus.getDefault().post(new MediaListEvent(addList));

                    AnalyticsUtil.logEvent(context, "VD_013");
                } else {
                    LogPool.e(logTag, "copy file error:" + item.getPath());
                }
            }
        }).start();


    }


    /**
     * Holds the row's views, looked up once per inflated layout and reused on every rebind.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView icon;
        ImageView saveButton;
        TextView fileNameText;
        ImageView playIcon;
        Button fileSizeButton;
        public final View rootView;


        public VideoHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            icon = view.findViewById(R.id.iv_icon);
            saveButton = view.findViewById(R.id.iv_sv_wh);
            fileNameText = view.findViewById(R.id.tv_filename);
            playIcon = view.findViewById(R.id.iv_play);
            fileSizeButton = view.findViewById(R.id.btn_filesize);
        }
    }


}
