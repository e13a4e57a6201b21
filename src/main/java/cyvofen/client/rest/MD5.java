/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the 16-byte digest either as lowercase
 * hex or as Base64.
 */
package cyvofen.client.rest;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * 获取md5加密字串
     */
    public static String getMD5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so 0xF0 reads as -16 and adding 256 gives 240, which
                // prints as "f0".
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 give a single hex digit, for example 10 gives "a", which is
                // padded to "0a". This keeps the result at exactly 32 characters.
                if (Integer.toHexString(i & 0xff).length() == 1) {
                    buf.append("0");
                    buf.append(Integer.toHexString(i & 0xff));
                } else {
                    buf.append(Integer.toHexString(i & 0xff));
                }
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // Failures return an empty string here, while EncoderByMd5 returns null.
            return "";
        } catch (UnsupportedEncodingException e1) {
            return "";
        }
    }

    /**
     * 对字符串md5加密
     */
    public static String EncoderByMd5(String str) {
        // A null input gives null rather than an exception.
        if (str == null) {
            return null;
        }
        try {
            // 确定计算方法
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 加密后的字符串
            String newstr = Base64.encodeToString(md5.digest(str.getBytes("utf-8")), Base64.DEFAULT);
            // Base64.DEFAULT ends the output with a line break, which is stripped here. A 16-byte
            // digest encodes to 24 characters ending in "==".
            newstr = newstr.replaceAll("\r|\n", "");
            return newstr;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
