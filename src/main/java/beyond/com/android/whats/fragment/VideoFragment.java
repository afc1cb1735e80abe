/*
 * Shows video media items in a RecyclerView with a loading spinner and an empty-state layout, and
 * posts a RefreshEvent on the EventBus once its adapter is attached in onActivityCreated. The list
 * and the loaded flag are static, so every instance, including one created after another was
 * destroyed, sees the last list supplied through setVideoList or updateListData. updateListData
 * stores the list, marks it loaded, hides the spinner and refreshes the adapter; hideLoading does
 * the last two only after some instance has loaded data. A long press selects the item, shows the
 * host's delete bar and turns on check mode.
 */
package beyond.com.android.whats.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import beyond.com.android.whats.R;
import beyond.com.android.whats.activity.WhatsMainActivity;
import beyond.com.android.whats.adapter.VideoAdapter;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.event.RefreshEvent;
import beyond.com.android.whats.util.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tran.com.android.talpa.app_core.log.LogPool;

public class VideoFragment extends Fragment {

    private static String TAG = "xgetLog_"+VideoFragment.class.getSimpleName();

    private View mView;
    private RecyclerView mRecyclerView;
    private VideoAdapter mAdapter;

    private ProgressBar progressBar;
    private LinearLayout emptyLayout;

    /**
     * Static, so replacing it from any instance changes the list for all of them, and a newly
     * created fragment builds its adapter from the last list set.
     */
    private static List<MediaItem> videoList;

    /**
     * Static and never cleared, so after the first updateListData in any instance, hideLoading in
     * a new instance hides the spinner at once.
     */
    private static boolean listLoaded;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogPool.d(TAG, "onCreateView");
        mView = inflater.inflate(R.layout.layout_video, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogPool.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Takes the shared static list, which may already hold data from an earlier instance or
        // may still be null.
        mAdapter = new VideoAdapter(getActivity(), videoList);
        mAdapter.setOnItemLongClickListener(new VideoAdapter.OnItemLongClickListener()
        {
            @Override
            public void onItemLongClick(View view, int position)
            {
                LogPool.d(TAG, "onItemLongClick position:"+position);
                if(mAdapter != null)
                {
                    // A position past the list end skips the selection, but the delete bar and
                    // check mode are still enabled; the host must be a WhatsMainActivity for the
                    // cast below.
                    if(videoList.size() > position)
                    {
                        videoList.get(position).setSelected(true);
                    }

                    ((WhatsMainActivity)getActivity()).showDeleteBar();
                    mAdapter.setCheckMode(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        EventBus.getDefault().post(new RefreshEvent());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPool.d(TAG, "onDestroy");
    }

    private void initView()
    {
        mRecyclerView = mView.findViewById(R.id.recyclerview_video);
        progressBar = mView.findViewById(R.id.pb_loading_prgbar);
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout = mView.findViewById(R.id.ll_video_no_data);
    }

    public void setSelectMode(boolean mode)
    {
        if(mAdapter != null)
        {
            mAdapter.setCheckMode(mode);
        }
    }

    public boolean isSelectMode()
    {
        if(mAdapter != null)
        {
            return mAdapter.isCheckMode();
        }
        return false;
    }

    public void setVideoList(List<MediaItem> videoList)
    {
        // Writes the static field, so the change is visible to every VideoFragment.
        this.videoList = videoList;
    }

    /**
     * Returns true whenever the view exists, whether or not the spinner was actually hidden.
     */
    public boolean hideLoading()
    {
        boolean hided = false;
        if(progressBar != null)
        {
            hided = true;
            if(listLoaded)
            {
                progressBar.setVisibility(View.GONE);
                refreshAdapter();
            }
        }

        return hided;

    }
    public boolean updateListData(List<MediaItem> list)
    {
        boolean hided = false;
        // Set before the view check, so a list delivered before onCreateView still counts as
        // loaded.
        listLoaded = true;
        DebugLog.logError(TAG, "updateAdapterListData  pb_loading_prgbar:"+progressBar);

        if(progressBar != null)
        {
            hided = true;
            progressBar.setVisibility(View.GONE);
        }

        setVideoList(list);

        refreshAdapter();

        return hided;

    }

    public void refreshAdapter()
    {
        // Only a non-null empty list shows the empty layout. Either way the adapter gets the
        // list, so no old rows stay behind the empty layout.
        if(videoList != null && videoList.size() == 0)
        {
            if(emptyLayout != null)
                emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            if(emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
        }

        // Without an adapter yet, the list stays in videoList and reaches the adapter when
        // onActivityCreated constructs it.
        if(mAdapter != null)
        {
            mAdapter.setData(videoList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
