/*
 * Displays the names of health-trend analysis items in a plain list. Items cached in a file are
 * shown first, and a server fetch is then started on the activity's executor. When the cache is
 * empty, a wait dialog covers a server fetch on that executor, and the result is shown back on the
 * UI thread.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaContrastService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaContrastSupport;
import cyvofen.com.im.thrift.checkupreport.AnalysisItem;

public class AnalysisItemsListActiviy extends XKActivity {
	
	private ExecutorService executorService;
	
	private ListView listView;
	
	private ArrayList<AnalysisItem> analysisItems;
	
	private ReportHygeaContrastService reportHygeaContrastService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_activity);
		// The executor comes from the XKActivity base and must be set before prepareData submits
		// work to it.
		executorService=getExecutor();
		reportHygeaContrastService=new ReportHygeaContrastSupport();
		// initView must run before prepareData, because showList sets the adapter on listView.
		initView();
		prepareData();
		
	}
	
	private void initView(){
		setActionBarTitle("健康趋势分析");
		listView=(ListView)findViewById(R.id.analysis_list);
	}
	
	
	
	private void prepareData(){
		// The file read runs synchronously on the UI thread, before any network work starts.
		analysisItems=reportHygeaContrastService.getAnalysisItemsFromFile();
		if(analysisItems!=null&&!analysisItems.isEmpty()){
			showList(analysisItems);
			
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					reportHygeaContrastService.getAnalysisItemsFromServer();
				}
			});
		}else{
			showWaitDialog();
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					// The field is written on the worker thread and read in the runOnUiThread
					// block that follows.
					analysisItems=reportHygeaContrastService.getAnalysisItemsFromServer();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The dialog is dismissed whatever the server returns; only a non-empty
							// list is shown.
							if(analysisItems!=null&&!analysisItems.isEmpty()){
								showList(analysisItems);
							}
							dismissDialog();
						}
					});
				}
			});
 		}
	}
	
	/**
	 * Each item maps to its name in the same order, so row i of the list corresponds to
	 * items.get(i).
	 */
	private void showList(ArrayList<AnalysisItem> items){
		ArrayList<String> names = new ArrayList<String>();
		for (AnalysisItem item : items) {
			names.add(item.getItemName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

}
