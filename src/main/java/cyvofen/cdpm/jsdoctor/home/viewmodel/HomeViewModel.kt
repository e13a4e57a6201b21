/*
 * Holds observable home state; both LiveData values stay null until something sets them.
 */
package cyvofen.cdpm.jsdoctor.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class HomeViewModel: ViewModel() {
    val newService = MutableLiveData<Int>()
    val hasNewChatMessage = MutableLiveData<Boolean>() //有无新聊天消息

}
