/*
 * Pages through photos in a ViewPager, one zoomable view per URL, loaded with Glide. Each page is
 * inflated once and cached by position, so a page the pager revisits reuses its view. A tap on the
 * photo or on the area around it sends an empty message 1 to the handler the caller supplied.
 * invalidateViews clears the cache and makes getItemPosition report POSITION_NONE, so the pager
 * rebuilds its pages on the next data change.
 */
package beyond.com.android.whats.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.util.DebugLog;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> urls;
	private SparseArray<View> viewCache;
	private Handler handler;
	private boolean invalidated;
	private ViewGroup container;

	public PhotoPagerAdapter(Context context, List<String> urls, Handler handler) {

		this.context = context;
		this.urls = urls;
		this.handler = handler;
		// The list size is only the initial capacity. The constructor fails if urls is null.
		viewCache = new SparseArray<View>(urls.size());
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public void invalidateViews() {
		if (viewCache != null) {
			viewCache.clear();
		}
		invalidated = true;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		if (this.container == null) {
			this.container = container;
		}
		// destroyItem removes a page only from the container, never from this cache, so the same
		// view can be added again here.
		View convertView = viewCache.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_photo_view, container, false);
			convertView.setTag(position);
			final PhotoView photoView = convertView.findViewById(R.id.photoview);

			photoView.setScaleType(ImageView.ScaleType.CENTER);
			Glide.with(context).load(urls.get(position)).fitCenter().into(photoView);

			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {

					DebugLog.logError("photoView setOnPhotoTapListener: " + handler);

					if (handler != null) {
						// The caller's handler receives what 1 for both kinds of tap, so it cannot
						// tell the photo from the margin.
						handler.sendEmptyMessage(1);
					}
				}
			});

			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {

					DebugLog.logError("photoView setOnViewTapListener: " + handler);

					if (handler != null) {
						handler.sendEmptyMessage(1);
					}
				}
			});

			viewCache.put(position, convertView);
		}
		container.addView(convertView);
		return convertView;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// While the flag is set, every page reports POSITION_NONE, so the pager discards all pages
		// and calls instantiateItem again. That call builds fresh views, because invalidateViews
		// emptied the cache.
		if (invalidated) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}
}
