/*
 * Full-screen pager for an image-type checkup report, opened from the report list. onCreate reads
 * the "report" extra, init wires the views and the page counter, and prepareData shows any images
 * stored in the local database right away. Unless the report mark starts with "new_", prepareData
 * also submits a GetImageFromServer task to fetch the images from the server. That task's finish
 * callback rebuilds the pages from the shared displayImages list through showImages. Tapping a
 * photo toggles the title bar and, for reports whose upload is not finished, the upload notice.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.util.GetImageFromServer;

public class ReportImagesActivity extends XKActivity {

    private RelativeLayout titleLayout;
    private RelativeLayout uploadLayout;
    private TextView countText;
    private TextView warnText;
    private ViewPager viewPager;
    private ReportImagesAdapter imagesAdapter;
    private ImageLoader imageLoader;
    private ReportHygeaService reportService;
    /**
     * Filled with the database images and handed to GetImageFromServer, whose finish callback
     * shows this same list; showImages copies it, so the pager keeps its own list.
     */
    private ArrayList<ImageInfoObject> displayImages;
    private ReportHygeaObject report;
    private boolean isUploadFinish;
    private Intent intent;
    private ArrayList<ImageInfoObject> imagesFromDb;
    private ArrayList<ImageInfoObject> uploadTempImages;
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_images_activity);

        intent = getIntent();
        if (intent != null) {
            report = (ReportHygeaObject) intent.getSerializableExtra("report");
        }
        init();
        prepareData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // 当前activity可以没有actionbar
        hideActionBar();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
        uploadLayout = (RelativeLayout) findViewById(R.id.upload_warn_layout);
        warnText = (TextView) findViewById(R.id.upload_warn_text);
        countText = (TextView) findViewById(R.id.upload_image_count);
        ImageView saveImage = (ImageView) findViewById(R.id.ask);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        displayImages = new ArrayList<ImageInfoObject>();
        reportService = new ReportHygeaSupport();
        imageLoader = ImageLoader.getInstance();
        // Executor obtained from XKActivity; prepareData submits the download task to it, so the
        // task runs off the UI thread.
        executorService = getExecutor();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the n/total counter in step with swipes.
                showCount(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    /**
     * 准备数据
     */
    private void prepareData() {
        // Without a report extra nothing is read from the database, so the branch below that shows
        // a wait dialog and starts the download is taken.
        if (report != null) {
            // 获取当前体检报告的上传状态
            isUploadFinish = report.isUploadFinish();
            // 尝试从本地数据库拿数据
            imagesFromDb = (ArrayList<ImageInfoObject>) reportService.getImageInfoObjectListFromDb(this, report.getPersonPHRCode(), report.getReportMark());
        }

        /* 启动下载图片的线程 */
        GetImageFromServer updateImage = new GetImageFromServer(this, imagesFromDb,
                displayImages, reportService, report, new GetImageFromServer.OnImageDownLoadFinishLinsener() {

            // The callback shows displayImages rather than currentImages and resets the counter to
            // the first page.
            @Override
            public void onFinish(final ArrayList<ImageInfoObject> currentImages) {
                showImages(displayImages);
                showCount(0);
            }
        });

        // 如果本地数据库中有图片，就先显示
        if (imagesFromDb != null && !imagesFromDb.isEmpty()) {
            // showImages copies the list, so clearing and refilling displayImages next does not
            // change the pages shown.
            showImages(imagesFromDb);
            displayImages.clear();
            displayImages.addAll(imagesFromDb);
            // Reports whose mark starts with "new_" are shown from the database only; no download
            // task is submitted for them.
            if (report.getReportMark().startsWith("new_")) {
                // 如果是新的拍照报告
            } else {
                // 否则到远端拿数据
                executorService.execute(updateImage);
            }
        } else {
            // 如果本地数据库中没有图片,就跳进度条
            showWaitDialog();
            // 等待获取远程数据
            executorService.execute(updateImage);
        }
        // The counter shows 1/n for the images shown so far, or empty text if no adapter has been
        // created yet.
        dismissDialog();
        showCount(0);
    }

    /**
     * 显示图片列表
     *
     * @param images 图片列表
     */
    private void showImages(final ArrayList<ImageInfoObject> images) {

        final ArrayList<ImageInfoObject> temp = new ArrayList<ImageInfoObject>();
        temp.addAll(images);
        for (int i = 0; i < images.size(); i++) {
            ImageInfoObject imageInfoObject = images.get(i);
        }

        // 重新绑定adapter
        if (imagesAdapter == null) {
            // The first call creates the adapter with the phrCode field; later calls swap its list
            // and jump back to page one.
            imagesAdapter = new ReportImagesAdapter(this, phrCode, imageLoader, reportService, temp);
            viewPager.setAdapter(imagesAdapter);
        } else {
            imagesAdapter.setImageList(temp);
            viewPager.setCurrentItem(0);
        }

        // The listener is set again on every call and replaces the previous one; it has to be in
        // place before any page is tapped, because the adapter calls it without a null check.
        imagesAdapter.setOnPhotoClickListener(new ReportImagesAdapter.OnPhotoClickListener() {

            @Override
            public void onClick() {
                // 点击图片之后，显示隐藏控件
                titleLayout.setVisibility(titleLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (!report.isUploadFinish()) {
                    uploadLayout.setVisibility(uploadLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    /**
     * 显示页数
     *
     * @param position 当前页
     */
    @SuppressLint("SetTextI18n")
    private void showCount(int position) {
        // Example: position 0 with three pages gives "1/3"; before any adapter exists the text is
        // cleared.
        if (imagesAdapter == null) {
            countText.setText("");
        } else {
            countText.setText((position + 1) + "/" + imagesAdapter.getCount());
        }

    }
}
