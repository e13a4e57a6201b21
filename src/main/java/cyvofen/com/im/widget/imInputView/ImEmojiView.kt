/*
 * Builds an emoji picker: a vertical layout with a fixed-height emoji grid above a bottom bar
 * holding one icon. The constructor reads the column count from XML attributes, then builds the
 * view tree with Anko and adds it as a child. Callers push data through setEmoji, which hands it
 * to the lazily created adapter that the grid also uses.
 */
package cyvofen.com.im.widget.imInputView

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.recyclerview.v7.recyclerView

import cyvofen.com.im.R

/**
 * Discription:表情选择界面
 */
class ImEmojiView : LinearLayout {

    /**
     * Read only once, when generateView creates the grid's layout manager, so changing it
     * afterwards does not change the grid.
     */
    var maxColumns: Int = 0
    val adapter: EmojiListAdapter by lazy { EmojiListAdapter(this.context) }; // 表情列表适配器

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImEmojiView)
        // Falls back to 7 columns when the layout XML does not set the attribute.
        maxColumns = array.getInteger(R.styleable.ImEmojiView_emoji_view_max_columns, 7);
        array.recycle();
        // Must run after maxColumns is read, because the grid takes its column count at build
        // time.
        addView(generateView());
    }

    /**
     * 设置表情数据
     * @param emojiEntities
     */
    fun setEmoji(emojiEntities: List<EmojiEntity>) {
        adapter.setItems(emojiEntities)
    }

    fun generateView(): View {
        return context.UI {
            verticalLayout {

                recyclerView {
                    // The qualified name is needed because inside this block a bare adapter means
                    // the RecyclerView's own property.
                    adapter = this@ImEmojiView.adapter;
                    // For example, 21 emojis with 7 columns fill three rows inside the 180dp
                    // height.
                    layoutManager = GridLayoutManager(context, maxColumns)
                }.lparams(matchParent, dip(180))

                linearLayout {
                    // 背景颜色
                    backgroundColor = resources.getColor(R.color.desert_storm);
                    imageView {
                        imageResource = R.drawable.icon_menu_emoji;
                        backgroundColor = resources.getColor(R.color.report_detail_tab_text_unselect)
                        setPadding(dip(12), dip(8), dip(12), dip(8));

                    }.lparams(wrapContent, wrapContent);

                }.lparams(matchParent, wrapContent);

                layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
            }
        }.view
    }
}
