/*
 * Builds the no-anomaly report card in code: a white vertical panel holding a fixed message and a
 * link. A tap on the link is forwarded to the listener handed to the constructor. No layout
 * resource is used, so every size and colour is set right here.
 */
package cyvofen.com.im.healthRecord.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

/**
 * The health card of a report without anomalies, advice or conclusion. Its link opens the
 * overview of all items through OnAllItemClickListener.
 */
public class HealthFragment extends Fragment {

	private OnAllItemClickListener onAllItemClickListener;

	public interface OnAllItemClickListener {
		void onAllItemClick();
	}

	/**
	 * This constructor leaves the listener null, so a tap does nothing. Android uses the
	 * no-argument constructor when it recreates a fragment, and the recreated card has no
	 * listener.
	 */
	public HealthFragment() {
	}

	public HealthFragment(OnAllItemClickListener onAllItemClickListener) {
		this.onAllItemClickListener = onAllItemClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All spacing derives from 14 dp: 42 dp above and below the card, 14 dp at its sides and
		// around the link.
		int dp14 = CommonUtil.dip2px(getActivity(), 14);
		LinearLayout card = new LinearLayout(getActivity());
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		card.setBackgroundColor(getResources().getColor(R.color.common_white));
		card.setPadding(dp14, dp14 * 3, dp14, dp14 * 3);

		TextView message = new TextView(getActivity());
		message.setGravity(Gravity.CENTER);
		message.setText("本次体检各项指标未见异常，请继续保持健康的生活方式。");
		message.setTextColor(getResources().getColor(R.color.normal_text_color));
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		card.addView(message);

		TextView allItem = new TextView(getActivity());
		allItem.setGravity(Gravity.CENTER);
		allItem.setPadding(dp14, dp14, dp14, dp14);
		allItem.setText("查看全部指标");
		allItem.setTextColor(0xff2f80ed);
		allItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		allItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onAllItemClickListener != null) {
					onAllItemClickListener.onAllItemClick();
				}
			}
		});
		card.addView(allItem);
		return card;
	}
}
