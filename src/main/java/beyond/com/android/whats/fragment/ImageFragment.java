/*
 * Shows image media items in a RecyclerView, with a loading spinner and an empty-state layout. The
 * view is inflated in onCreateView and the adapter is built in onActivityCreated, which then posts
 * a DownloadFinishEvent on the EventBus. Data arrives from outside through setListData or
 * updateListData; updateListData also marks the list as loaded and hides the spinner, while
 * hideLoading hides it only once that mark is set. A long press selects the pressed item, asks the
 * host WhatsMainActivity to show its delete bar and puts the adapter in check mode.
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
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.activity.WhatsMainActivity;
import beyond.com.android.whats.adapter.ImageAdapter;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.event.DownloadFinishEvent;
import beyond.com.android.whats.util.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;

public class ImageFragment extends Fragment {

    private static String TAG = "xgetLog_"+ ImageFragment.class.getSimpleName();

    private View mView;
    private RecyclerView mRecyclerView;
    private ImageAdapter mAdapter;

    private ProgressBar progressBar;
    private LinearLayout emptyLayout;

    /**
     * Null until setListData or updateListData supplies a list; the adapter receives whatever this
     * holds when it is built, and again on every refreshAdapter.
     */
    private List<MediaItem> imageList;
    private TextView noDataText;

    /**
     * Set only by updateListData and never cleared, so once data has arrived any later hideLoading
     * hides the spinner.
     */
    private boolean listLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the video list layout and its view ids; initView swaps in the image-specific
        // no-data text.
        mView = inflater.inflate(R.layout.layout_video, container, false);
        LogPool.d(TAG, "onCreateView mView:"+mView+", this:"+ ImageFragment.this);
        if (mView == null) {
            // Runs only when inflate gave null: inflates again with the application context and no
            // parent.
            mView = LayoutInflater.from(TalpaApplication.getInstance()).inflate(R.layout.layout_video, null, false);
        }
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogPool.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // If no list has been supplied yet, the adapter starts with null and gets the real list
        // later through refreshAdapter.
        mAdapter = new ImageAdapter(getActivity(), imageList);
        mAdapter.setOnItemLongClickListener(new ImageAdapter.OnItemLongClickListener()
        {
            @Override
            public void onItemLongClick(View view, int position)
            {
                LogPool.d(TAG, "onItemLongClick position:"+position);
                if(mAdapter != null)
                {
                    // A position past the list end skips the selection, but the delete bar and
                    // check mode are still switched on. The host activity is cast to
                    // WhatsMainActivity below, so this fragment must be attached to one.
                    if(imageList.size() > position)
                    {
                        imageList.get(position).setSelected(true);
                    }

                    ((WhatsMainActivity)getActivity()).showDeleteBar();
                    mAdapter.setCheckMode(true);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Posted after the adapter is attached, so a refreshAdapter call made in response already
        // finds mAdapter set.
        EventBus.getDefault().post(new DownloadFinishEvent());
    }

    private void initView(View mView)
    {
        mRecyclerView = mView.findViewById(R.id.recyclerview_video);
        progressBar = mView.findViewById(R.id.pb_loading_prgbar);
        // Stays visible from view creation until updateListData runs, or until hideLoading runs
        // with a loaded list.
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout = mView.findViewById(R.id.ll_video_no_data);
        noDataText = mView.findViewById(R.id.tv_no_data);
        noDataText.setText(getString(R.string.d_no_data_image));
        LogPool.d(TAG, "initView mView:"+mView+", pb_loading_prgbar:" + progressBar + ", mAdapter:" + mAdapter);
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

    public void setListData(List<MediaItem> imageList)
    {
        this.imageList = imageList;
    }

    /**
     * Returns true whenever the view exists, even if nothing was hidden: with progressBar set but
     * listLoaded false, the spinner stays visible and the result is still true.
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
        // Set before the view check, so data delivered before onCreateView is remembered and a
        // later hideLoading can act on it.
        listLoaded = true;
        DebugLog.logError(TAG, "updateAdapterListData  pb_loading_prgbar:"+progressBar+", mView:"+mView+", this:"+ ImageFragment.this);

        if(progressBar != null)
        {
            hided = true;
            progressBar.setVisibility(View.GONE);
        }

        setListData(list);

        refreshAdapter();

        return hided;

    }

    public void refreshAdapter()
    {
        // Only a non-null empty list shows the empty layout. A null list takes the else branch.
        // Either way the adapter gets the list, so no old rows stay behind the empty layout.
        if(imageList != null && imageList.size() == 0)
        {
            if(emptyLayout != null)
                emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            if(emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
        }

        DebugLog.logError(TAG, "updateAdapter  mAdapter:"+mAdapter+", mView:"+mView+", this:"+ ImageFragment.this);

        // Before onActivityCreated there is no adapter; the list then waits in imageList and is
        // passed in when the adapter is constructed.
        if(mAdapter != null)
        {
            mAdapter.setData(imageList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
