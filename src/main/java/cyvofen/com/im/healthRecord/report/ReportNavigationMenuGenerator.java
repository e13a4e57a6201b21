package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cyvofen.com.im.R;

/**
 * The department menu of the report detail: the same grid as ReportContrastNavigationMenuGenerator,
 * with the abnormal departments marked by the syi icon and the warning ones by the warn icon.
 */
public class ReportNavigationMenuGenerator extends ReportContrastNavigationMenuGenerator {

	private List<String> mAnomalyList;
	private List<String> mWarnList;

	public ReportNavigationMenuGenerator(Context context, Map<String, String> menuMap,
			List<String> anomalyList, List<String> warnList) {
		super(context, menuMap);
		mAnomalyList = anomalyList;
		mWarnList = warnList;
	}

	@Override
	public View generateNavigationMenu() {
		View menu = super.generateNavigationMenu();
		if (menu != null) {
			// An abnormal department keeps the abnormal icon even when it also has a warning.
			markItems(menu, mWarnList, R.drawable.warn);
			markItems(menu, mAnomalyList, R.drawable.syi);
		}
		return menu;
	}

	private void markItems(View menu, List<String> keys, int iconRes) {
		for (int i = 0; keys != null && i < keys.size(); i++) {
			View item = menu.findViewWithTag(keys.get(i));
			if (item instanceof TextView) {
				((TextView) item).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
			}
		}
	}
}
