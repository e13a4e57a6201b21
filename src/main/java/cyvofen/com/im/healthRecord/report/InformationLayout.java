package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.util.AttributeSet;

import cyvofen.com.im.R;

/**
 * The basic information row of the health record: a PositionedLayout whose content is the
 * person's name, sex icon and age, set by updateBasicInfo.
 */
public class InformationLayout extends PositionedLayout {

	public InformationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The age keeps its own width at the right, so that the name has the room between the
		// label and the sex icon (stretched from the label, the age left the name none).
		((LayoutParams) findViewById(R.id.content).getLayoutParams()).addRule(RIGHT_OF, 0);
	}
}
