/*
 * Fixed colors as View extension properties; each read parses its hex string again and ignores the
 * receiver.
 */
package cyvofen.com.im.widget

import android.graphics.Color
import android.view.View

val View.color_hint_text: Int
    get() = Color.parseColor("#c1c1c1")

val View.color_normal_text: Int
    get() = Color.parseColor("#111111")

val View.color_background: Int
    get() = Color.parseColor("#f5f5f5")
