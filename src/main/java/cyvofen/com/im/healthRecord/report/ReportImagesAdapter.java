/*
 * Pager adapter that turns each ImageInfoObject into a zoomable PhotoView page. Loading is
 * delegated to ImageUtil.loadImages together with the page's progress view, using display options
 * built once in the constructor. A tap on a photo is forwarded to the single OnPhotoClickListener
 * that the host sets. instantiateItem returns the page view itself as the key object, and
 * isViewFromObject and destroyItem rely on this.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.widget.photoView.PhotoView;
import cyvofen.com.im.widget.photoView.PhotoViewAttacher;

public class ReportImagesAdapter extends PagerAdapter {

    private ArrayList<ImageInfoObject> images;
    private DisplayImageOptions displayImageOptions;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ReportHygeaService hygeaService;
    private String phrCode;
    private ImageUtil imageUtil;
    private OnPhotoClickListener listener;

    /**
     * 构造函数
     *
     * @param context
     * @param phrCode           : 健康档案号
     * @param imageLoader       : 图片下载工具
     * @param hygeaService      : 体检报告服务
     * @param images:           图片列表
     */
    public ReportImagesAdapter(Context context, String phrCode, ImageLoader imageLoader, ReportHygeaService hygeaService, ArrayList<ImageInfoObject> images) {
        this.imageLoader = imageLoader;
        this.hygeaService = hygeaService;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.phrCode = phrCode;
        // Shows a placeholder while loading and a failure image for an empty URI or an error;
        // caches on disk but not in memory; decodes with EXIF orientation, power-of-two
        // downsampling and RGB_565 at two bytes per pixel.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_loading)
                .showImageForEmptyUri(R.drawable.loding_fail)
                .showImageOnFail(R.drawable.loding_fail)
                .cacheOnDisk(true).cacheInMemory(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageUtil = new ImageUtil();
    }

    public void setImageList(ArrayList<ImageInfoObject> images) {
        // Stores the list reference without copying it; ReportImagesActivity passes a fresh copy
        // for this reason.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    /**
     * 点击事件接口
     */
    public interface OnPhotoClickListener {
        void onClick();
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击监听
     */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        FrameLayout photoLayout = (FrameLayout) inflater.inflate(R.layout.upload_image_progress, container, false);
        PhotoView photoView = (PhotoView) photoLayout.findViewById(R.id.photo);
        View progress = photoLayout.findViewById(R.id.progress);

        // 设置点击事件
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Called without a null check, so a tap before setOnPhotoClickListener has been
                // called would fail.
                listener.onClick();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        //将子view添加到父布局中
        container.addView(photoLayout, 0);


        //获取图片对象
        ImageInfoObject image = images.get(position);
        // Passes loading, together with the page's progress view, to ImageUtil; the pager only
        // asks for positions below getCount, so images.get(position) stays in range.
        imageUtil.loadImages(phrCode, imageLoader, displayImageOptions, hygeaService, photoView, image, progress);


        return photoLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
