/*
 * Shows a doctor's quick-reply phrases in a list under a title bar and reloads them from Service
 * each time the screen resumes. A header row opens EditFastReplyActivity to add a phrase. A long
 * press on a phrase opens an edit/delete popup, and delete calls the server, then fetches the list
 * again. Tapping a phrase stores it in the activity's own intent and finishes. The overridden
 * finish returns RESULT_OK with that intent, which also carries the adapter's current list.
 */
package cyvofen.com.im.fastreply

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.ListView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView
import cyvofen.com.im.BaseActivity
import cyvofen.com.im.R
import cyvofen.com.im.Service
import cyvofen.com.im.entity.Reply
import cyvofen.com.im.widget.ClickListener
import cyvofen.com.im.widget.PopupEditMenu
import cyvofen.com.im.widget.TitleView

class FastReplyActivity : BaseActivity(){

    lateinit var doctorCode:String
    lateinit var fastReplyAdapter:FastReplyAdapter
    lateinit var fastReplyListView:ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The doctor code is read once here and reused by every server call and every launch of
        // the edit screen.
        doctorCode = intent.getStringExtra("doctor_code")
        relativeLayout{
            ankoView({ TitleView(it) }, 0){
                id = R.id.title
                title = "快捷回复"
            }.lparams(matchParent,dip(50))

            listView{
                id = R.id.rootview
                // The header takes list position 0, so every phrase row sits one position after
                // its adapter index.
                addHeaderView(UI {
                    relativeLayout {
                        linearLayout {
                            imageView {
                                setImageResource(R.drawable.add)
                            }
                            textView {
                                text = "新增回复短语"
                                textColorResource = R.color.color_green
                            }.lparams(wrapContent,wrapContent){
                                leftMargin=dip(10)
                            }
                        }.lparams(wrapContent,wrapContent){
                            // padding and gravity are applied to the enclosing header layout
                            padding = dip(10)
                            centerInParent()
                            setGravity(Gravity.CENTER_VERTICAL)
                        }
                    }.onClick {
                        startActivity<EditFastReplyActivity>("doctor_code" to doctorCode)
                    }
                }.view)
                // The adapter must be assigned here, because onResume and finish both read it.
                fastReplyAdapter = FastReplyAdapter(this@FastReplyActivity)
                adapter = fastReplyAdapter
                onItemLongClick { _, _, position, _ ->
                    val menu = PopupEditMenu(this@FastReplyActivity)
                    menu.op = (object:ClickListener{
                        override fun onEditClick() {
                            menu.dismiss()
                            // Subtracting one removes the header offset: the first phrase, at list
                            // position 1, maps to adapter index 0.
                            val reply = fastReplyAdapter.getItem(position-1) as Reply
                            startActivity<EditFastReplyActivity>("reply" to reply,"doctor_code" to doctorCode)
                        }

                        override fun onDeleteClick() {
                            menu.dismiss()
                            val reply = fastReplyAdapter.getItem(position-1) as Reply
                            // flatMap swaps the delete result for a fresh fetch, so onNext
                            // receives the updated list rather than the delete response.
                            Service.deleteReply(doctorCode,reply.replyCode,reply.replyContent)
                                    .doOnSubscribe { showWaitingDialog() }
                                    .flatMap { Service.getReplyFromServer(doctorCode) }
                                    .doFinally { dismissWaitingDialog() }
                                    .subscribe(object : Observer<List<Reply>> {

                                        override fun onNext(value: List<Reply>) {
                                            // The cast assumes Service emits an ArrayList; the
                                            // adapter's contents are replaced wholesale.
                                            fastReplyAdapter.updateData(value as ArrayList<Reply>)
                                        }

                                        override fun onError(e: Throwable) {
                                            // On failure the error is only printed, and the list
                                            // keeps its previous contents.
                                            println(e)
                                        }

                                        override fun onComplete() {
                                        }


                                        override fun onSubscribe(d: Disposable) {
                                            showWaitingDialog()
                                        }
                                    })
                        }
                    })
                    menu.show()
                    true
                }

                onItemClick { _, _, position, _ ->
                    val intent = intent
                    val reply = fastReplyAdapter.getItem(position-1) as Reply
                    intent.putExtra("reply",reply)
                    finish()
                }
                fastReplyListView = this
            }.lparams(matchParent,matchParent){
                below(R.id.title)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, phrases added or edited in EditFastReplyActivity show
        // up when the user comes back.
        Service.getReplyFromServer(doctorCode)
                .doOnSubscribe { showWaitingDialog() }
                .doFinally { dismissWaitingDialog() }
                .subscribe(object: Observer<List<Reply>> {
                    override fun onNext(value: List<Reply>) {
                        fastReplyAdapter.updateData(value as ArrayList<Reply>)
                    }
                    // Errors are ignored here, so the list keeps whatever it last showed.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        showWaitingDialog()
                    }
                })
    }

    override fun finish() {
        val intent = intent
        // Any call to finish attaches the current list under reply_list; a "reply" extra is
        // present only if the user tapped a phrase before this.
        intent.putParcelableArrayListExtra("reply_list",fastReplyAdapter.fastReplyData)
        setResult(Activity.RESULT_OK,intent)
        super.finish()
    }
}
