/*
 * Scans the hidden .Statuses media directory in a background AsyncTask, lists what it finds newest
 * first, and lets the user copy every listed file into the app's image or video directory. The
 * fragment registers on the EventBus in onCreate and unregisters in onDestroy; MediaListEvent,
 * posted by its own copy thread, and PathEvent both remove entries from mediaFiles and redraw.
 * Each onResume counts the directory's files and rescans when the count exceeds the one stored in
 * preferences by saveStatusCount. Scan results go through updateList, while setFiles and
 * hideLoading let outside code replace or redraw the list. Each copied file is recorded in the
 * GreenDAO table under the same file-source tag that later scans read back to map old file names
 * to saved ones.
 */
package beyond.com.android.whats.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.adapter.WhatsAppAdapter;
import beyond.com.android.whats.event.DownloadStartEvent;
import beyond.com.android.whats.event.FlagEvent;
import beyond.com.android.whats.event.MediaListEvent;
import beyond.com.android.whats.event.PathEvent;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.util.AnalyticsUtil;
import beyond.com.android.whats.util.DebugConfig;
import beyond.com.android.whats.util.FileUtils;
import beyond.com.android.whats.util.PreferenceUtil;
import beyond.com.android.whats.util.StorageUtil;
import beyond.com.android.whats.util.ToastUtil;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.FileDownloadData;
import beyond.com.android.whats.greendao.gen.FileDownloadDataDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;

public class WhatsFragment extends Fragment
{
    private static String TAG = "xgetLog_DownloadingFragment";
    private View mView;
    /**
     * Null until the first scan finishes or setFiles supplies a list; removals by the event
     * handlers change this same list, which the adapter is then told to redraw.
     */
    private List<MediaItem> mediaFiles;

    private WhatsAppAdapter mAdapter;

    private ProgressBar progressBar;
    private ImageView saveAllButton;
    private TextView saveMessageText;
    private TextView emptyText;
    private LinearLayout titleLayout;
    private RecyclerView recyclerView;

    private LoadTask loadTask;
    /**
     * Assigned inside LoadTask.doInBackground on a background thread, so it is set only after a
     * scan has reached that point; the copy thread's insert is wrapped in try/catch.
     */
    private FileDownloadDataDao downloadDao;
    private static boolean listLoaded;

    /**
     * Latest file count from checkNewStatuses; it reaches preferences only when saveStatusCount is
     * called, and later resumes compare against that stored value.
     */
    private int statusCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogPool.d(TAG, "onCreateView");
        mView = inflater.inflate(R.layout.activity_whatsapp, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        LogPool.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Cleared each time the activity is created, so setFiles accepts data again for this
        // instance.
        destroyed = false;

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // mediaFiles is usually still null here; later scan results reach the adapter through
        // updateItems in updateList.
        mAdapter = new WhatsAppAdapter(getActivity(), mediaFiles);
        recyclerView.setAdapter(mAdapter);

        EventBus.getDefault().post(new DownloadStartEvent());
    }

    private void initView()
    {
        progressBar = mView.findViewById(R.id.pb_loading_prgbar);
        saveAllButton = mView.findViewById(R.id.iv_sv_all_wh);
        saveMessageText = mView.findViewById(R.id.tv_sv_wh_msg);
        emptyText = mView.findViewById(R.id.tv_empty);
        titleLayout = mView.findViewById(R.id.ll_what_title);

        recyclerView = mView.findViewById(R.id.rv_whatsapp);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        saveAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                copyFilesToStorage();
            }
        });

        // loadTask keeps only the latest task, and onDestroy cancels that one. checkNewStatuses
        // may replace it with a second scan, cancelling this one first.
        loadTask = new LoadTask();
        // A scan starts on every onCreateView, and the onResume that follows may cancel it and
        // start another if the file count grew.
        loadTask.execute();
    }

    private void checkNewStatuses()
    {
        //查询.Statuses 里面所有媒体文件数量

        statusCount = FileUtils.countFiles(StorageUtil.getAvailableStoragePath(TalpaApplication.getInstance(), 0L) + "/" + "WhatsApp/Media/.Statuses");

        int countOld = PreferenceUtil.getInt(TalpaApplication.getInstance(), PreferenceUtil.saveWhCount);

        LogPool.e(TAG, "initWhatsAppSt whCount:" + statusCount + ", countOld:" + countOld);
        // Example: 12 files now against 9 saved starts a rescan; 9 against 9, or fewer, leaves the
        // current list alone.
        if (statusCount > countOld)
        {
            showLoading();
            //执行异步任务
            if (loadTask != null) loadTask.cancel(true);
            loadTask = new LoadTask();
            loadTask.execute();
        }
    }

    private void showLoading()
    {
        // Only posts the flag; the spinner in this fragment is not touched here.
        EventBus.getDefault().post(new FlagEvent(true));
    }

    /**
     * Must be called from outside to persist the count; otherwise every resume compares against
     * the older stored value.
     */
    public void saveStatusCount()
    {

        PreferenceUtil.setInt(getContext(), PreferenceUtil.saveWhCount, statusCount);
    }

    @Override
    public void onResume()
    {
        checkNewStatuses();
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so updateList is not
        // reached for a task cancelled here.
        if (loadTask != null) loadTask.cancel(true);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhatsAppEvent(MediaListEvent event)
    {
        // The toast is shown for every MediaListEvent, before the item check. Delivery on the main
        // thread keeps the removals off the copy thread that posted the event.
        ToastUtil.showToast(getString(R.string.w_st_sv_suc));
        List<MediaItem> items = event.getItems();
        if (items != null && items.size() > 0)
        {
            LogPool.d(TAG, "onWhatsAppEvent size:" + items.size() + ", file0:" + items.get(0).getPath());
            for (MediaItem item : items)
            {
                // successList holds the very objects taken from mediaFiles, so each remove finds
                // its entry.
                mediaFiles.remove(item);
            }
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDeleteEvent(PathEvent event)
    {
        LogPool.d(TAG, "onPhotoDeleteEvent!");
        //删除WhatsApp列表中的item
        String selectPath = event.getPath();
        MediaItem deleteFile = null;
        // Matches paths ignoring case and stops at the first match; a null list skips the search.
        for (int i = 0; mediaFiles != null && i < mediaFiles.size(); i++)
        {
            if (mediaFiles.get(i).getPath().equalsIgnoreCase(selectPath))
            {
                deleteFile = mediaFiles.get(i);
                break;
            }
        }

        if (deleteFile != null)
        {
            mediaFiles.remove(deleteFile);
            refreshList();
        }
    }

    boolean destroyed = false;

    /**
     * Marks the list loaded and redraws through setFiles with the current mediaFiles, but only
     * when the view exists.
     */
    public boolean hideLoading()
    {
        boolean hided = false;
        if (progressBar != null)
        {
            listLoaded = true;
            if (listLoaded)
            {
                progressBar.setVisibility(View.GONE);
                setFiles(mediaFiles);
            }
        }

        return hided;
    }

    /**
     * Returns true only when the spinner existed and was hidden; after onDestroy the list is
     * neither stored nor drawn.
     */
    public boolean setFiles(List<MediaItem> files)
    {
        listLoaded = true;
        boolean hided = false;
        if (!destroyed)
        {
            if (progressBar != null)
            {
                hided = true;
                progressBar.setVisibility(View.GONE);
            }

            mediaFiles = files;
            refreshList();
        }
        return hided;
    }

    private void refreshList()
    {
        // An empty list hides the title and shows the empty text; a non-empty one only updates the
        // count text and notifies the adapter, leaving title visibility as it was.
        if (mediaFiles.size() == 0)
        {
            //无数据
            titleLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else
        {
            saveMessageText.setText(getString(R.string.w_st_save_str, mediaFiles.size() + ""));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called on the main thread from onPostExecute. Sets the count text from the new list, then
     * toggles title and empty text and hands the list to the adapter.
     */
    private void updateList(List<MediaItem> mediaFiles)
    {
        progressBar.setVisibility(View.GONE);
        saveMessageText.setText(getString(R.string.w_st_save_str, mediaFiles.size() + ""));
        this.mediaFiles = mediaFiles;
        if (this.mediaFiles == null || this.mediaFiles.size() == 0)
        {
            //无数据
            titleLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else
        {
            titleLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // Reached when the scan finishes before onActivityCreated has built the adapter; this
            // one uses the application context.
            if (mAdapter == null)
            {
                mAdapter = new WhatsAppAdapter(getActivity().getApplicationContext(), this.mediaFiles);
                recyclerView.setAdapter(mAdapter);
            } else
            {
                mAdapter.updateItems(this.mediaFiles);
                refreshList();
            }
        }
    }

    private void copyFilesToStorage()
    {
        // Nothing to copy for a null or empty list, so no thread is started.
        if (mediaFiles == null || mediaFiles.isEmpty()) return;

        // Works on a snapshot taken here on the main thread, so removals from mediaFiles while
        // copying (for example by onPhotoDeleteEvent) cannot shift the loop.
        final List<MediaItem> files = new ArrayList<>();
        for (int i = 0; i < mediaFiles.size(); i++)
        {
            files.add(mediaFiles.get(i));
        }
        // Copies one file at a time on a plain thread; a failed copy is logged and skipped, and
        // the rest continue.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                List<MediaItem> successList = new ArrayList<>();
                for (int i = 0; i < files.size(); i++)
                {
                    MediaItem mediaItem = files.get(i);
                    String newFileName = null;
                    // Type 2 goes to the video directory and every other type to the image
                    // directory; for example, a type 2 item named a.mp4 is written to the video
                    // directory as a.mp4.
                    if (mediaItem.getMediaType() == 2)
                    {
                        //视频文件
                        newFileName = FileUtils.getVideoDir() + File.separator + mediaItem.getFileName();
                    } else
                    {
                        newFileName = FileUtils.getImageDir() + File.separator + mediaItem.getFileName();
                    }
                    boolean result = FileUtils.copyFile(mediaItem.getPath(), newFileName);
                    if (result)
                    {
                        FileDownloadData fileDownloadData = new FileDownloadData();
                        fileDownloadData.setState(8);//本地文件
                        fileDownloadData.setDownloadFileName(mediaItem.getFileName());
                        fileDownloadData.setFileType(mediaItem.getMediaType());
                        fileDownloadData.setCreatetime(System.currentTimeMillis());
                        fileDownloadData.setDownloadFileDir(newFileName);
                        fileDownloadData.setDownloadSize(mediaItem.getSize());
                        fileDownloadData.setFileSizeStr(mediaItem.getSizeStr());
                        fileDownloadData.setFileSource("WhatsApp");
                        // Each record gets a fresh id from DebugConfig.nextId as a string;
                        // insertOrReplace overwrites a record with the same key.
                        fileDownloadData.setId("" + DebugConfig.nextId());
                        fileDownloadData.setOldFileName(mediaItem.getOldFileName());
                        try
                        {
                            downloadDao.insertOrReplace(fileDownloadData);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LogPool.e("copy file success newfile:" + newFileName);
                        // Changes the path on the same object that mediaFiles holds, before the
                        // posted event removes it from the list.
                        mediaItem.setPath(newFileName);
                        successList.add(mediaItem);
                    } else
                    {
                        LogPool.e("copy file error:" + mediaItem.getPath());
                    }
                }
                int successNum = successList.size();
                // The event and analytics are sent only when at least one copy succeeded; the
                // success count is sent as a string parameter.
                if (successNum > 0)
                {
                    EventBus.getDefault().post(new MediaListEvent(successList));
                    Map<String, String> map = new HashMap<>();
                    map.put("WhatsApp_video", successNum + "");
                    AnalyticsUtil.logEventWithParams(getActivity(), "VD_012", map);
                }
            }
        }).start();
    }

    /**
     * Scans on a background thread and delivers the sorted list to updateList on the main thread.
     */
    private class LoadTask extends AsyncTask<String, Integer, List<MediaItem>>
    {
        @Override
        protected List<MediaItem> doInBackground(String... strings)
        {
            List<MediaItem> mediaFiles = null;
            try
            {
                //创建媒体目录
                FileUtils.createMediaDirs();
                downloadDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
                // Builds a map from each earlier copy's old file name to its saved name; if two
                // records share an old name, the later one in the query result wins.
                // scanMediaFiles receives this map.
                List<FileDownloadData> list = downloadDao.queryBuilder().where(FileDownloadDataDao.Properties.FileSource.eq("WhatsApp")).build().list();
                HashMap<String, String> oldLocalMap = new HashMap<>();
                if (list != null && !list.isEmpty())
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        FileDownloadData data = list.get(i);
                        oldLocalMap.put(data.getOldFileName(), data.getDownloadFileName());
                    }
                }

                mediaFiles = FileUtils.scanMediaFiles(StorageUtil.getAvailableStoragePath(TalpaApplication.getInstance(), 0L) + "/" + "WhatsApp/Media/.Statuses", oldLocalMap);
                // newest first
                class modifyDateComparable implements Comparator<MediaItem>
                {
                    @Override
                    public int compare(MediaItem o1, MediaItem o2)
                    {
                        return compareItems(o1, o2);
                    }

                    public int compareItems(MediaItem o1, MediaItem o2)
                    {
                        // Compares with relational operators rather than subtracting, so large
                        // time values cannot overflow into the wrong sign; larger times sort
                        // first, so 5, 9, 7 become 9, 7, 5.
                        if (o1.getCreateTime() > o2.getCreateTime())
                            return -1;
                        else if (o1.getCreateTime() < o2.getCreateTime()) return 1;
                        else return 0;
                    }
                }
                Collections.sort(mediaFiles, new modifyDateComparable());
            } catch (Exception e)
            {
                // Any failure, including sorting a null scan result, yields an empty list, so
                // updateList never receives null from this task.
                mediaFiles = new ArrayList<>();
                e.printStackTrace();
            }

            return mediaFiles;
        }

        @Override
        protected void onCancelled()
        {
            LogPool.d(TAG, "onCancelled() called");
        }

        @Override
        protected void onPostExecute(List<MediaItem> mediaFiles)
        {
            LogPool.d(TAG, "onPostExecute(Result result) called");
            updateList(mediaFiles);
        }

        @Override
        protected void onPreExecute()
        {
            LogPool.d(TAG, "onPreExecute() called");
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            LogPool.d(TAG, "onProgressUpdate(Progress... progresses) called");
        }
    }
}
