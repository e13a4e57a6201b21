/*
 * Generic reply envelope; isSuccess treats only code "0" as success.
 */
package cyvofen.client.rest

import android.arch.persistence.room.Ignore
import android.text.TextUtils
import java.io.Serializable

class Result<T> : Serializable {
    @Ignore
    var code: String? = null
    /**
     * When msg is null or empty, the getter returns "未知错误" (unknown error).
     */
    @Ignore
    var msg: String? = null
        get() = if (TextUtils.isEmpty(field)) "未知错误" else field
    var data: T? = null
}


fun Result<out Any>.isSuccess(): Boolean = code == "0"
