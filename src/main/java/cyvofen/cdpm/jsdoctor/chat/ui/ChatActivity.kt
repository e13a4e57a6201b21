/*
 * Runs a chat screen in MVP form: the activity builds a ChatPresenter over a ChatRepo that joins a
 * context-backed LocalRepo with a RemoteRepo, and it implements ChatView so the presenter can
 * drive it. onCreate sets up the message list with a spacer header and a ChatAdapter that gets its
 * row count from the same presenter and sends row taps to it. It then asks the presenter for the
 * tip guide, the prescription status and the first message load. Views are looked up lazily, so
 * none may be touched before setContentView. One MediaPlayer is shared by all audio messages and
 * released in onDestroy.
 */
package cyvofen.cdpm.jsdoctor.chat.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import java.io.IOException
import java.util.ArrayList
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.chat.presenter.ChatPresenter
import cyvofen.cdpm.jsdoctor.chat.repository.ChatRepo
import cyvofen.cdpm.jsdoctor.chat.repository.LocalRepo
import cyvofen.cdpm.jsdoctor.chat.repository.RemoteRepo
import cyvofen.cdpm.jsdoctor.home.model.MessageVO
import cyvofen.client.mvp.BaseMvpActivity
import cyvofen.com.im.imageBrowser.ImageActivity
import cyvofen.com.im.statics.UmengEvent
import cyvofen.com.im.util.AppSettingUtil
import cyvofen.com.im.widget.FastReplyTipPopupWindow
import cyvofen.com.im.widget.ImInputLayout
import cyvofen.com.im.widget.imInputView.EmojiDataUtil

class ChatActivity : BaseMvpActivity<ChatView, ChatPresenter>(), ChatView {
    /**
     * Holds the message last marked as playing, so its flag can be cleared when another message
     * starts.
     */
    private var pMessage: MessageVO? = null

    /**
     * Each lazy lookup runs findViewById once, on first access, and casts the result.
     */
    val receiveQuestionView: TextView by lazy {
        findViewById(R.id.receive_question) as TextView
    }

    private val prescriptionStatusBar: RelativeLayout by lazy {
        findViewById(R.id.prescription_status_bar) as RelativeLayout
    }

    private val prescriptionStatusText: TextView by lazy {
        findViewById(R.id.prescription_status_text) as TextView
    }

    val inputLayout: ImInputLayout by lazy {
        findViewById(R.id.bottom_layout) as ImInputLayout
    }

    val title: TextView by lazy {
        findViewById(R.id.title) as TextView
    }

    val baseInformationButton: FrameLayout by lazy {
        findViewById(R.id.base_information) as FrameLayout
    }

    val messagesList: XRecyclerView by lazy {
        findViewById(R.id.messages_list) as XRecyclerView
    }

    override fun createPresenter(): ChatPresenter {
        val context = this
        val caregiverCode = AppSettingUtil.getCaregiverCode(context)
        AppSettingUtil.getCaregiverName(context)
        // The presenter is tied to the stored caregiver code and gets both repositories through
        // one ChatRepo.
        return ChatPresenter(caregiverCode, ChatRepo(LocalRepo(context), RemoteRepo()))
    }


    override fun hidePrescriptionStatusBar(headerCount: String) {
        prescriptionStatusBar.visibility = View.GONE
    }

    override fun showPrescriptionStatusBar(headerCount: String) {
    }

    override fun showQuestionButton(content: String) {
    }

    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * Tapping the message that is playing stops it: the player stops, the flag is cleared and the
     * method returns. For example, if A is playing, a tap on A stops it, while a tap on B stops A
     * and then loads B's localPath.
     */
    override fun playAudio(message: MessageVO) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            if (message.isAudioPlaying) {
                message.isAudioPlaying = false
                return
            }
        }
        try {
            // Returns the player to its idle state, so setDataSource is allowed after an earlier
            // play or stop.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(message.localPath)
            mediaPlayer.prepare()
            mediaPlayer.setOnPreparedListener {
                it.start()
                // Clears the flag on the message that played before, so at most one message stays
                // marked as playing.
                pMessage?.apply {
                    isAudioPlaying = false
                }
                pMessage = message
                message.isAudioPlaying = true
            }
            mediaPlayer.setOnCompletionListener { message.isAudioPlaying = false }
            // Returning false means MediaPlayer also calls the completion listener, which clears
            // the message's playing flag.
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.reset()
                return@setOnErrorListener false
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun requestAudioFocus() {
        audioManager?.apply {
            // Asks for short-term exclusive focus on the music stream, and the listener ignores
            // later focus changes.
            audioManager.requestAudioFocus({ }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        }
    }

    /**
     * Sends a broadcast within the app instead of starting an activity. Only receivers registered
     * with LocalBroadcastManager for this action get the URL.
     */
    override fun navigatePrescription(url: String) {
        val intent = Intent("actionOpenPrescription")
        intent.putExtra("type", "prescription")
        intent.putExtra("prescriptionUrl", url)
        LocalBroadcastManager.getInstance(this@ChatActivity).sendBroadcast(intent)
    }

    /**
     * ImageActivity reads the start index and the URL list under these extra keys.
     */
    override fun navigateToGallery(currentPosition: Int, images: ArrayList<String>) {
        val intent = Intent(this, ImageActivity::class.java)
        intent.putExtra("extraImagePosition", currentPosition)
        intent.putExtra("extraImageUrls", images)
        startActivity(intent)
    }

    override fun showTipGuide() {
        val pw = FastReplyTipPopupWindow(this)
        pw.show(inputLayout)
    }

    override fun initInputView() {
        inputLayout.init("")
        // Typed text goes straight to the presenter, and the audio callbacks below do nothing.
        inputLayout.setOnSendClickListener(object : ImInputLayout.OnSendClickListener {
            override fun onSendClick(content: String) {
                presenter.sendMessage(content)
            }
        })

        inputLayout.setAudioInputListener(object : ImInputLayout.AudioInputListener {
            override fun onComplete(wavFilePath: String, spxFilePath: String, duration: Int) {

            }

            override fun onFailure() {

            }

            override fun onCancel() {

            }
        })
        inputLayout.setEmojiView(EmojiDataUtil.getEmojiEntitiesFromJson(this))


    }

    override fun updateChatList() {
        // The null check skips the refresh if no adapter has been attached yet. Otherwise every
        // row is rebound.
        messagesList.adapter?.apply {
            notifyDataSetChanged()
        }

        messagesList.post {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // An empty full-width header gives the list a spacer row above the messages.
        val space = FrameLayout(this)
        space.layoutParams = AbsListView.LayoutParams(matchParent, wrapContent)
        messagesList.addHeaderView(space)

        // The adapter must be attached before getMessageList below, so that updateChatList finds
        // it.
        messagesList.adapter = ChatAdapter(presenter)
        messagesList.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Records the pull-to-refresh as an analytics event before the list is reloaded.
                UmengEvent.onEvent(this@ChatActivity, "showIm", "im模块", "下拉刷新")
                presenter.getMessageList()
            }

            override fun onLoadMore() {

            }
        })


        presenter.handleTipGuide()
        presenter.handlePrescriptionStatus()




        presenter.getMessageList()

    }

    override fun onDestroy() {
        // Touching the lazy property here creates a player even if no audio was ever played, and
        // release then frees it.
        mediaPlayer.release()
        super.onDestroy()
    }
}
