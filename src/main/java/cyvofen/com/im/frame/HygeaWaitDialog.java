/*
 * Wait dialog that shows an animated image above a text line and cannot be cancelled by back or
 * outside touches. Each constructor builds its view through createDialog. show starts the frame
 * animation and dismiss stops it, so the two calls are meant to be paired.
 */
package cyvofen.com.im.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvofen.com.im.R;

public class HygeaWaitDialog extends Dialog {


	private Context context;
	private TextView content;
	private AnimationDrawable image;

	public HygeaWaitDialog(Context context) {
		this(context, R.style.HygeaDialogStyle);
		createDialog(context);
	}

	public HygeaWaitDialog(final Context context, final int theme) {
		super(context, theme);
		createDialog(context);
	}

	protected HygeaWaitDialog(final Context context, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		createDialog(context);
	}

	private void createDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.hygea_wait_dialog, null);
		
		// set the dialog content view
		setContentView(view);
		
		// The layout must contain both ids, or the lookups below return null and the following
		// calls throw.
		ImageView image = (ImageView) view.findViewById(R.id.dialog_img);
		content = (TextView) view.findViewById(R.id.dialog_text);
		
		// The image's background must be an AnimationDrawable, otherwise this cast throws
		// ClassCastException.
		this.image = (AnimationDrawable) image.getBackground();
		this.context = context;
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public HygeaWaitDialog setContent(String contents) {
		content.setText(contents);
		return this;
	}
	
	@Override
	public void show() {
		// The dialog must be built with an Activity context, since it is cast here. Nothing is
		// shown while that activity is finishing, so no window is added for a closing activity.
		if(!((Activity)context).isFinishing()){
			super.show();
			image.start();
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// stop runs after the superclass dismiss, even if the dialog was never shown.
		image.stop();
	}
}
