// Stand-in for the runtime-permission helper copied under the app's package
// (cyvofen.com.im.permission.AndPermission, of the AndPermission 1.x kind). with(activity) builds a
// request that asks Android (ActivityCompat.requestPermissions) for the permissions not yet
// granted; the answer arrives in the activity's onRequestPermissionsResult. The dialogs explain a
// request again, or lead to the app's system settings page.
package cyvofen.com.im.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static boolean hasDeniedPermission(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /** A dialog that explains the request again; its buttons resume or cancel it. */
    public static AlertDialog.Builder rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("需要权限")
                .setMessage("此功能需要您授予相应的权限，否则无法正常使用。")
                .setPositiveButton("继续", (dialog, which) -> rationale.resume())
                .setNegativeButton("取消", (dialog, which) -> rationale.cancel());
    }

    /** A dialog leading to this app's system settings page, opened for a result with requestCode. */
    public static AlertDialog.Builder defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限未开启")
                .setMessage("请在设置中为本应用开启所需的权限。")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton("取消", null);
    }

    public static final class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            rationaleListener = listener;
            return this;
        }

        /** Asks for the permissions not yet granted; does nothing when all are granted. */
        public void send() {
            final List<String> denied = new ArrayList<>();
            boolean explain = false;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                }
            }
            if (denied.isEmpty()) return;
            final String[] asked = denied.toArray(new String[0]);
            if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void cancel() {
                        int[] results = new int[asked.length];
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                        activity.onRequestPermissionsResult(requestCode, asked, results);
                    }

                    @Override
                    public void resume() {
                        ActivityCompat.requestPermissions(activity, asked, requestCode);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(activity, asked, requestCode);
            }
        }
    }
}
