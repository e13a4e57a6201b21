/*
 * Shows a patient search screen: each edit of the search box sends the text to the presenter,
 * which holds the matching patients, and the presenter refreshes the list through update. The list
 * adapter keeps no data of its own. It asks the presenter for the row count and has it fill each
 * row holder, so the presenter's patient list is the one source that rows and click handlers read.
 * Tapping a row opens the patient's page in CordovaBrowser, and the cancel button closes the
 * screen.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.cyvofen.plugins.IMBridge.IonicUrlConfig
import cyvofen.cdpm.jsdoctor.CordovaBrowser
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.presenter.SearchPatientPresenter
import cyvofen.cdpm.jsdoctor.home.repo.LocalRepo
import cyvofen.cdpm.jsdoctor.home.viewmodel.SearchPatientViewModel
import cyvofen.client.mvp.BaseMvpActivity
import cyvofen.com.im.util.AppSettingUtil
import android.content.Intent

class SearchPatientActivity : BaseMvpActivity<SearchPatientView, SearchPatientPresenter>(), SearchPatientView {

    lateinit var emptyView:View
    lateinit var listview:XRecyclerView

    /**
     * Only redraws the list; rows are read back from the presenter, so the passed list is not read
     * here.
     */
    override fun update(patients:MutableList<PatientVO>){
        listview.adapter?.notifyDataSetChanged()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_patient)

        emptyView=this@SearchPatientActivity.findViewById(R.id.result_empty_layout)
        listview=this@SearchPatientActivity.findViewById<View>(R.id.list_view)as XRecyclerView
        // Gives the list the empty-result layout to show in place of rows when the presenter
        // reports no matches.
        listview.emptyView=emptyView
        listview.layoutManager=LinearLayoutManager(this)
        listview.adapter=object : RecyclerView.Adapter<PatientListViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientListViewHolder {
               var view=LayoutInflater.from(parent.context).inflate(R.layout.view_patient_item,parent,false)
                return PatientListViewHolder(view)
            }

            override fun getItemCount(): Int {
                return presenter.getSearchPatientCount()
            }
            override fun onBindViewHolder(holder: PatientListViewHolder, position: Int) {
                presenter.bindPatientData(position,holder)
                // The page route is built from the phrCode of the patient at this bound position
                // in the presenter's list.
                holder.onClick {
                    var intent= Intent(this@SearchPatientActivity,CordovaBrowser::class.java)
                    intent.putExtra("url",IonicUrlConfig.getPatientPageRouter(presenter.patients[position].phrCode))
                    startActivity(intent)
                }
            }

        }
    this@SearchPatientActivity!!.findViewById<EditText>(R.id.search_edit).addTextChangedListener(object :TextWatcher{
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Searches on every change, including when the box is cleared, which sends an empty
        // string.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.searchPatientData(s.toString())
        }

    })
        this@SearchPatientActivity!!.findViewById<View>(R.id.cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@SearchPatientActivity!!.finish()
            }

        })
    }

    override fun createPresenter(): SearchPatientPresenter {
        val caregiverCode = AppSettingUtil.getCaregiverCode()
        // The repository is built with the caregiver code read from app settings and wrapped by
        // the view model that the presenter uses.
        return SearchPatientPresenter(SearchPatientViewModel(LocalRepo(caregiverCode)))
    }
}
