/*
 * Builds one zoomable page per image URL, using a copy already in the chat image cache folder when
 * one exists and otherwise the URL, and loads it through Universal Image Loader while a percent
 * progress bar tracks it. Taps on a page go to the supplied listener. A long-press stores the
 * pressed view and its cached file name in shared fields. The save item of the menu that follows
 * reads those fields and writes the view's drawing cache to the gallery on a worker thread, then
 * reports the result on the UI thread. Static helpers read bitmap bounds and decode a downsampled
 * bitmap.
 */
package cyvofen.com.im.imageBrowser;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.util.ImageUtil;
import cyvofen.com.im.widget.PercentProgressBar;
import cyvofen.com.im.widget.Toast;
import cyvofen.com.im.widget.XKAlertDialog;
import cyvofen.com.im.widget.photoView.PhotoView;
import cyvofen.com.im.widget.photoView.PhotoViewAttacher;

class ImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private static final BitmapFactory.Options OPTIONS_GET_SIZE = new BitmapFactory.Options();
    /**
     * Failure sentinel, compared by reference: Size does not override equals, and getBitMapSize
     * returns this exact instance when it cannot read a size.
     */
    private static final Size ZERO_SIZE = new Size(0, 0);
    /**
     * Shared by all decodes; createBitmap writes inSampleSize and decodes inside one synchronized
     * block on it.
     */
    private static final BitmapFactory.Options OPTIONS_DECODE = new BitmapFactory.Options();
    private OnPhotoClickListener listener;
    private ArrayList<String> images;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayImageOptions;
    private static final String CACHE_FOLDER = new File(Environment.getExternalStorageDirectory(), "/hygea/hygea.client/cache/").getAbsolutePath();
    private static final String IMAGE_CACHE_FOLDER = CACHE_FOLDER + "/chat/image/";
    /**
     * Both fields are set by the most recent long-press and read later by the save action, so they
     * always describe the last page pressed.
     */
    private PhotoView currentPhotoView;
    private String fileName;

    ImageAdapter(Context context, OnPhotoClickListener listener, ArrayList<String> images) {
        this.listener = listener;
        this.images = images;
        inflater = LayoutInflater.from(context);
        // Downloads are cached on disk but not in memory. Images are subsampled by powers of two
        // and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_image_downloading)
                .showImageForEmptyUri(R.drawable.bg_image_load_fail)
                .showImageOnFail(R.drawable.bg_image_load_fail)
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page layout itself as the key, so identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching to the container, then added explicitly just below.
        View imageLayout = inflater.inflate(R.layout.item_image, container, false);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photo);
        final PercentProgressBar progressBar = (PercentProgressBar) imageLayout.findViewById(R.id.percent_progress_bar);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onClick();
            }

            @Override
            public void onOutsidePhotoTap() {
                listener.onClick();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                fileName = (String) view.getTag();
                currentPhotoView = (PhotoView) view;
                showMenu();
                return false;
            }
        });
        container.addView(imageLayout, 0);

        // Prefer a locally cached copy named after the last path segment of the url
        String url = images.get(position);
        // For example, "dir/photo.v2.jpg" gives suffix "jpg" and name "photo.v2", so the cache
        // path ends in "photo.v2.jpg" and that name becomes the view's tag. If the last dot comes
        // before the last slash, no tag is set and the path stays empty.
        String cachedFilePath = "";
        int lastDotIndex = url.lastIndexOf(".");
        if (!(lastDotIndex == -1)) {
            String suffix = url.substring(lastDotIndex + 1);
            int lastSlashIndex = url.lastIndexOf("/");
            lastDotIndex = url.lastIndexOf(".");
            if (!(lastSlashIndex == -1 || lastDotIndex == -1 || lastDotIndex <= lastSlashIndex)) {
                String cachedImageName = url.substring(lastSlashIndex + 1, lastDotIndex) + "." + suffix;
                cachedFilePath = getImageCacheFolder() + cachedImageName;
                photoView.setTag(cachedImageName);
            }
        }
        File file = new File(cachedFilePath);
        if (file.exists()) {
            loadImage(cachedFilePath, progressBar, photoView);
        } else {
            loadImage(url, progressBar, photoView);
        }
        return imageLayout;
    }

    /**
     * Plain width and height pair that uses identity equality.
     */
    private static class Size {
        private int width;
        private int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Reads only the image header, so no pixels are allocated. A missing or unopenable file gives
     * ZERO_SIZE.
     */
    private static Size getBitMapSize(File inputFile) {
        if (inputFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(inputFile);
                // With this flag set, BitmapFactory fills in only outWidth and outHeight.
                OPTIONS_GET_SIZE.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, OPTIONS_GET_SIZE);
                return new Size(OPTIONS_GET_SIZE.outWidth, OPTIONS_GET_SIZE.outHeight);
            } catch (FileNotFoundException e) {
                // an unreadable file is reported as zero size
            } finally {
                closeInputStream(inputStream);
            }
            return ZERO_SIZE;
        }
        return ZERO_SIZE;
    }

    /**
     * Close errors are printed rather than thrown, so the finally blocks that call this cannot
     * fail.
     */
    private static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens its own stream for decoding, while getBitMapSize reads the bounds through a second
     * stream. It then picks a sample size from the bounds and decodes. It returns null when the
     * file is missing or unopenable, or when its size is unreadable.
     */
    private Bitmap createBitmap(File inputFile, int targetWidth, int targetHeight) {
        if (inputFile.exists()) {
            FileInputStream inputStream = null;
            try {
                try {
                    inputStream = new FileInputStream(inputFile);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    return null;
                }
                Size size = getBitMapSize(inputFile);
                if (!size.equals(ZERO_SIZE)) {
                    // Each side is divided by its target, or by three times its target when it is
                    // smaller than that, and the larger result wins. For example, 4000x3000 with a
                    // 500x500 target gives max(8, 6) = 8. A side of 1200 against a target of 500
                    // gives 1200/1500 = 0, which BitmapFactory treats like 1.
                    int sampleSize = Math.max(size.getWidth() < (3 * targetWidth) ? size.getWidth() / (3 * targetWidth) : size.getWidth() / targetWidth,
                            size.getHeight() < (3 * targetHeight) ? size.getHeight() / (3 * targetHeight) : size.getHeight()
                                    / targetHeight);
                    // -1 for both targets: limit the larger side to about 2000 pixels
                    if (targetWidth == -1 && targetHeight == -1) {
                        // For example, 3000x1000 gives ceil(1.5) = 2. For 1500x5000 the width step
                        // gives 1 and the height step replaces it with ceil(2.5) = 3.
                        int withSample = 1;
                        if (size.getWidth() > 2000) {
                            withSample = (int) Math.ceil(size.getWidth() * 1.0f / 2000.0f);
                        }
                        sampleSize = withSample;
                        if (size.getHeight() > 2000) {
                            sampleSize = (int) Math.ceil(size.getHeight() * 1.0f / 2000.0f);
                        }
                    }
                    // Keeps the sample size write and the decode together, so concurrent callers
                    // cannot decode with each other's value.
                    synchronized (OPTIONS_DECODE) {
                        OPTIONS_DECODE.inSampleSize = sampleSize;
                        return BitmapFactory.decodeStream(inputStream, null, OPTIONS_DECODE);
                    }
                }
                return null;
            } finally {
                closeInputStream(inputStream);
            }
        }
        return null;
    }

    /**
     * The progress bar shows when loading starts and hides on failure, completion or cancellation.
     */
    private void loadImage(String path, final PercentProgressBar progressBar, final PhotoView photoView) {
        imageLoader.displayImage(path, photoView, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progressBar.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int current, int total) {
                // Converts bytes to a percentage, for example 512 of 2048 gives 25.
                progressBar.setProgress(Math.round(100.0f * current / total));
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same layout view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    interface OnPhotoClickListener {
        void onClick();
    }

    /**
     * Item 0 saves the long-pressed image, and any other item just dismisses the dialog.
     */
    private void showMenu() {
        XKAlertDialog.getAlertDialogBuilder(inflater.getContext()).setItems(new String[]{"保存图片", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        // Builds the view's drawing cache so that getDrawingCache returns the
                        // bitmap shown on screen for saving.
                        currentPhotoView.buildDrawingCache(true);
                        currentPhotoView.buildDrawingCache();
                        // Assumes the pages were inflated with an ImageActivity context, as
                        // ImageActivity does when it creates this adapter.
                        final ImageActivity activity = (ImageActivity) currentPhotoView.getContext();
                        activity.showWaitingDialog();
                        // Saving runs off the UI thread. The waiting dialog is dismissed and the
                        // toast shown back on the UI thread through runOnUiThread.
                        new Thread() {
                            @Override
                            public void run() {
                                // fileName is the tag from the long-press, which is null when the
                                // URL gave no usable cached name.
                                final boolean result = ImageUtil.saveImageToGallery(inflater.getContext(), fileName, currentPhotoView.getDrawingCache());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.dismissWaitingDialog();
                                        if (result) {
                                            Toast.showToast(currentPhotoView.getContext(), "保存图片成功");
                                        } else {
                                            Toast.showToast(currentPhotoView.getContext(), "保存图片失败");
                                        }
                                    }
                                });
                            }
                        }.start();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        }).show();
    }

    /**
     * Creates the folder tree on demand and returns a path ending in a slash, so file names can be
     * appended directly.
     */
    private static String getImageCacheFolder() {
        File cacheFolder = new File(IMAGE_CACHE_FOLDER);
        if (!cacheFolder.exists()) cacheFolder.mkdirs();
        return IMAGE_CACHE_FOLDER;
    }
}
