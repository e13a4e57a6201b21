/*
 * Mutable description of one action-bar button: how it is drawn, its resource id, its text and its
 * click listener. XKActivity.addActionMenuButton reads these values to build the matching view.
 * Every setter except setButtonText returns this, so calls can be chained.
 */
package cyvofen.com.im.frame;

import android.view.View;

public class ActionButton {
	
	private	String					buttonText;
	private ActionButtonType		type;
	/**
	 * For ICON this is the image drawable, for STRING the string resource of the label, and for
	 * ICON_STRING the background of the text view.
	 */
	private int						resId;
	private View.OnClickListener	onClickListener;
	
	public ActionButton() {
	}
	
	public ActionButtonType getType() {
		return type;
	}

	public ActionButton setType(ActionButtonType type) {
		this.type = type;
		return this;
	}

	public int getResId() {
		return resId;
	}

	public ActionButton setResId(int resId) {
		this.resId = resId;
		return this;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public ActionButton setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		return this;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}


}
