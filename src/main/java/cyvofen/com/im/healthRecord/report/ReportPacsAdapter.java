/*
 * Builds the ViewPager pages for a list of image URIs, one inflated frame per URI with a zoomable
 * PhotoView and a progress overlay. Images load through Universal Image Loader with a disk cache,
 * no memory cache, EXIF rotation, power-of-two downsampling and RGB_565 bitmaps. Load callbacks
 * hide the overlay when loading ends, and progress callbacks write a percentage into it. Taps and
 * long presses on a page are forwarded to the listeners set on the adapter. Those listeners are
 * read when each page is created, so a page built before a setter is called does not get that
 * listener.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.widget.photoView.PhotoView;
import cyvofen.com.im.widget.photoView.PhotoViewAttacher;

public class ReportPacsAdapter extends PagerAdapter {

	/**
	 * progressText and progressImg hold the views found by the most recent handleProgressBar call,
	 * whichever page that was for.
	 */
	private TextView progressText;
	private OnPhotoClickListener onPhotoClickListener;
	private OnPhotoLongClickListener onPhotoLongClickListener;
	private ArrayList<String> imgUris;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	private Context context;
	private ImageView progressImg;
	
	public void setOnPhotoClickListener(OnPhotoClickListener l) {
		onPhotoClickListener = l;
	}
	
	public void setOnPhotoLongClickListener(OnPhotoLongClickListener l) {
		onPhotoLongClickListener = l;
	}

	public ReportPacsAdapter(Context context, ArrayList<String> uris) {
		this.context = context;
		imgUris = uris;
		imageLoader = ImageLoader.getInstance();
		// A placeholder is shown while loading, and a failure image when the URI is empty or
		// loading fails. RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_POWER_OF_2
		// downsamples by factors such as 2 or 4.
		displayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_loading)
		.showImageForEmptyUri(R.drawable.loding_fail)
		.showImageOnFail(R.drawable.loding_fail)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero pages.
		return imgUris != null && !imgUris.isEmpty() ? imgUris.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override 
	public View instantiateItem(final ViewGroup container, int position) {
		FrameLayout photo = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.upload_image_progress, container, false);
		final PhotoView photoView = (PhotoView) photo.findViewById(R.id.photo);
		final String imgPath = imgUris.get(position);
		if (onPhotoClickListener != null) {
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					onPhotoClickListener.onPhotoClick();
				}
				@Override
				public void onOutsidePhotoTap() {
					
				}
			});
		}
		if (onPhotoLongClickListener != null) {
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					onPhotoLongClickListener.onPhotoLongClick(imgPath);
					// Returning false leaves the long press unconsumed, so other long-click
					// handling on the view can still run.
					return false;
				}
			});
		}
		final View progress = photo.findViewById(R.id.progress);
		// Each page is added to the container here; destroyItem removes the same view object when
		// ViewPager discards the page.
		container.addView(photo, 0);
		showImage(photoView, progress, imgPath);
		return photo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void showImage(final PhotoView imageView, final View progressBar, final String imgPath){
		// Every load outcome (failed, complete or cancelled) hides the overlay; only the start
		// shows it.
		imageLoader.displayImage(imgPath, imageView,displayImageOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				handleProgressBar(progressBar, View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				handleProgressBar(progressBar, View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				handleProgressBar(progressBar, View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				handleProgressBar(progressBar, View.GONE);
			}

		}, new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String imageUri, View view,int current, int total) {
				// The percentage label is looked up inside this page's overlay on every update.
				updateProgressText(progressBar != null ? (TextView) progressBar.findViewById(R.id.progress_text) : null, current, total);
			}
		});
	}

	// 图片进度
	private void handleProgressBar(View progress, int state) {
		if (progress != null) {
			progressImg = (ImageView) progress.findViewById(R.id.progress_img);
			progressText = (TextView) progress.findViewById(R.id.progress_text);
			progress.setVisibility(state);
			// Spins the icon a full turn around its own centre once per 1000 ms. A repeat count of
			// -1 repeats it indefinitely, and the linear interpolator keeps the speed even.
			RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(1000);
			ra.setRepeatCount(-1);
			ra.setInterpolator(new LinearInterpolator());
			progressImg.startAnimation(ra);
		}
	}

	private void updateProgressText(TextView progressText, int current, int total){
		if (progressText != null) {
			// Float arithmetic before rounding keeps the fraction: 512 of 2048 bytes gives 25.0,
			// shown as "25%".
			String value = Math.round(100.0f * current / total) + "%";
			progressText.setText(value);
		}
	}

	/**
	 * Implemented by the activity to toggle its title bar on a single tap.
	 */
	interface OnPhotoClickListener {
		void onPhotoClick();
	}

	/**
	 * Receives the URI of the pressed page so the activity can find its cached file.
	 */
	interface OnPhotoLongClickListener {
		void onPhotoLongClick(String imgPath);
	}

}
