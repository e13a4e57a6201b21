/*
 * Header view for a visit. It binds its child views once inflation finishes, so it works only when
 * inflated from XML that contains these ids. updateBasicInfo fills the name, age, gender icon,
 * date, organization and doctor from one dto.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dto.BaseDto;

public class OutPatientTopView extends LinearLayout {

    private ImageView typeView;
    private TextView nameView;
    private ImageView genderView;
    private TextView ageView;
    private TextView timeView;
    private TextView agencyView;
    private TextView doctorView;

    public OutPatientTopView(Context context) {
        super(context);
    }

    public OutPatientTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        typeView = (ImageView) findViewById(R.id.type);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (ImageView) findViewById(R.id.gender);
        ageView = (TextView) findViewById(R.id.age);
        timeView = (TextView) findViewById(R.id.time);
        agencyView = (TextView) findViewById(R.id.agency_name);
        doctorView = (TextView) findViewById(R.id.doctor_name);
    }

    public void updateBasicInfo(BaseDto dto) {
        if (dto == null) {
            return;
        }
        // Names over 4 characters show their first 3 plus "...". Example: a 5-character name shows
        // 3 characters and the dots, while a 4-character name shows whole. getName must not be
        // null.
        if(dto.getName().length()>4){
            String str = dto.getName().substring(0,3)+"...";
            nameView.setText(str);
        }else {
            nameView.setText(dto.getName());
        }
        ageView.setText(dto.getAge());
        // Any dto that is not female gets the male icon.
        if (dto.isFemale()) {
            genderView.setImageResource(R.drawable.icon_female);
        } else {
            genderView.setImageResource(R.drawable.icon_male);
        }
        timeView.setText(dto.getDateALL());
        agencyView.setText(dto.getOrgName());
        // Shows "doctor (department)", or the doctor followed by a trailing space when the
        // department is empty. getDepName must not be null.
        doctorView.setText(
                String.format("%s %s", dto.getOrgDoctor(),
                        dto.getDepName().isEmpty() ? "" : "(" + dto.getDepName() + ")"));
    }
}
