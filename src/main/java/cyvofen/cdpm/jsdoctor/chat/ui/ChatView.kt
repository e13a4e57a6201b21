/*
 * Defines what the presenter can ask of the chat screen: status bar and question UI, audio focus
 * and playback, prescription and gallery navigation, tip guide, list refresh and input setup.
 */
package cyvofen.cdpm.jsdoctor.chat.ui

import java.util.ArrayList
import cyvofen.cdpm.jsdoctor.home.model.MessageVO
import cyvofen.client.mvp.BaseMvpView

interface ChatView : BaseMvpView {
    fun hidePrescriptionStatusBar(headerCount: String)

    fun showPrescriptionStatusBar(headerCount: String)

    fun showQuestionButton(content:String)

    fun requestAudioFocus()

    fun playAudio(message: MessageVO)

    fun navigatePrescription(url: String)

    fun navigateToGallery(currentPosition: Int, images: ArrayList<String>)

    fun showTipGuide()

    fun updateChatList()

    fun initInputView()
}
