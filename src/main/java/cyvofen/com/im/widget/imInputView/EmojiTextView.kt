/*
 * A TextView that swaps emoji codes in its text for image spans. getEmojiSpan goes through every
 * entry of EmojiDataUtil.map and splits each key at its first ']' into a symbol part and the
 * remainder. Every occurrence of either part gets that entry's image. Results are cached in
 * MessageAdapter.emojiTextCache, keyed by the input text. If the map is still empty, the text is
 * cached with no spans.
 */
package cyvofen.com.im.widget.imInputView

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView

import java.util.regex.Matcher
import java.util.regex.Pattern

import cyvofen.com.im.adapter.MessageAdapter

class EmojiTextView : TextView {
    constructor(context: Context) : this(context,null)
    constructor(context: Context,attrs:AttributeSet?) : this(context,attrs, 0)
    constructor(context: Context,attrs:AttributeSet?,defStyle:Int) : super(context, attrs, defStyle)

    fun setContent(text: CharSequence)  {
        setText(getEmojiSpan(text))
    }

    fun getEmojiSpan(content: CharSequence): CharSequence {
        // Text with neither "[" nor "/:" is returned as it is and is not cached.
        if (!content.contains("[") && !content.contains("/:")) return content
        if (MessageAdapter.emojiTextCache.containsKey(content)) {
            return MessageAdapter.emojiTextCache.get(content)!!
        }
        val spannable = Spannable.Factory.getInstance().newSpannable(content)
        EmojiDataUtil.map.forEach { (key, value) ->
            var index = -1
            for(i in 0 until key.length){
                if (key[i] == ']'){
                    index = i
                    break
                }
            }
            // For key "[a]/:a", index is 2, so symbol is "[a]" and the second pattern is "/:a".
            val symbol = key.substring(0,index + 1)
            // Quoting makes brackets and other regex characters match literally.
            val pattern = Pattern.compile(Pattern.quote(symbol))
            val matcher = pattern.matcher(spannable)
            val pattern2 = Pattern.compile(Pattern.quote(key.replace(symbol,"")))
            val matcher2 = pattern2.matcher(spannable)
            while (matcher.find()) setSpan(spannable,matcher,value)
            while (matcher2.find()) setSpan(spannable,matcher2,value)
        }
        MessageAdapter.emojiTextCache.put(content, spannable)
        return spannable
    }

    private fun setSpan(spannable: Spannable,matcher: Matcher,image:String){
        val start = matcher.start()
        val end = matcher.end()
        //如果spannable已有其它ImageSpan,则删除
        var isReplace = true
        val spans = spannable.getSpans(start, end, ImageSpan::class.java)
        for (span in spans) {
            // Spans lying fully inside the match are removed, while one reaching beyond it blocks
            // the new span, so an existing longer match wins over a shorter one inside it.
            if (! (spannable.getSpanStart(span) < start || spannable.getSpanEnd(span) > end) ){
                spannable.removeSpan(span)
            }else {
                isReplace = false
                break
            }
        }
        if (isReplace) {
            val bitmap = BitmapFactory.decodeFile(image)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image span.
            spannable.setSpan(EmojiSpan(context,bitmap),start,end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
