/*
 * Derives the push login credentials from the device id, so one device always gets the same
 * account and password.
 */
package cyvofen.cpsc;

import android.content.Context;

import com.cyvofen.xkpush.XKDeviceUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NotificationUtil
{
    /**
     * 推送服务器上的登录账号：设备编号
     */
    public static String getDeviceId(Context context)
    {
        return XKDeviceUtil.getDeviceId(context);
    }

    /**
     * 设备账号的登录密码：设备编号的 MD5（32 位小写十六进制）
     */
    public static String getDeviceMD5PWD(String deviceId)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(deviceId.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder();
            for (byte b : digest)
            {
                // Masking with 0xff turns a negative byte into 0 to 255. OR-ing with 0x100 forces
                // three hex digits, so dropping the first keeps a leading zero: 0x0a gives 10a,
                // then 0a.
                buf.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }
}
