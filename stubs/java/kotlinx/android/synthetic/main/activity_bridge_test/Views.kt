// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_bridge_test
// (kotlinx.android.synthetic.main.activity_bridge_test): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_bridge_test

import android.app.Activity
import android.view.View
import cyvofen.cdpm.jsdoctor.R
import dsbridge.DWebView

val Activity.back_layout: View get() = findViewById(R.id.back_layout)
val Activity.bottom_back: View get() = findViewById(R.id.bottom_back)
val Activity.bottom_close: View get() = findViewById(R.id.bottom_close)
val Activity.webview: DWebView get() = findViewById(R.id.webview)
