/*
 * Adds the sender portrait to message rows. After inflation it binds the portrait image, loads a
 * given path into it through the image loader, and on request attaches a tap handler that forwards
 * to an optional portrait listener. The audio, diagnosis, image and text base views all extend it,
 * so their layouts must include the portrait id.
 */
package cyvofen.com.im.adapter.items.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cyvofen.com.im.R;
import cyvofen.com.im.adapter.items.listener.OnPortraitClickListener;

public abstract class BasePortraitMessageItemView extends BaseMessageItemView {

    protected ImageView portrait;
    private ImageLoader imageLoader;
    private OnPortraitClickListener onPortraitClickListener;

    /**
     * The default portrait stands in for an empty path, a failed load and the loading phase, and
     * RoundedBitmapDisplayer rounds the corners with a radius of 90 pixels.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.male_portrait)
            .showImageOnFail(R.drawable.male_portrait)
            .showImageOnLoading(R.drawable.male_portrait)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(90))
            .build();

    public BasePortraitMessageItemView(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
    }

    public BasePortraitMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = ImageLoader.getInstance();
    }

    public BasePortraitMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnPortraitClickListener(OnPortraitClickListener onPortraitClickListener) {
        this.onPortraitClickListener = onPortraitClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portrait = (ImageView) findViewById(R.id.portrait);
    }

    /**
     * An empty path shows the default portrait through the showImageForEmptyUri option.
     */
    protected void showPortrait(String portraitPath) {
        imageLoader.displayImage(portraitPath, portrait, options);
    }

    /**
     * The listener is read at tap time, so it can be set before or after this call, and a tap with
     * no listener set does nothing.
     */
    protected void setPortraitClickListener() {
        portrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPortraitClickListener != null) {
                    onPortraitClickListener.onPortraitClick();
                }
            }
        });
    }
}
