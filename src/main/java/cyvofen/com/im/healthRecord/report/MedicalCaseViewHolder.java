/*
 * Builds and fills one collapsible report card: a title bar with an icon and an arrow, above an
 * ExpandableLinearLayout that holds MedicalListItem rows. The constructor binds the views and
 * makes a click on the title bar toggle the list. The layout's pre-open and pre-close callbacks
 * rotate the arrow. Callers must call inflate first to add the rows, then address them by index
 * through the update methods, which cast each child to MedicalListItem.
 */
package cyvofen.com.im.healthRecord.report;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

/**
 * Here is View Holder for our listItems.
 */
public class MedicalCaseViewHolder {
    public final TextView tv;
    public final ImageView icon;
    public final RelativeLayout arrow;
    public final View titleView;
    public final ExpandableLinearLayout listView;

    public MedicalCaseViewHolder(View view) {
        tv = (TextView) view.findViewById(R.id.title);
        icon = (ImageView) view.findViewById(R.id.icon);
        arrow = (RelativeLayout) view.findViewById(R.id.arrow);
        titleView = view.findViewById(R.id.title_bar);

        listView = (ExpandableLinearLayout) view.findViewById(R.id.listview);
        // The arrow rotation starts at the pre-open and pre-close callbacks, so it runs alongside
        // the expand or collapse; the other callbacks do nothing.
        listView.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onPreOpen() {
                createRotateAnimator(arrow, 180f, 0f).start();
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(arrow, 0f, 180f).start();
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onClosed() {

            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.toggle();
            }
        });
    }

    /**
     * Adds count rows, each inflated from medical_list_item with no parent. The later casts need
     * that layout's root to be a MedicalListItem and the dot line's parent to be a LinearLayout.
     * The margin is 10 dp, converted to pixels once before the loop. A count of 0 adds nothing.
     */
    public void inflate(LayoutInflater inflater, int count) {
        int margin = CommonUtil.dip2px(titleView.getContext(), 10);
        for (int i = 0; i < count; i++) {
            View item = inflater.inflate(R.layout.medical_list_item, null);

            // The last item's dot line spans the full width; the others are inset
            // and drawn with a software layer.
            View dotLine = item.findViewById(R.id.dot_line);
            // setLayerType exists only from API 11, so on older devices the rows keep the layer
            // and margins set in the layout.
            if (Build.VERSION.SDK_INT >= 11) {
                if (i == count - 1) {
                    dotLine.setLayerType(View.LAYER_TYPE_NONE, null);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dotLine.getLayoutParams();
                    layoutParams.setMargins(0, margin, 0, 0);
                    dotLine.setLayoutParams(layoutParams);
                } else {
                    dotLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dotLine.getLayoutParams();
                    layoutParams.setMargins(margin, margin, margin, 0);
                    dotLine.setLayoutParams(layoutParams);
                }
            }
            listView.addView(item);
        }
    }

    /**
     * Sets row i's title and shows number through MedicalListItem.update(title, name1). Row i gets
     * a hardware layer and a full-width dot line. If number is non-empty, every earlier row
     * switches to a software layer with inset margins. Example: i = 2 with number "3" changes rows
     * 0 and 1 and leaves row 2 full width.
     */
    public void updateItem(int i, String title, String number) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        item.update(title, number);
        item.updateDotLine(false);
        item.extendDotLine();
        if (number != null && !number.isEmpty()) {
            for (int ii = 0; ii < i; ii++) {
                ((MedicalListItem) listView.getChildAt(ii)).updateDotLine(true);
                ((MedicalListItem) listView.getChildAt(ii)).collapseDotLine();
            }
        }
    }

    /**
     * Drops a fractional part only when it is exactly "0", then wraps the number and unit in
     * parentheses. With unit "mg", "2.0" gives "(2mg)", "2.5" gives "(2.5mg)" and "2.00" gives
     * "(2.00mg)". number must be non-null because split is called on it; a null unit is printed as
     * "null".
     */
    public void updateNumber(int i, String number, String unit) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);

        String[] str = number.split("\\.");
        if (str.length < 0) {
            number = "";
        } else if (str.length > 1) {
            if (str[1].equals("0")) {
                number = str[0];
            }
        }
        item.updateNumber(String.format("(%s%s)", number, unit));
    }

    /**
     * This is the only update method that tolerates an index past the last row, because getChildAt
     * then returns null. colorId is a color resource id, which the row resolves.
     */
    public void updateColor(int i, int colorId) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        if (item != null) {
            item.updateColor(colorId);
        }
    }

    public void updateItem(int i, String title) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        item.update(title);
    }

    /**
     * Here color is an already resolved color value, not a resource id as in updateColor.
     */
    public void updateItem(int i, String title, int color) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        item.update(title);
        item.updateTitleColor(color);
    }

    public void updateItem(int i, String title, String tagOne, String nameOne) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        item.update(title, tagOne, nameOne);
    }

    /**
     * Tags are labels and names are the values shown beside them. Each null or empty argument
     * hides its view.
     */
    public void updateItem(int i, String title, String tagOne, String nameOne, String tagTwo, String nameTwo, String tagThree, String nameThree) {
        MedicalListItem item = (MedicalListItem) listView.getChildAt(i);
        item.update(title, tagOne, nameOne, tagTwo, nameTwo, tagThree, nameThree);
    }

    public void update(String title) {
        tv.setText(title);
    }

    public void updateIcon(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Animates the target's rotation property from the from angle to the to angle, in degrees,
     * over 300 ms. The caller must call start on the returned animator.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(ExpandableUtils.createInterpolator(8));
        return animator;
    }
}
