/*
 * Sets up the About screen by hiding the subtitle and setting a fixed title. Tapping the welcome
 * layout starts LeadActivity with the boolean extra is_return set to true. The layout-bound back
 * handler closes this activity.
 */
package cyvofen.cdpm.jsdoctor.settings

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.ui.LeadActivity

class AboutActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.subtitle).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.title).text = "关于"
        findViewById<View>(R.id.welcome_layout).setOnClickListener {
            val intent = Intent(this@AboutActivity, LeadActivity::class.java)
            // This boolean is the only extra passed to LeadActivity.
            intent.putExtra("is_return", true)
            startActivity(intent)
        }
    }

    // Click handler referenced from the layout
    fun back(view: View) {
        finish()
    }
}
