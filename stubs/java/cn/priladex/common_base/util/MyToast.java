// Stand-in for the AVD meeting SDK's toast helper (cn.priladex.common_base.util.MyToast), which is
// not available here. Written from AVDManager: shows msg, long or short.
package cn.priladex.common_base.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
