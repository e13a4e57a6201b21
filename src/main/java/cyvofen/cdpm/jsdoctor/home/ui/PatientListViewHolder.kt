/*
 * Binds one PatientVO into a patient row showing name, remark, relation tag, time and a rounded
 * avatar loaded through Universal Image Loader. The fragment's adapter creates it, binds it
 * through the presenter and sets the row tap through onClick.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer

import cyvofen.cdpm.jsdoctor.R
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.client.mvp.ViewHolderBinding

class PatientListViewHolder(val ui: View) : RecyclerView.ViewHolder(ui), ViewHolderBinding<PatientVO> {
    private val nameView: TextView = ui.findViewById(R.id.name)
    private val noteView: TextView = ui.findViewById(R.id.note)
    private val typeView: TextView = ui.findViewById(R.id.type)
    private val timeView: TextView = ui.findViewById(R.id.time)
    private val avatarView: ImageView = ui.findViewById(R.id.avatar)

    init {
        // The shared item layout has a red point, which is hidden once at construction; onBind
        // never shows it again.
        ui.findViewById<View>(R.id.red_point).visibility = View.GONE
    }

    /**
     * With a null vo every text is set to null and is shown empty; the avatar gets a null URI and
     * shows the empty-URI placeholder.
     */
    override fun onBind(vo: PatientVO?) {
        nameView.text = vo?.name
        noteView.text = vo?.remarkContent
        typeView.text = vo?.relationTag
        timeView.text = vo?.time
        // The tag is made visible even when relationTag is null.
        typeView.visibility = View.VISIBLE
        val displayImageOptions: DisplayImageOptions
        // Only the value "2" selects the female_portrait placeholder; any other value, including
        // null, falls to male_portrait.
        if (vo?.sex == "2") {
            // Options: disk cache only, no memory cache, power-of-two downsampling, RGB_565 to
            // halve bitmap memory, and a 90 px corner radius for the rounded avatar. The same
            // placeholder is used for loading, empty and failed loads.
            displayImageOptions = DisplayImageOptions.Builder().showImageOnLoading(R.drawable.female_portrait)
                    .showImageForEmptyUri(R.drawable.female_portrait)
                    .showImageOnFail(R.drawable.female_portrait).cacheOnDisk(true).cacheInMemory(false)
                    .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(RoundedBitmapDisplayer(90)).bitmapConfig(Bitmap.Config.RGB_565).build()
        } else {
            displayImageOptions =
                    DisplayImageOptions.Builder().showImageOnLoading(R.drawable.male_portrait)
                            .showImageForEmptyUri(R.drawable.male_portrait)
                            .showImageOnFail(R.drawable.male_portrait).cacheOnDisk(true).cacheInMemory(false)
                            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .displayer(RoundedBitmapDisplayer(90)).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        // The options are rebuilt on every bind. The loader cancels any earlier request on the
        // same ImageView, so a recycled row does not show another patient's avatar.
        ImageLoader.getInstance().displayImage(vo?.imageUrl, avatarView, displayImageOptions);
    }

    override fun onBindPortrait(vo: PatientVO?) {
        super.onBindPortrait(vo)
    }

    /**
     * Each call replaces the row's previous listener, so after a rebind only the newest closure
     * runs.
     */
    fun onClick(op: () -> Unit) {
        ui.setOnClickListener { op() }
    }
}
