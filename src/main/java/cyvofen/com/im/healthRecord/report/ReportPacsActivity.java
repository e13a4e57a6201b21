/*
 * Shows a swipeable full-screen gallery of the image URIs passed in the intent's "imgUris" string
 * list, using ReportPacsAdapter to build the pages. The adapter reports taps and long presses back
 * to this activity through its two listener interfaces. A tap shows or hides the title bar, and a
 * page change updates the "current/total" counter. A long press opens a one-item dialog that
 * copies the image's locally cached file into a pictures directory and registers the copy with
 * MediaStore. initView must run before prepareData, because prepareData uses the views it looks
 * up.
 */
package cyvofen.com.im.healthRecord.report;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

public class ReportPacsActivity extends XKActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, 
	ReportPacsAdapter.OnPhotoClickListener, ReportPacsAdapter.OnPhotoLongClickListener {
	
	private LinearLayout back;
	private TextView pageCountView;
	private ViewPager viewPager;
	private RelativeLayout tittleBar;
	/**
	 * The list from the intent extra is null when the extra is absent; the adapter treats both
	 * null and empty as zero pages.
	 */
	private ArrayList<String> imgUris;
	private Intent intent;
	private ReportPacsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_pacs);
		initView();
		prepareData();
	}
	
	private void initView() {
		tittleBar = (RelativeLayout) findViewById(R.id.tittle_bar);
		back = (LinearLayout) findViewById(R.id.back);
		pageCountView = (TextView) findViewById(R.id.page_count);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		back.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	private void prepareData() {
		intent = getIntent();
		imgUris = intent.getStringArrayListExtra("imgUris");
		adapter = new ReportPacsAdapter(this, imgUris);
		viewPager.setAdapter(adapter);
		adapter.setOnPhotoClickListener(ReportPacsActivity.this);
		adapter.setOnPhotoLongClickListener(ReportPacsActivity.this);
		// Fills in the counter for the first page straight away; later pages update it through
		// onPageSelected.
		showCount(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		showCount(arg0);
	}
	
	private void showCount(int index) {
		// With no adapter or no images the counter is blank rather than showing "1/0".
		if (adapter == null || adapter.getCount() == 0) {
			pageCountView.setText("");
		} else {
			// The expression is evaluated left to right, so index+1 is added as a number before
			// string concatenation: index 0 with 5 images gives "1/5".
			pageCountView.setText(index+1 + "/" + adapter.getCount());
		}
	}

	@Override
	public void onPhotoClick() {
		// Only GONE switches to VISIBLE; VISIBLE or INVISIBLE both become GONE.
		tittleBar.setVisibility((tittleBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
	}

	@Override
	public void onPhotoLongClick(final String imgPath) {
		new AlertDialog.Builder(this).setItems(new String[] { "保存到相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the only item in the dialog, so it is the only choice that saves.
				if (which == 0) {
					// The source is the cached copy named by CommonUtil's MD5 name of the URI; if
					// no file exists there, the dialog closes with no save and no message.
					File file = new File(CommonUtil.getImageCachePath() + "/" + CommonUtil.getImageMD5Name(imgPath));
					if (file.exists()) {
						FileInputStream fis = null;
						FileOutputStream fos = null;
						try {
							fis = new FileInputStream(file);
							String dir = CommonUtil.getPacsImageDirectory();
							// The destination reuses the same MD5 name plus ".jpg", so saving the
							// same image twice overwrites one file instead of creating duplicates.
							String path = dir + "/" + CommonUtil.getImageMD5Name(imgPath) + ".jpg";
							File directory = new File(dir);
							if (!directory.exists()) directory.mkdirs();
							fos = new FileOutputStream(path);
							byte[] buffer = new byte[1024];
							int count = 0;
							// Copies in 1024-byte chunks and writes only the count actually read,
							// so the last partial chunk is not padded.
							while((count = fis.read(buffer)) != -1) {
								fos.write(buffer, 0, count);
							}
							
							// Tell the media scanner about the new file so that it is
							// immediately available to the user.
							long s = System.currentTimeMillis();
							// The current time in milliseconds serves as the title, display name
							// and date taken, while DATA points at the copied file.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.TITLE, s);
							values.put(MediaStore.Images.Media.DISPLAY_NAME, s);
							values.put(MediaStore.Images.Media.DATE_TAKEN, s);
							values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
							values.put(MediaStore.Images.Media.DATA, path);
							values.put(MediaStore.Images.Media.ORIENTATION, ImageUtil.readPictureDegree(path));
							getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							// Along with the MediaStore row, a scan broadcast for the file URI is
							// sent so the gallery picks up the new image.
							Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
							sendBroadcast(media);
							Toast.showToast(ReportPacsActivity.this, "保存成功");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Toast.showToast(ReportPacsActivity.this, "保存失败");
						} catch (IOException e) {
							e.printStackTrace();
							Toast.showToast(ReportPacsActivity.this, "保存失败");
						} finally {
							try {
								if (fis != null) fis.close();
								if (fos != null) fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}).show();
	}
	
}
