/*
 * Shows a three-page swipeable intro, built from three inflated layouts, with a row of dots that
 * marks the current page. The last page's button either closes the screen or opens login in a
 * fresh task, depending on an intent extra. initView must run after setContentView, because it
 * looks up the pager and dot row in that layout.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.guide.LoginActivity
import cyvofen.cdpm.jsdoctor.home.presenter.LeadPresenter
import cyvofen.client.mvp.BaseMvpActivity
import cyvofen.client.mvp.BaseMvpView

class LeadActivity : BaseMvpActivity<BaseMvpView, LeadPresenter>() {

    private val c: Context = this

    private lateinit var views: ArrayList<View>
    private lateinit var viewPager: ViewPager
    private lateinit var lltPageIndicator: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead)

        initView()
    }

    private fun initView() {
        views = arrayListOf(View.inflate(c, R.layout.lead_view_item1, null),
                            View.inflate(c, R.layout.lead_view_item2, null),
                            View.inflate(c, R.layout.lead_view_item3, null))

        // The button sits on the last page: with three views, views.size - 1 = 2, which picks the
        // lead_view_item3 layout.
        val loginBtn = views[views.size - 1].findViewById<Button>(R.id.loginBtn)

        // The extra defaults to false, so a plain launch goes the login route, and only callers
        // that set is_return to true get the "返回" back button.
        if (intent.getBooleanExtra("is_return", false)) {
            loginBtn.text = "返回"
            loginBtn.setOnClickListener { finish() }
        } else {
            // NEW_TASK plus CLEAR_TASK wipes the current task, so pressing back from login does
            // not reopen this intro.
            loginBtn.setOnClickListener { c.startActivity(Intent(c, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
        }
        viewPager = findViewById<ViewPager>(R.id.view_pager)
        // The same three View objects are reused for every page. instantiateItem adds the stored
        // view and returns it as the page key, isViewFromObject compares by equality against that
        // key, and destroyItem detaches the view so it can be added again later.
        viewPager.adapter = object: PagerAdapter() {
            override fun getCount(): Int {
                return views.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(views[position])
                return views[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(views[position])
            }

        }

        // Page 0 is lit here because onPageSelected does not fire for the initial page. Every
        // indicator child must be an ImageView, and there must be one per page, or the casts fail.
        lltPageIndicator = findViewById<LinearLayout>(R.id.llt_page_indicator)
        (lltPageIndicator.getChildAt(0) as ImageView).setImageResource(R.drawable.circle_main_focused)
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // All dots are reset first and then only the selected one is lit, so exactly one dot
            // shows as focused.
            override fun onPageSelected(position: Int) {
                // 先清除所有page指示器的背景
                clearIndicatorFocusedState()
                // 设置指定page指示器为亮（请求焦点）
                (lltPageIndicator.getChildAt(position) as ImageView).setImageResource(R.drawable.circle_main_focused)
            }
        })
    }

    /**
     * 清除指示器
     */
    private fun clearIndicatorFocusedState() {
        val childCount = lltPageIndicator.childCount
        // The range runs 0..childCount-1 inclusive, and it is empty when the row has no children.
        for (i in 0..childCount-1) {
            (lltPageIndicator.getChildAt(i) as ImageView).setImageResource(R.drawable.circle_main_normal)
        }
    }

    override fun createPresenter(): LeadPresenter {
        return LeadPresenter()
    }
}
