/*
 * Binds one ConsultMessageVO into a list row. onBind fills the texts and the unread marker, and
 * onBindPortrait loads the avatar through Universal Image Loader with a placeholder picked from
 * the item's sex. Child views are looked up once, when the holder is built. onClick makes the
 * whole row clickable.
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
import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.client.mvp.ViewHolderBinding

class MessageListViewHolder(val ui: View) : RecyclerView.ViewHolder(ui), ViewHolderBinding<ConsultMessageVO> {

    private val nameView = ui.findViewById<TextView>(R.id.name)
    private val noteView = ui.findViewById<TextView>(R.id.note)
    private val typeView = ui.findViewById<TextView>(R.id.type)
    private val timeView = ui.findViewById<TextView>(R.id.time)
    private val avatarView = ui.findViewById<ImageView>(R.id.avatar)

    /**
     * The type_layout container acts as the unread marker.
     */
    private val redpointView = ui.findViewById<View>(R.id.type_layout)

    /**
     * Each call replaces the row's previous click listener, and op runs on every tap.
     */
    fun onClick(op : ()-> Unit) {
        ui.setOnClickListener { op() }
    }

    /**
     * A null item sets every text to null, and the marker stays visible.
     */
    override fun onBind(vo: ConsultMessageVO?) {
        nameView.text = vo?.name
        noteView.text = vo?.message
        typeView.text = vo?.type
        timeView.text = vo?.date

        // The marker is hidden only when isRead is exactly true, so both false and null show it.
        redpointView.visibility = if (vo?.isRead == true) View.GONE else View.VISIBLE
    }

    override fun onBindPortrait(t: ConsultMessageVO?) {
        var options: DisplayImageOptions
        val sex = t?.sex
        // Only the string "2" picks the female placeholder. Any other value, including null, gets
        // the male one.
        options = if ("2" == sex) {
            // The placeholder is shown while loading, for an empty URI and on failure. Images are
            // cached on disk but not in memory, decoded at power-of-two downsampling and rounded
            // with a 90 px corner radius.
            DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.female_portrait)
                    .showImageForEmptyUri(R.drawable.female_portrait)
                    .showImageOnFail(R.drawable.female_portrait).cacheOnDisk(true)
                    .cacheInMemory(false).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(RoundedBitmapDisplayer(90))
                    .bitmapConfig(Bitmap.Config.RGB_565).build()
        } else {
            DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.male_portrait)
                    .showImageForEmptyUri(R.drawable.male_portrait)
                    .showImageOnFail(R.drawable.male_portrait).cacheOnDisk(true)
                    .cacheInMemory(false).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(RoundedBitmapDisplayer(90))
                    .bitmapConfig(Bitmap.Config.RGB_565).build()
        }
        // A null item passes a null url, which the loader handles as an empty URI and shows the
        // placeholder.
        ImageLoader.getInstance().displayImage(t?.url, avatarView, options)
    }
}
