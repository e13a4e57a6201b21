// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_refund_reason_commit
// (kotlinx.android.synthetic.main.activity_refund_reason_commit): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_refund_reason_commit

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import cyvofen.com.im.R
import cyvofen.com.im.widget.TitleView

val Activity.counter: TextView get() = findViewById(R.id.counter)
val Activity.refund_reason: EditText get() = findViewById(R.id.refund_reason)
val Activity.title_bar: TitleView get() = findViewById(R.id.title_bar)
