/*
 * Loads a report image into a PhotoView through Universal Image Loader, preferring a local copy
 * over the server URL. A progress view is kept in step with the load: shown on start, hidden on
 * completion, failure or cancel, and labelled with a percentage as data arrives. The EXIF rotation
 * lookup is passed on to the app's general image utility.
 */
package cyvofen.com.im.healthRecord.report;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.widget.photoView.PhotoView;

/**
 * Shows the images of image-type reports.
 */
public class ImageUtil {

	/**
	 * Shows the image in the PhotoView: the local file when it is still there, otherwise the
	 * server copy. progress is shown while loading, with the percentage in its progress_text.
	 */
	public void loadImages(String phrCode, ImageLoader imageLoader, DisplayImageOptions options,
			ReportHygeaService hygeaService, PhotoView photoView, ImageInfoObject image, final View progress) {
		String uri = image.getFileUrl();
		String path = image.getFilePath();
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			uri = "file://" + path;
		}
		// The text view is looked up once, outside the callbacks. A null progress view gives null
		// text, so both listeners work for a caller without one.
		final TextView progressText = progress == null ? null : (TextView) progress.findViewById(R.id.progress_text);
		imageLoader.displayImage(uri, photoView, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				setProgressVisibility(progress, View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				setProgressVisibility(progress, View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setProgressVisibility(progress, View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				setProgressVisibility(progress, View.GONE);
			}
		}, new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// A total of 0 or less means the size is unknown, and skipping it guards the
				// division. For example, 512 of 2048 shows 25%.
				if (progressText != null && total > 0) {
					progressText.setText(Math.round(100.0f * current / total) + "%");
				}
			}
		});
	}

	private static void setProgressVisibility(View progress, int visibility) {
		if (progress != null) {
			progress.setVisibility(visibility);
		}
	}

	/**
	 * The rotation recorded in the image file's EXIF data, in degrees.
	 */
	public static int readPictureDegree(String path) {
		return cyvofen.com.im.util.ImageUtil.readPictureDegree(path);
	}
}
