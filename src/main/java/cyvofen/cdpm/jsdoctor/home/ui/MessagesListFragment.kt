/*
 * Shows the doctor's consultation message list in a pull-to-refresh view and opens a chat screen
 * when a row is tapped. The view model is fetched in onAttach, and createPresenter gives it a
 * repository and wraps it in the presenter, so onAttach must run before the presenter is built.
 * The presenter holds the messages: the adapter asks it for the count and for row binding, and it
 * calls back through updateMessage, updateOneItem and hidePullDownIndicator. A chat push
 * subscription, kept in the inherited composite disposable, reloads the list on every push.
 * Tapping a row drops that subscription, and onResume restores it.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import io.reactivex.disposables.Disposable

import cyvofen.chatPush
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.presenter.PatientListPresenter
import cyvofen.cdpm.jsdoctor.home.repo.LocalRepo
import cyvofen.cdpm.jsdoctor.home.repo.PatientRepo
import cyvofen.cdpm.jsdoctor.home.repo.RemoteRepo
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.mvp.ViewFragment
import cyvofen.client.mvp.ViewHolderBinding
import cyvofen.client.mvp.disposeTo
import cyvofen.com.im.ImActivity
import cyvofen.com.im.util.AppSettingUtil

class MessagesListFragment : ViewFragment<PatientListView, PatientListPresenter>(),PatientListView {

    /**
     * Scoped to the host activity, so fragments of the same activity share this instance.
     */
    var viewModel: PatientListViewModel? = null
    var listview: XRecyclerView? = null
    /**
     * Current chat push subscription; onResume checks its disposed state to decide whether to
     * subscribe again.
     */
    var disposable: Disposable? = null

    override fun updateData(list: List<PatientVO>) {}

    override fun createPresenter(): PatientListPresenter {
        val doctorCode = AppSettingUtil.getCaregiverCode()
        // The local repository is built with the caregiver code read at presenter creation.
        viewModel?.repo = PatientRepo(localRepo = LocalRepo(doctorCode),
                remoteRepo = RemoteRepo())
        return viewModel!!.let { PatientListPresenter(it) }
    }

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        // The cast assumes the host is a FragmentActivity.
        viewModel = ViewModelProviders.of((activity as FragmentActivity)).get(PatientListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_patient_list, container, false)
        listview = view.findViewById(R.id.list_view)
        listview?.layoutManager = LinearLayoutManager(activity)
        // Only pull-down refresh is used, which is why onLoadMore is empty.
        listview?.setLoadingMoreEnabled(false)
        listview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                val doctorCode = AppSettingUtil.getCaregiverCode()
                presenter.getLatestMessageListByMaxMessageId(doctorCode)
            }
        })

        listview?.adapter = object : RecyclerView.Adapter<MessageListViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageListViewHolder {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.view_patient_item,
                                parent, false)
                return MessageListViewHolder(view)
            }

            override fun getItemCount(): Int {
                // A null count from the presenter shows as an empty list.
                return presenter.getMessageListCount() ?: 0
            }

            override fun onBindViewHolder(holder: MessageListViewHolder, position: Int) {
                presenter.bindMessageData(position, holder)
                holder.onClick {
                    (disposable)?.let { compositeDisposable.remove(it) }
                    val intentIM = Intent(activity, ImActivity::class.java)
                    // Every extra is read from the message at the position captured when this row
                    // was bound.
                    intentIM.putExtra("sender_id", presenter.getMessage(position).senderCode)
                    intentIM.putExtra("receiver_id", presenter.getMessage(position).receiverCode)
                    intentIM.putExtra("chatCode", presenter.getMessage(position).chatCode)
                    intentIM.putExtra("questionId", presenter.getMessage(position).questionId)
                    intentIM.putExtra("patient_name", presenter.getMessage(position).name)
                    activity?.startActivity(intentIM)
                    // The row is marked read only after the chat screen is started.
                    presenter.setReadStatus(position)
                }
            }
        }

        val search_View = view.findViewById<View>(R.id.search_View)
        search_View.setOnClickListener({ view -> activity?.startActivity(Intent(activity, SearchPatientActivity::class.java)) })
        val doctorCode = AppSettingUtil.getCaregiverCode()
        // Each chat push reloads the list for the doctor code read when subscribing.
        disposable = chatPush.subscribe({
            presenter.getLatestMessageListByMaxMessageId(doctorCode)//收到Push之后刷新列表
        }, { error -> toast(error) })
        disposable?.disposeTo(compositeDisposable)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val doctorCode = AppSettingUtil.getCaregiverCode()
        // First load when the view is ready; onResume then also runs the local reload.
        presenter.getLatestMessageListByMaxMessageId(doctorCode)
    }

    /**
     * 重新刷新一下本地数据
     */
    override fun onResume() {
        super.onResume()
        val doctorCode = AppSettingUtil.getCaregiverCode()
        // Reloads from local data on each resume, for example after returning from the chat
        // screen.
        presenter.getLocalLatestMessageListByMaxMessageId(doctorCode)
        // A null subscription compares as not true, so only a disposed one is replaced; the new
        // one uses the doctor code read on this resume.
        if (disposable?.isDisposed == true) {
            disposable = chatPush.subscribe({
                presenter.getLatestMessageListByMaxMessageId(doctorCode)
            }, { error -> toast(error) })
            disposable?.disposeTo(compositeDisposable)
        }
    }

    override fun updateMessage(list: List<ConsultMessageVO>) {
        // Redraws every row; the adapter reads the new data back from the presenter.
        listview?.adapter?.notifyDataSetChanged()
    }

    override fun updateOneItem(position: Int, vo: ConsultMessageVO?) {
        listview?.notifyItemChanged(position)
    }

    override fun navigateToIM(message: ConsultMessageVO?) {}


    override fun hidePullDownIndicator() {
        // Ends both the load-more and the refresh indicator, so either kind of load can finish
        // through this call.
        listview?.loadMoreComplete()
        listview?.refreshComplete()
    }

    override fun showPullDownIndicator() {}
}
