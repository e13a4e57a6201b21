/*
 * Shows a full-width edit/delete menu at the bottom of an activity while dimming the activity
 * behind it. The row is built once with the Anko DSL into popupView, which is then wrapped in a
 * focusable PopupWindow. show() dims the activity window and then anchors the popup to the bottom.
 * However the popup closes, its dismiss listener undoes the dim. Taps on either item are forwarded
 * to op, so op must be set for taps to have any effect.
 */
package cyvofen.com.im.widget

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import cyvofen.com.im.R

class PopupEditMenu(val activity: Activity) {

    /**
     * AnkoContext.create builds the views without attaching them anywhere; .view returns the root
     * linearLayout, which becomes the popup content.
     */
    var popupView = AnkoContext.create(activity).apply {
        linearLayout { // anko dsl -> java setting
            backgroundResource = R.color.common_white
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            relativeLayout {
                textView { // anko dsl -> java setting
                    text = "编辑"
                    with(resources) {
                        val drawable = getDrawable(R.drawable.menu_edit)
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set here to its minimum size; the second slot puts the icon above the
                        // text.
                        drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight))
                        setCompoundDrawables(null, drawable, null, null)
                    }
                    gravity = Gravity.CENTER_HORIZONTAL
                }.lparams{// lparams 函数设置 layoutParam
                    width = wrapContent
                    height = wrapContent
                    // Each half has zero width and weight 1, so on a 1080 px row each half is 540
                    // px; edit aligns right in the left half and delete aligns left in the right
                    // half, each with a 30 dp margin, so both sit near the middle about 60 dp
                    // apart.
                    alignParentRight()
                    margin = dip(30)
                }.onClick { // onClick 函数 设置 view.setOnClickListener
                    // If op is unset, the tap does nothing.
                    op?.onEditClick()
                }
            }.lparams { // lparams 函数设置 layoutParam
                width = 0
                height = wrapContent
                weight = 1f
            }

            relativeLayout {
                textView { // anko dsl -> java setting
                    text = "删除"
                    with(resources) {
                        val drawable = getDrawable(R.drawable.menu_delete)
                        drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight))
                        setCompoundDrawables(null, drawable, null, null)
                    }
                    gravity = Gravity.CENTER_HORIZONTAL
                }.lparams{// lparams 函数设置 layoutParam
                    width = wrapContent
                    height = wrapContent
                    alignParentLeft()
                    margin = dip(30)
                }.onClick { // onClick 函数 设置 view.setOnClickListener
                    op?.onDeleteClick()
                }
            }.lparams { // lparams 函数设置 layoutParam
                width = 0
                height = wrapContent
                weight = 1f
            }

        }
    }.view

    val p = Point()

    /**
     * Runs after popupView and p but before window. The dim is applied in show(), not when the
     * menu is constructed.
     */
    init {
        // 获取屏幕尺寸
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getSize(p)
    }


    /**
     * The popup is focusable and outside-touchable, so a touch outside it or a back press closes
     * it, and that also runs the dismiss listener.
     */
    private val window: PopupWindow = PopupWindow(popupView, matchParent, wrapContent, true).apply {
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setOnDismissListener {
            //消除遮罩
            activity.window.attributes.let { lp ->
                lp.alpha = 1f
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = lp
            }
        }
    }


    var op: ClickListener? = null

    //显示
    fun show() {
        // 给Activity添加黑暗遮罩
        activity.window.attributes.let { lp ->
            lp.alpha = 0.6f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = lp
        }
        // The dim is applied before the popup is shown, so it is already in place when the popup
        // appears; the activity layout must contain a view with id rootview, whose window is used
        // to place the popup at the bottom.
        window.showAtLocation(this.activity.findViewById<android.view.View>(R.id.rootview), Gravity.BOTTOM, 0, 0)
    }

    //关闭
    fun dismiss() {
        window.dismiss()
    }
}
