package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The basic information row of the health record: a PositionedLayout whose content is the
 * person's name, sex icon and age, set by updateBasicInfo.
 */
public class InformationLayout extends PositionedLayout {

	public InformationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
