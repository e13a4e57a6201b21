/*
 * Supplies what RestInterceptor needs to sign a request: a timestamp fixed when the object is
 * made, the stored client id, and an MD5 hex helper.
 */
package cyvofen.client.rest

import android.content.Context
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap

class Auth() {
    val timeStamp: Long

    init {
        timeStamp = System.currentTimeMillis()
    }

    /**
     * The TreeMap keeps keys sorted, so signers read cid before ts. The client id is empty if the
     * app instance or the stored value is missing.
     */
    fun getParams(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("ts", "" + timeStamp)
        map.put("cid", RestApplication.instance
                ?.getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE)
                ?.getString("AUTH_CLIENT_ID", "") ?: "")
        return map
    }

    fun getMD5(info: String): String {
        try {
            //生成一个MD5加密计算摘要
            val md = MessageDigest.getInstance("MD5")
            //计算md5函数
            md.update(info.toByteArray(charset("UTF-8")))
            val messageDigest = md.digest()

            val md5StrBuff = StringBuffer()
            // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a".
            // The 16-byte digest therefore yields 32 lowercase characters.
            for (i in messageDigest.indices)
                if (Integer.toHexString(0xFF and messageDigest[i].toInt()).length == 1)
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF and messageDigest[i].toInt()))
                else
                    md5StrBuff.append(Integer.toHexString(0xFF and messageDigest[i].toInt()))
            return md5StrBuff.toString()
        } catch (e: NoSuchAlgorithmException) {
            // Returns an empty string instead of throwing when MD5 or UTF-8 is unavailable.
            return ""
        } catch (e: UnsupportedEncodingException) {
            return ""
        }
    }

    fun getDeviceType(): String {
        return "1001"
    }
}
