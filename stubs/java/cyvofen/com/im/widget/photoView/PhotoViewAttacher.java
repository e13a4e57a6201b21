// Stand-in for the zoomable ImageView copied under the app's package
// (cyvofen.com.im.widget.photoView.PhotoViewAttacher): the touch handling of PhotoView. The picture
// is fitted into the view; pinch or double tap zooms (1x to 3x), a drag moves a zoomed picture, a
// single tap tells the OnPhotoTapListener where on the picture it landed (0..1 each way) or that
// it missed the picture, and a long press is the view's long click.
package cyvofen.com.im.widget.photoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Drives an ImageView's picture through two matrices: base fits the picture into the view (redone
 * by reset on a size change or a new drawable), and zoom adds the user's pinch, double tap and
 * drag. Each touch goes to the scale detector first, and to the gesture detector only when no
 * pinch is in progress. After every change, apply composes base then zoom into shown and shifts
 * zoom and shown together to centre or clamp the picture. Pinch keeps the zoom scale between 1 and
 * 3, and a double tap zooms to 2x or goes back to 1x.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private static final float MAX_SCALE = 3f;
    private final ImageView view;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaling;
    private OnPhotoTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) reset();
        });
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float factor = scale() > 1.01f ? 1f / scale() : 2f;
                zoom.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1.01f) return false;
                view.getParent().requestDisallowInterceptTouchEvent(true);
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                view.performLongClick();
            }
        });
        scaling = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = Math.max(1f / scale(), Math.min(d.getScaleFactor(), MAX_SCALE / scale()));
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaling.onTouchEvent(event);
        if (!scaling.isInProgress()) gestures.onTouchEvent(event);
        return true;
    }

    /** Fits the picture into the view again, unzoomed. */
    void reset() {
        Drawable d = view.getDrawable();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        base.reset();
        zoom.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the picture is drawn, in the view's content coordinates; null without a picture. */
    private RectF displayRect() {
        Drawable d = view.getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(rect);
        return rect;
    }

    /** Keeps the picture centred while smaller than the view, and its edges outside the view when larger. */
    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        RectF rect = displayRect();
        if (rect != null) {
            float vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            float vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        view.setImageMatrix(shown);
    }

    private void tap(float x, float y) {
        if (tapListener == null) return;
        RectF rect = displayRect();
        float cx = x - view.getPaddingLeft(), cy = y - view.getPaddingTop();
        if (rect != null && rect.contains(cx, cy)) {
            tapListener.onPhotoTap(view, (cx - rect.left) / rect.width(), (cy - rect.top) / rect.height());
        } else {
            tapListener.onOutsidePhotoTap();
        }
    }
}
