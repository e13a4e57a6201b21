/*
 * Screen opened by startPhotoActivity; its creation only runs the base activity setup.
 */
package cyvofen.com.im.transaction

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class PhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
