/*
 * Gives each label the name from its LabelView's mark, or null when either is null.
 */
package cyvofen.com.im

import android.widget.TextView

import com.donkingliang.labels.LabelsView

object PatientMarkLabelTextProvider : LabelsView.LabelTextProvider<LabelView> {
    override fun getLabelText(label: TextView?, position: Int, data: LabelView?): CharSequence? {
        return data?.mark?.name
    }

}
