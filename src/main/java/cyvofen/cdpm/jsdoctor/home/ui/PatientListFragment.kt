/*
 * Shows the caregiver's patients in a pull-to-refresh XRecyclerView and opens web pages in
 * CordovaBrowser for a tapped patient or for group management. The adapter keeps no data of its
 * own: it takes the count and row binding from the presenter, which reads from the activity-scoped
 * PatientListViewModel. Setup runs in order. onAttach fetches the view model, createPresenter
 * attaches a PatientRepo to it and builds the presenter, and onViewCreated calls presenter.init.
 * onResume and pull-down both reload the list. The presenter then calls updateData to redraw the
 * rows and hidePullDownIndicator to stop the spinner.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.cyvofen.plugins.IMBridge.IonicUrlConfig

import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.guide.AddPatientActivity
import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.presenter.PatientListPresenter
import cyvofen.cdpm.jsdoctor.home.repo.LocalRepo
import cyvofen.cdpm.jsdoctor.home.repo.PatientRepo
import cyvofen.cdpm.jsdoctor.home.repo.RemoteRepo
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.mvp.ViewFragment
import cyvofen.com.im.util.AppSettingUtil

class PatientListFragment : ViewFragment<PatientListView, PatientListPresenter>(), PatientListView {

    /**
     * Set in onAttach from the host activity's ViewModelProviders, so every fragment of that
     * activity gets the same instance.
     */
    var viewModel: PatientListViewModel? = null
    var listview: XRecyclerView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.fragment_patient_list, container, false)
        listview = rootView!!.findViewById(R.id.list_view)
        listview?.layoutManager = LinearLayoutManager(activity)
        // Row count and contents both come from the presenter, so the rows change only when
        // updateData calls notifyDataSetChanged.
        listview?.adapter = object : RecyclerView.Adapter<PatientListViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientListViewHolder {
                return PatientListViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.view_patient_item, parent, false))
            }

            override fun getItemCount(): Int {
                return presenter.getPatientListCount()
            }

            override fun onBindViewHolder(holder: PatientListViewHolder, position: Int) {
                presenter.bindPatientData(position, holder)
                // The lookup runs at click time against the view model's live data; if that list
                // is null or has no entry at this position, phrCode is passed as null.
                holder.onClick {
                    val intent = Intent(activity!!, CordovaBrowser::class.java)
                    intent.putExtra("url", IonicUrlConfig.getPatientPageRouter(presenter.viewModel.livedata.value?.get(position)?.phrCode))
                    startActivity(intent)
                }
            }
        }
        // Only pull-down refresh is used, so onLoadMore is left empty.
        listview?.setLoadingMoreEnabled(false)
        listview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // The caregiver code is read fresh on each refresh rather than cached in the
                // fragment.
                val caregiverCode = AppSettingUtil.getCaregiverCode()
                presenter.getPatientList(caregiverCode)
            }

            override fun onLoadMore() {
            }
        })

        rootView.findViewById<View>(R.id.search_View).setOnClickListener {
            val activity = activity;
            if (activity != null) {
                val intent = Intent(activity, SearchPatientActivity::class.java)
                activity.startActivity(intent)
            }
        }
        // The function bar is forced visible because the layout may hide it by default.
        val patientFunctionView = rootView.findViewById<View>(R.id.function_view).apply {
            visibility = View.VISIBLE
        }
        patientFunctionView.findViewById<View>(R.id.ll_add_patient)
                .setOnClickListener {
                    val intent = Intent(activity, AddPatientActivity::class.java)
                    // The result callback ignores the result; the list is reloaded by onResume
                    // when this fragment comes back to the foreground.
                    startActivityForResult(intent, { _ -> }, null)
                }
        patientFunctionView.findViewById<View>(R.id.ll_group_message).setOnClickListener {
        }
        patientFunctionView.findViewById<View>(R.id.ll_group_management).setOnClickListener {
            val intent = Intent(activity!!, CordovaBrowser::class.java)
            intent.putExtra("url", IonicUrlConfig.getGroupManagementRouter())
            startActivity(intent)
        }
        return rootView
    }

    /**
     * Reloads on every resume, so returning from search, add-patient or a web page shows current
     * data.
     */
    override fun onResume() {
        super.onResume()
        val caregiverCode = AppSettingUtil.getCaregiverCode()
        presenter.getPatientList(caregiverCode)
    }

    /**
     * Both completion calls are made because either indicator could be active; load-more is
     * disabled, so normally only refresh matters.
     */
    override fun hidePullDownIndicator() {
        listview?.loadMoreComplete()
        listview?.refreshComplete()
    }

    override fun showPullDownIndicator() {
    }

    /**
     * The list argument is not used, because the adapter reads its rows through the presenter.
     */
    override fun updateData(list: List<PatientVO>) {
        listview?.adapter?.notifyDataSetChanged()
    }

    override fun onAttach(activity: android.content.Context?) {
        super.onAttach(activity)
        // The host must be a FragmentActivity, or this cast throws a ClassCastException.
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(PatientListViewModel::class.java)
    }

    override fun navigateToIM(message: ConsultMessageVO?) {

    }

    /**
     * This depends on onAttach having set viewModel: the repo is attached only when viewModel is
     * non-null, and the !! below throws if it is still null.
     */
    override fun createPresenter(): PatientListPresenter {
        val caregiverCode = AppSettingUtil.getCaregiverCode()
        viewModel?.let {
            // The local repository is keyed by the current caregiver code.
            val localRepo = LocalRepo(caregiverCode)
            val remoteRepo = RemoteRepo()
            it.repo = PatientRepo(localRepo, remoteRepo)
        }
        return PatientListPresenter(viewModel!!)
    }

    override fun updateMessage(list: List<ConsultMessageVO>) {
    }

    override fun updateOneItem(position: Int, vo: ConsultMessageVO?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val caregiverCode = AppSettingUtil.getCaregiverCode()
        // The presenter is initialised each time the view is created, before the first onResume
        // load.
        presenter.init(caregiverCode)
    }

}
