package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.presenter.HomePresenter
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.mvp.BaseMvpActivity
import cyvofen.client.mvp.BaseMvpView
import cyvofen.com.im.util.AppSettingUtil

/**
 * 首页：工作台、消息、患者、我的四个标签。四个页面一开始都加进来（只显示选中的一个），
 * 所以消息和待办的红点在打开对应标签之前就能显示。
 * 各页面通过 ViewModelProviders.of(activity) 共用同一个 PatientListViewModel。
 */
class HomeActivity : BaseMvpActivity<BaseMvpView, HomePresenter>(), BaseMvpView {

    private val tabIds = intArrayOf(R.id.hometab_workstation, R.id.hometab_messages, R.id.hometab_patients, R.id.hometab_mine)
    private val tabTextIds = intArrayOf(R.id.hometab_workstation_text, R.id.hometab_messages_text, R.id.hometab_patients_text, R.id.hometab_mine_text)

    private lateinit var fragments: Array<Fragment>
    private var currentTab = 0

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // 重建时用 FragmentManager 恢复的页面，不再新建
        val manager = supportFragmentManager
        fragments = arrayOf(
                manager.findFragmentByTag(tag(0)) ?: WorkStationFragment(),
                manager.findFragmentByTag(tag(1)) ?: MessagesListFragment(),
                manager.findFragmentByTag(tag(2)) ?: PatientListFragment(),
                manager.findFragmentByTag(tag(3)) ?: MineFragment())

        tabIds.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener { selectTab(index) }
        }
        selectTab(savedInstanceState?.getInt(KEY_TAB, 0) ?: 0)

        val viewModel = ViewModelProviders.of(this).get(PatientListViewModel::class.java)
        viewModel.waitJobUnreadCount.observe(this, Observer {
            showRedPoint(R.id.hometab_workstation_red_point, (it ?: 0) > 0)
        })
        viewModel.unreadMessageCount.observe(this, Observer {
            showRedPoint(R.id.hometab_messages_red_point, (it ?: 0) > 0)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    private fun selectTab(index: Int) {
        currentTab = index
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (!fragment.isAdded) {
                transaction.add(R.id.hometab_content, fragment, tag(i))
            }
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()

        tabTextIds.forEachIndexed { i, id ->
            val color = if (i == index) R.color.hometab_text_selected else R.color.hometab_text_normal
            findViewById<TextView>(id).setTextColor(ContextCompat.getColor(this, color))
        }
    }

    private fun showRedPoint(id: Int, show: Boolean) {
        findViewById<View>(id).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 网页告知待办有变化时（BridgeAPI.waitJobUnReadSub，从 JavaScript 的线程调来）重新获取工作台的红点
     */
    fun refreshRedPoint() {
        runOnUiThread {
            val workStation = fragments[0] as WorkStationFragment
            val presenter = if (workStation.isAdded) workStation.presenter else null
            if (presenter != null) {
                val doctorCode = AppSettingUtil.getCaregiverCode()
                presenter.getTaskWaitingToBeDoneRedPoint(doctorCode)
                presenter.getMessageCenterRedPoint(doctorCode)
            }
        }
    }

    private fun tag(index: Int) = "home_tab_$index"

    companion object {
        private const val KEY_TAB = "home_tab"
    }
}
