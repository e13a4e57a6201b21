/*
 * Custom row layout for a report card, showing a title, up to three tag and name pairs, an
 * optional number and a dotted line. Its child views are looked up once in onFinishInflate, so the
 * row must come from XML inflation before any update call. The update overloads funnel into the
 * seven-argument version, except the two-argument one, which toggles the whole row's visibility
 * rather than only the title. The owning view holder sets the dot line's layer type and margins as
 * the rows fill in.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

public class MedicalListItem extends LinearLayout {

    private TextView titleView;
    private TextView name1View;
    private TextView name2View;
    private TextView name3View;
    private TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private TextView numberView;
    private View dottedLine;

    public MedicalListItem(Context context) {
        super(context);
    }

    public MedicalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        name1View = (TextView) findViewById(R.id.name1);
        name2View = (TextView) findViewById(R.id.name2);
        name3View = (TextView) findViewById(R.id.name3);
        tag1View = (TextView) findViewById(R.id.tag1);
        tag2View = (TextView) findViewById(R.id.tag2);
        tag3View = (TextView) findViewById(R.id.tag3);
        numberView = (TextView) findViewById(R.id.number);
        dottedLine = findViewById(R.id.dot_line);

    }

    /**
     * Makes the number view visible on every call; a null number is shown as an empty string.
     */
    public void updateNumber(String number) {
        numberView.setVisibility(View.VISIBLE);
        numberView.setText(number == null ? "" : number);
    }

    /**
     * Passes empty strings for every tag and name, so only the title can stay visible.
     */
    public void update(String title) {
        update(title, "", "", "", "", "", "");
    }

    /**
     * A null or empty title hides the entire row, not only the title view. All tags and the second
     * and third names are always hidden, so only name1 can show.
     */
    public void update(String title, String name1) {
        if(title != null && !title.isEmpty()) {
            setVisibility(VISIBLE);
            titleView.setText(title);
        }else {
            setVisibility(GONE);
        }

        if(name1 != null && !name1.isEmpty()) {
            name1View.setVisibility(VISIBLE);
            name1View.setText(name1);
        }else {
            name1View.setVisibility(GONE);
        }
        tag1View.setVisibility(GONE);
        tag2View.setVisibility(GONE);
        tag3View.setVisibility(GONE);
        name2View.setVisibility(GONE);
        name3View.setVisibility(GONE);

    }

    /**
     * false selects a hardware layer and true a software layer.
     */
    public void updateDotLine(boolean isLayeView) {
        if(!isLayeView) {
            dottedLine.setLayerType(LAYER_TYPE_HARDWARE, null);
        }else {
            dottedLine.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * color is a resource id, resolved through the context for each view. The title keeps its own
     * color.
     */
    public void updateColor(int color) {
        name1View.setTextColor(getContext().getResources().getColor(color));
        name2View.setTextColor(getContext().getResources().getColor(color));
        name3View.setTextColor(getContext().getResources().getColor(color));
        tag1View.setTextColor(getContext().getResources().getColor(color));
        tag2View.setTextColor(getContext().getResources().getColor(color));
        tag3View.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * Both names are shown without tags, in the first and second slots.
     */
    public void update(String title, String name1, String name2) {
        update(title, "", name1, "", name2, "", "");
    }

    public void updateTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Each of the seven views is shown only for a non-null, non-empty string and hidden otherwise,
     * so a later call can hide what an earlier call showed.
     */
    public void update(String title, String tagNameOne, String nameOne, String tagNameTwo, String nameTwo, String tagNameThree, String nameThree) {

        // 设置标题
        if (title != null && !title.isEmpty()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }else {
            titleView.setVisibility(GONE);
        }


        // 设置名称1
        if(nameOne != null && !nameOne.isEmpty()) {
            name1View.setVisibility(VISIBLE);
            name1View.setText(nameOne);
        }else {
            name1View.setVisibility(GONE);
        }


        // 设置标签1
        if(tagNameOne != null && !tagNameOne.isEmpty()) {
            tag1View.setVisibility(VISIBLE);
            tag1View.setText(tagNameOne);
        }else {
            tag1View.setVisibility(GONE);
        }

        // 设置名称2
        if(nameTwo != null && !nameTwo.isEmpty()) {
            name2View.setVisibility(VISIBLE);
            name2View.setText(nameTwo);
        }else {
            name2View.setVisibility(GONE);
        }

        // 设置标签2
        if(tagNameTwo != null && !tagNameTwo.isEmpty()) {
            tag2View.setVisibility(VISIBLE);
            tag2View.setText(tagNameTwo);
        }else {
            tag2View.setVisibility(GONE);
        }

        // 设置名称3
        if(nameThree != null && !nameThree.isEmpty()) {
            name3View.setVisibility(VISIBLE);
            name3View.setText(nameThree);
        }else {
            name3View.setVisibility(GONE);
        }
        // 设置标签3
        if(tagNameThree != null && !tagNameThree.isEmpty()) {
            tag3View.setVisibility(VISIBLE);
            tag3View.setText(tagNameThree);
        }else {
            tag3View.setVisibility(GONE);
        }
    }

    /**
     * Edits the dot line's existing layout params in place: zero side margins and a 10 dp top
     * margin, converted to pixels.
     */
    public void extendDotLine() {
        int margin = CommonUtil.dip2px(getContext(), 10);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dottedLine.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
    }

    /**
     * Edits the existing layout params in place, insetting both sides and the top by 10 dp.
     */
    public void collapseDotLine() {
        int margin = CommonUtil.dip2px(getContext(), 10);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dottedLine.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, 0);
    }
}
