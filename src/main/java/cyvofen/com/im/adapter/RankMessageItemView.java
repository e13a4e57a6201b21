/*
 * Shows a rating message as a title, a text and a row of five star checkboxes, all read from the
 * message's struct type. onFinishInflate looks up the child views once, and showView fills them on
 * every bind.
 */
package cyvofen.com.im.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.base.BaseMessageItemView;
import cyvofen.com.im.entity.Message;

/**
 * Describe: 个性化星级
 */
public class RankMessageItemView extends BaseMessageItemView {

    /**
     * Fixed at five, matching the five star ids looked up after inflation; setStars clamps the
     * level to this length.
     */
    private CheckBox[] stars = new CheckBox[5];
    private TextView description;
    private TextView name;

    public RankMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stars[0] = ((CheckBox) findViewById(R.id.star_1));
        stars[1] = ((CheckBox) findViewById(R.id.star_2));
        stars[2] = ((CheckBox) findViewById(R.id.star_3));
        stars[3] = ((CheckBox) findViewById(R.id.star_4));
        stars[4] = ((CheckBox) findViewById(R.id.star_5));

        description = ((TextView) findViewById(R.id.description));
        name = ((TextView) findViewById(R.id.name));
    }

    @Override
    public void showView(Message msg) {
        int level = msg.getStructType().getDimLevel();
        String title = msg.getStructType().getDimName();
        String content = msg.getStructType().getContent();

        name.setText(title);
        description.setText(content);
        setStars(level);

    }

    /**
     * Checks the first level stars and clears the rest. Level 3 checks stars 0 to 2 and clears 3
     * and 4, 5 or more checks all of them, and 0 or less checks none.
     */
    private void setStars(int level) {
        if (level >= stars.length) {
            level = stars.length;
        }
        // Recycled views may still show stars from an earlier message
        for (int i = 0; i < stars.length; i++) {
            stars[i].setChecked(i < level);
        }
    }
}
