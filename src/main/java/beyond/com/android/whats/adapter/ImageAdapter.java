/*
 * Lists image media items as cards in a RecyclerView. Each card shows a thumbnail with a clamped
 * height, the size and name, a source icon, and either a share button or a checkbox depending on
 * check mode. A parallel list of paths is rebuilt whenever the data is set, and a tap passes it to
 * the photo viewer, which opens at the tapped position. Checkbox changes are written back to each
 * item's selected flag. Long presses on the card or thumbnail go to an optional listener along
 * with the position.
 */
package beyond.com.android.whats.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.activity.WhatsPhotoViewActivity;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.util.AppConfig;
import beyond.com.android.whats.util.DensityUtil;
import beyond.com.android.whats.util.NetworkUtils;
import beyond.com.android.whats.util.ShareUtil;
import beyond.com.android.whats.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<MediaItem> items;
	private Context context;
	private OnItemLongClickListener itemLongClickListener;
	/**
	 * Read only while binding, so a change shows on screen only once the rows are bound again.
	 */
	private boolean checkMode;
	private static String TAG = "xgetLog_ImageAdapter";
	private int minHeight;
	/**
	 * Holds the paths in the same order as items, so an adapter position is also an index into
	 * this list.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	public ImageAdapter(Context context, List<MediaItem> imageList) {
		this.context = context;
		this.items = imageList;
		collectImagePaths(items);
		// The lower bound, in pixels, for a thumbnail's height: 200dp converted for the screen
		// density.
		minHeight = DensityUtil.dpToPx(context, 200.0F);
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
	}

	public boolean isCheckMode() {
		return checkMode;
	}

	/**
	 * This does not notify the RecyclerView, so visible rows change only when a notify call
	 * follows.
	 */
	public void setData(List<MediaItem> imageList) {
		this.items = imageList;
		collectImagePaths(items);
	}

	private void collectImagePaths(List<MediaItem> imageList) {
		// A null list keeps the previous paths, while getItemCount drops to 0 because items is now
		// null.
		if (imageList != null) {
			imagePaths.clear();
			for (int i = 0; i < imageList.size(); i++) {
				imagePaths.add(imageList.get(i).getPath());
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.list_item_image, viewGroup, false);
		return new VideoHolder(v);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
		viewHolder.itemView.setTag(i);

		final MediaItem info = items.get(i);
		VideoHolder holder = (VideoHolder) viewHolder;
		bindData(holder, info, i);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	private void bindData(final VideoHolder holder, final MediaItem info, final int i) {

		if (holder != null) {
			// The height is clamped between minHeight and half the screen height plus 50. With
			// density 3, minHeight is 600. On a screen 1920 high, the cap is 1010. A height of 400
			// becomes 600, 1500 becomes 1010, and 800 stays as it is.
			int height = info.getHeight();
			if (height < minHeight) {
				height = minHeight;
			} else {
				int maxHeight = AppConfig.screenHeight / 2 + 50;
				if (height > maxHeight) {
					height = maxHeight;
				}
			}
			int width = info.getWidth();

			// The URL is preferred, and the local path is used when the URL is empty.
			String imagePath = info.getUrl();
			if (TextUtils.isEmpty(imagePath)) {
				imagePath = info.getPath();
			}
			// A width of 0 or less falls back to the screen width. After clamping, the height is
			// positive whenever minHeight is.
			if (width > 0 && height > 0) {
				Glide.with(context).load(imagePath).centerCrop().override(width, height).into(holder.thumbnail);
			} else {
				Glide.with(context).load(imagePath).centerCrop().override(AppConfig.screenWidth, height).into(holder.thumbnail);
			}

			holder.fileSizeButton.setText(info.getSizeStr());
			holder.fileNameText.setText(info.getFileName());
			String appName = info.getFileSource();
			int resId = R.drawable.round_def;
			// Only a source equal to "WhatsApp", ignoring case, gets its own icon. Empty or other
			// sources keep the default.
			if (!TextUtils.isEmpty(appName)) {
				if ("WhatsApp".equalsIgnoreCase(appName)) {
					resId = R.drawable.round_what;
				}
			}
			holder.icon.setImageResource(resId);
			// A recycled holder may still show another row's open share panel.
			holder.fileShareLayout.setVisibility(View.GONE);
			holder.fileNameLayout.setVisibility(View.VISIBLE);
			// Check mode swaps the share button for the checkbox. Both are set on every bind
			// because holders are reused.
			if (checkMode) {
				holder.shareButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.shareButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			}

			// The new checkbox listener must be attached before setChecked. Otherwise setChecked
			// would fire the previous listener and write this row's state into whatever item the
			// holder showed before.
			bindListeners(holder, info, i);
			holder.checkBox.setChecked(info.isSelected());
		}
	}

	private void bindListeners(final VideoHolder holder, final MediaItem info, final int i) {

		// Without a network only a toast appears. Otherwise the name row gives way to the share
		// panel, which slides in.
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isNetworkAvailable()) {
					ToastUtil.showToast(context.getString(R.string.network_unconnected));
				} else {
					holder.fileNameLayout.setVisibility(View.GONE);
					holder.fileShareLayout.setVisibility(View.VISIBLE);
					playSlideInAnimation(holder.fileShareLayout);
				}

			}
		});

		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time opens the viewer at that index of imagePaths.
				openPhotoView(i);
			}
		});

		holder.shareMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.shareFile(context, info.getPath(), AppConfig.imageMimeType);
			}
		});

		holder.shareClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.fileShareLayout.setVisibility(View.GONE);
				holder.fileNameLayout.setVisibility(View.VISIBLE);
			}
		});

		holder.shareFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.shareFileToApp(context, info.getPath(), AppConfig.imageMimeType, 0);
			}
		});

		holder.shareWhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.shareFileToApp(context, info.getPath(), AppConfig.imageMimeType, 1);
			}
		});

		holder.shareInstagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.shareFileToApp(context, info.getPath(), AppConfig.imageMimeType, 2);
			}
		});

		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The state goes straight into the item, so the selection survives recycling and
				// is restored by the setChecked call in bindData.
				info.setSelected(isChecked);
			}
		});

		// Returning true consumes the long press, so a click does not fire after it. The thumbnail
		// below repeats this because it has its own click listener.
		holder.root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				if (itemLongClickListener != null) {
					itemLongClickListener.onItemLongClick(v, i);
				}

				return true;
			}
		});

		holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				if (itemLongClickListener != null) {
					itemLongClickListener.onItemLongClick(v, i);
				}

				return true;
			}
		});
	}

	private void openPhotoView(int position) {
		Intent intent = new Intent(context, WhatsPhotoViewActivity.class);
		// The context may not be an Activity, and starting from a non-Activity context needs a
		// new-task flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The whole path list and the start index go to the viewer, so it can page through every
		// image in this adapter.
		intent.putStringArrayListExtra("imgList", imagePaths);
		intent.putExtra("selPage", position);
		context.startActivity(intent);
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}

	/**
	 * Slides the view in from the right edge of the screen.
	 */
	private void playSlideInAnimation(View target) {

		float x = target.getTranslationX();

		// The keyframes screenWidth, x, x are spread evenly over 1000 ms. For example, with x = 0
		// on a screen 1080 wide, the panel moves from 1080 to 0 in the first 500 ms and stays at 0
		// for the rest.
		ObjectAnimator.ofFloat(target, "translationX", AppConfig.screenWidth, x, x).setDuration(1000).start();
	}

	/**
	 * Looks up each child view once, when the holder is created, so binding does no lookups.
	 */
	public static class VideoHolder extends RecyclerView.ViewHolder {

		public final View root;
		ImageView thumbnail;
		ImageView icon;
		ImageView shareButton;
		Button fileSizeButton;
		TextView fileNameText;
		ImageView shareFacebook, shareWhatsapp, shareInstagram, shareClose, shareMore;
		RelativeLayout fileNameLayout, fileShareLayout;
		CheckBox checkBox;

		public VideoHolder(View view) {
			super(view);
			this.root = view;
			thumbnail = view.findViewById(R.id.iv_thumbnail);
			icon = view.findViewById(R.id.iv_icon);
			shareButton = view.findViewById(R.id.iv_share);
			fileSizeButton = view.findViewById(R.id.btn_filesize);
			fileNameText = view.findViewById(R.id.tv_filename);
			shareFacebook = view.findViewById(R.id.iv_share_fb);
			shareWhatsapp = view.findViewById(R.id.iv_share_wh);
			shareInstagram = view.findViewById(R.id.iv_share_ins);
			shareClose = view.findViewById(R.id.iv_share_close);
			shareMore = view.findViewById(R.id.iv_share_more);
			fileNameLayout = view.findViewById(R.id.rl_filename);
			fileShareLayout = view.findViewById(R.id.rl_fileshare);
			checkBox = view.findViewById(R.id.ck_video);
		}
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View itemView, int pos);
	}
}
