/*
 * A LinearLayout that draws any mix of left, top, right and bottom border lines over its own
 * drawing. Callers pick the sides with a bit mask, then set a colour and a width; onDraw reads
 * those three fields on every pass. Nothing is drawn until the width is set to a positive value.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import cyvofen.com.im.util.CommonUtil;

public class BorderedLinearLayout extends LinearLayout {

    /**
     * 画左边线
     */
    public static final int DRAW_LEFT_LINE = 0x01;

    /**
     * 画顶边线
     */
    public static final int DRAW_TOP_LINE = 0x02;

    /**
     * 画右边线
     */
    public static final int DRAW_RIGHT_LINE = 0x04;

    /**
     * 画底边线
     */
    public static final int DRAW_BOTTOM_LINE = 0x08;


    private Context mContext = null;


    /**
     * 绘制线条标识位
     */
    private int mLineBitMask = 0;

    /**
     * 边框颜色
     */
    private int mColor = 0;

    /**
     * 边框宽度
     */
    private int mLineWidth = -99999;

    public BorderedLinearLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this call the borders would never be
        // painted.
        setWillNotDraw(false);

        mContext = context;
    }

    /**
     * The mask is an OR of the DRAW_* flags. For example, DRAW_TOP_LINE | DRAW_BOTTOM_LINE = 0x0A
     * draws only the top and bottom lines. The setters do not invalidate, so a change shows at the
     * next redraw.
     */
    public void setDrawLines(int mask) {
        mLineBitMask = mask;
    }

    public void setBorderLineColor(int color) {
        mColor = color;
    }

    public void setBorderLineWidth(int linewidth) {
        mLineWidth = linewidth;
    }

    @Override
    protected void onDraw(Canvas canvas)  {
        super.onDraw(canvas);

        // The width starts at -99999, so the view draws no border until a positive width is set.
        if (mLineWidth <= 0) {
            return ;
        }

        Paint localPaint=new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(mColor);
        localPaint.setStrokeWidth(mLineWidth);

        if ((mLineBitMask & DRAW_LEFT_LINE) > 0) {
            //左
            canvas.drawLine(0,0,0,(getHeight()-1),localPaint);
        }
        if ((mLineBitMask & DRAW_TOP_LINE) > 0) {
            //顶
            canvas.drawLine(0,0,(getWidth()-1),0,localPaint);
        }

        // This runs after the left and top lines are drawn, so only the right and bottom lines use
        // the reduced width. For example, width 4 with dip2px returning 2 gives 2.
        if (mLineWidth % 2 == 0) {    //偶数时减去1dp
            localPaint.setStrokeWidth(mLineWidth - CommonUtil.dip2px(mContext,1.0f));
        }

        if ((mLineBitMask & DRAW_RIGHT_LINE) > 0) {
            //右
            canvas.drawLine((getWidth()-1),0,(getWidth()-1),getHeight(),localPaint);
        }

        if ((mLineBitMask & DRAW_BOTTOM_LINE) > 0) {
            //底
            canvas.drawLine(0,(getHeight()-1),(getWidth()-1),(getHeight()-1),localPaint);
        }
    }
}
