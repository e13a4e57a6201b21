/*
 * Static helpers that build AlertDialog, AlertDialog.Builder and ProgressDialog instances,
 * applying the shared dialog style on API 11 and above and the platform default below it, plus one
 * ready-made dialog that reports a failed login.
 */
package cyvofen.com.im.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.cyvofen.common.R;

/**
 * 不同操作系统和版本的AlertDialog
 *
 */
public class XKAlertDialog {
	public static void AuthenticateDialog(Context context) {
		AlertDialog alertDialog = getAlertDialog(context);
		alertDialog.setMessage("登录失败，请重新登录");
		// Not cancelable, so back presses and outside touches leave it open and only the button
		// closes it.
		alertDialog.setCancelable(false);
		alertDialog.setTitle("提示");

		// The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
		// their listener runs.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialog.show();
	}

	@SuppressLint("NewApi")
	public static AlertDialog getAlertDialog(Context context) {
		// The Builder constructor that takes a theme exists only from API 11 onward, hence the
		// version check and the NewApi suppression.
		if (Build.VERSION.SDK_INT >= 11) {
			return new AlertDialog.Builder(context, R.style.HygeaAlertDialogStyle).create();

		} else {
			return new AlertDialog.Builder(context).create();
		}
	}

	@SuppressLint("NewApi")
	public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			return new AlertDialog.Builder(context, R.style.HygeaAlertDialogStyle);

		} else {
			return new AlertDialog.Builder(context);
		}
	}

	public static ProgressDialog getProgressDialog(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			return new ProgressDialog(context, R.style.HygeaAlertDialogStyle);

		} else {
			return new ProgressDialog(context);
		}
	}
}
