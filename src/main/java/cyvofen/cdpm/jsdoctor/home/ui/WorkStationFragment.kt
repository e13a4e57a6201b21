package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.jetbrains.anko.support.v4.onPageChangeListener

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.h5.H5Fragment
import cyvofen.cdpm.jsdoctor.home.presenter.WorkStationPresenter
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.AppConfig
import cyvofen.client.mvp.ViewFragment
import cyvofen.com.im.messageCenter.ChannelListActivity
import cyvofen.com.im.util.AppSettingUtil

class WorkStationFragment : ViewFragment<WorkStationView, WorkStationPresenter>(), WorkStationView {

    private val doctorCode by lazy {
        AppSettingUtil.getCaregiverCode()
    }
    var tabLayout : TabLayout? = null
    var viewpager : ViewPager? = null
    var redPoint : SmallRedPoint? = null

    val fragments = run {
        val h1 = H5Fragment().apply {
            arguments = Bundle().apply {
                putString("url",AppConfig.getIndexUrl(doctorCode))
            }
        }

        val h2 = H5Fragment().apply {
            arguments = Bundle().apply {
                putString("url",AppConfig.getWaitUrl(doctorCode))
            }
        }
        arrayOf(h1,h2)
    }

    override fun updateTaskWaitToBeDoneRedPoint(isShow: Boolean) {
        if (isShow)
            tabLayout?.getTabAt(1)?.customView?.findViewById<View>(R.id.red_point)?.visibility = View.VISIBLE
        else
            tabLayout?.getTabAt(1)?.customView?.findViewById<View>(R.id.red_point)?.visibility = View.INVISIBLE
    }

    override fun updateMessageCenterRedPoint(isShow: Boolean) {
        if (isShow) {
            redPoint?.counter?.visibility = View.VISIBLE
        } else {
            redPoint?.counter?.visibility = View.INVISIBLE
        }
    }

    override fun createPresenter(): WorkStationPresenter {
        val model =
                ViewModelProviders.of(activity!!).get(PatientListViewModel::class.java)
        return WorkStationPresenter(model)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_patient, container, false)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewpager = view.findViewById(R.id.view_pager)
        redPoint = view.findViewById(R.id.red_point)

        redPoint?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                val intent = Intent(activity, ChannelListActivity::class.java)
                startActivity(intent)
            }
        }

        viewpager?.run {
            adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return 2
                }
            }
            offscreenPageLimit = 2
            onPageChangeListener {
                onPageSelected {
                    this@WorkStationFragment.view!!.findViewById<TabLayout>(R.id.tab_layout).getTabAt(it)?.select()
                }
            }
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewpager?.currentItem = tab?.position ?: 0
                updateJsPage()

                // 更新待办的红点
                presenter.getTaskWaitingToBeDoneRedPoint(doctorCode)

            }
        })

        ChannelListActivity.showMessageCenterRedPoint.observe(this, Observer {
            redPoint?.counter?.visibility = if (it == true) View.VISIBLE else View.INVISIBLE
        })

        tabLayout?.addTab(tabLayout!!.newTab().setCustomView(R.layout.tab_item))
        tabLayout?.addTab(tabLayout!!.newTab().setCustomView(R.layout.tab_item))

        tabLayout?.getTabAt(0)?.customView?.findViewById<View>(R.id.red_point)?.visibility = View.INVISIBLE
        tabLayout?.getTabAt(1)?.customView?.findViewById<View>(R.id.red_point)?.visibility = View.INVISIBLE
        tabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_title)?.text = "开始"
        tabLayout?.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tab_title)?.text = "待办"

        // 向服务器发送检查消息中心的红点的情况
        presenter.getMessageCenterRedPoint(doctorCode)
        // 获得待办事项的红点
        presenter.getTaskWaitingToBeDoneRedPoint(doctorCode)

        presenter.listenMessageCenterPush(doctorCode)

        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            updateJsPage()
        }
    }

    override fun onResume() {
        super.onResume()
        updateJsPage()
    }

    override fun updateJsPage() {
        val count = viewpager?.adapter?.count ?: 0
        for (i in 0 until count) {
            val item = (viewpager?.adapter as FragmentPagerAdapter).getItem(i)
            (item as H5Fragment).webview?.evaluateJavascript("window.changeWait($i)")
        }
    }
}
