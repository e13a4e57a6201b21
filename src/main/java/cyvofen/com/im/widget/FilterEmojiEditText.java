/*
 * An AppCompatEditText that, on each backspace just after a ']' character, deletes the whole
 * bracketed emoji token if it matches a known emoji key. Two static InputFilters are also offered:
 * one rejects emoji input and one caps the text at 255 chars. Every constructor registers the
 * deletion watcher, which reacts to before-change events and may replace the whole text and move
 * the cursor.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyvofen.com.im.util.StringUtilsKt;
import cyvofen.com.im.widget.imInputView.EmojiDataUtil;

/***
 * 
 * 过滤的输入框
 */
public class FilterEmojiEditText extends AppCompatEditText {

    public FilterEmojiEditText(Context context) {
        super(context);
        setWatcher();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWatcher();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWatcher();
    }

    /**
     * 表情过滤
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        // Returning "" drops the whole inserted chunk, and returning null keeps it as typed. One
        // surrogate or OTHER_SYMBOL char rejects everything, so pasting "hi😀" inserts nothing.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    /***
     * 限制总长度为255个字符，截断时不拆开代理对
     */
    public static InputFilter LENGTH_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            //得到字符串的长度
            int destLen = (dest.length()-(dend-dstart));
            int sourceLen = (end-start);
            if(destLen>=255)
                return "";
            int keep = 255-destLen;
            if(keep>=sourceLen)
                return null;
            else
            {
                int sourceEnd = start+keep;
                if(Character.isHighSurrogate(source.charAt(sourceEnd-1)))
                {
                    // If the kept part ends with a high surrogate,
                    // drop it rather than separate it from its low counterpart
                    --sourceEnd;
                }
                // When the only char that fits is a high surrogate, nothing is inserted.
                if(sourceEnd==start)
                    return "";
                else
                    return source.subSequence(start, sourceEnd);
            }
        }
    };

    /**
     * Registered by every constructor. On a pure deletion not at index 0 with no selection, when
     * the char before the cursor is ']', the whole bracketed token ending at the cursor is removed
     * instead of one char.
     */
    public void setWatcher() {

        RxTextView.beforeTextChangeEvents(this).subscribe(textViewBeforeTextChangeEvent -> {
            // after()==0 means no chars are inserted, so the change is a pure deletion; start 0 is
            // ignored.
            if (textViewBeforeTextChangeEvent.after() == 0 && textViewBeforeTextChangeEvent.start() != 0) {
                String text = textViewBeforeTextChangeEvent.text().toString();
                if (text.contains("[")) {
                    int selectionIndex = this.getSelectionStart();
                    String emoji;
                    String emojiMapKey;
                    if (selectionIndex == this.getSelectionEnd() && "]".equals(String.valueOf(text.charAt(selectionIndex - 1)))) {
                        Set<String> keys = EmojiDataUtil.Companion.getMap().keySet();

                        // The key is cut at its first ']'. The search below looks for the last '['
                        // before the cursor, and the loop stops at the first key equal to that
                        // span.
                        for (String key : keys) {
                            int index = key.indexOf("]");
                            emojiMapKey = key.substring(0, index + 1);
                            String text_all = text.substring(0, selectionIndex);
                            int start_index = text_all.lastIndexOf("[");
                            if (start_index < 0) {
                                return;
                            }
                            emoji = text.substring(start_index, selectionIndex);
                            String pattern = emojiMapKey;
                            Matcher matcher = Pattern.compile(Pattern.quote(pattern)).matcher(emoji);
                            // Pattern.quote makes this an exact string comparison with the key
                            // prefix.
                            if (matcher.matches()) {

                                // emoji starts with '[', so temstart is 0. For "ab[smile]" with
                                // the cursor at 9: start_index is 2, tempend is 2+6 = 8, the range
                                // from 2 through index 8 is removed, leaving "ab", and the cursor
                                // goes to 2.
                                int temstart = emoji.indexOf("[");
                                int tempend = start_index + emoji.indexOf("]");
                                String str = StringUtilsKt.removeRange(text, temstart + start_index, tempend + 1);
                                setText(str);
                                FilterEmojiEditText.this.setSelection(temstart + start_index);
                                return;
                            }
                        }
                    }
                }
            }
        });

    }
}
