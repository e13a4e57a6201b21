/*
 * Shows a full-screen, swipeable viewer for a list of image URLs passed in the launching intent,
 * opening at a chosen index. Each page comes from ImageAdapter, and tapping a photo, or calling
 * back, closes the screen.
 */
package cyvofen.com.im.imageBrowser;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.R;

public class ImageActivity extends BaseActivity {
    /**
     * Callers put a string ArrayList under EXTRA_IMAGE_URLS and may put an int index under
     * EXTRA_IMAGE_POSITION.
     */
    public static final String EXTRA_IMAGE_URLS = "extraImageUrls";
    public static final String EXTRA_IMAGE_POSITION = "extraImagePosition";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        init();
    }

    private void init() {
        final ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The URL list extra must be present, because its size is read with no null check.
        final int count = images.size();

        // Defaults to the first page when no index is supplied.
        final int position = getIntent().getIntExtra(EXTRA_IMAGE_POSITION, 0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });

        // Any tap on a page, inside or outside the photo, finishes the activity.
        viewPager.setAdapter(new ImageAdapter(this, new ImageAdapter.OnPhotoClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, images));

        // Runs after the adapter is set, so the pager has pages to move to.
        viewPager.setCurrentItem(position);
    }

    /**
     * Has the single View parameter form that layout onClick attributes require.
     */
    public void back(View v) {
        finish();
    }
}
