/*
 * Compound view that inflates a layout holding a progress bar and a text label, and shows a
 * percentage in the label. Construction inflates the layout and starts the label at 0. Callers
 * then push values through setProgress and show or hide the whole widget through setVisibility.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

public final class PercentProgressBar extends RelativeLayout {
	private ProgressBar progressBar;
	private TextView progressText;


	public PercentProgressBar(Context context) {
		super(context);
		
		init();
	}
	
	public PercentProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	public PercentProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}
	
	private void init() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_percent_progress_bar, this, true);
		
		progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		progressText = (TextView) layout.findViewById(R.id.progress_text);
		
		// Sets the label to the zero value right after inflation, so it never appears empty.
		setProgress(0);
	}
	
	public void setProgress(int progress) {
		progressText.setText(CommonUtil.getString(getContext(), R.string.string_percent_sign, progress));
	}

	@Override
	public void setVisibility(int visibility) {
		// Shows or hides the inner bar together with the container.
		progressBar.setVisibility(visibility);
		super.setVisibility(visibility);
	}
}
