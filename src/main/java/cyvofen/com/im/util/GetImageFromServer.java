package cyvofen.com.im.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.healthRecord.healthyDevices.ImageInfoObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;

/**
 * Fetches the images of a report from the server: images not yet in the local database are
 * stored there, images not yet shown are added to the display list, and the listener is told on
 * the main thread when the list is complete. Run it on a worker thread.
 */
public class GetImageFromServer implements Runnable {

	private final Context context;
	private final ArrayList<ImageInfoObject> imagesFromDb;
	private final ArrayList<ImageInfoObject> displayImages;
	private final ReportHygeaService reportService;
	private final ReportHygeaObject report;
	private final OnImageDownLoadFinishLinsener listener;

	public interface OnImageDownLoadFinishLinsener {
		void onFinish(ArrayList<ImageInfoObject> currentImages);
	}

	public GetImageFromServer(Context context, ArrayList<ImageInfoObject> imagesFromDb,
			ArrayList<ImageInfoObject> displayImages, ReportHygeaService reportService,
			ReportHygeaObject report, OnImageDownLoadFinishLinsener listener) {
		this.context = context;
		this.imagesFromDb = imagesFromDb;
		this.displayImages = displayImages;
		this.reportService = reportService;
		this.report = report;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (report != null) {
			// The server knows the files by the checkup number; each image gets the report's mark.
			List<ImageInfoObject> images = reportService.getImageInfoObjectListFromServer(
					report.getCheckupNo(), report.getReportMark());
			for (int i = 0; images != null && i < images.size(); i++) {
				ImageInfoObject image = images.get(i);
				if (imagesFromDb == null || !imagesFromDb.contains(image)) {
					reportService.setImageInfoObjectListToDb(report.getPersonPHRCode(), image);
				}
				if (!displayImages.contains(image)) {
					displayImages.add(image);
				}
			}
		}
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFinish(displayImages);
				}
			}
		});
	}
}
