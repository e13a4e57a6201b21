/*
 * An ImageSpan whose picture is drawn as a square the height of the text of the paint drawing it,
 * so the emoji scales with the text around it.
 */
package cyvofen.com.im.widget.imInputView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 文本中的表情图片，大小与所在行的文字一致
 */
class EmojiSpan(context: Context, bitmap: Bitmap?) : ImageSpan(context, bitmap) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val metrics = paint.fontMetricsInt
        // ascent is negative, so an ascent of -30 and a descent of 8 give a 38 px square.
        val size = metrics.descent - metrics.ascent
        drawable.setBounds(0, 0, size, size)
        if (fm != null) {
            fm.ascent = metrics.ascent
            fm.descent = metrics.descent
            fm.top = metrics.top
            fm.bottom = metrics.bottom
        }
        return size
    }
}
