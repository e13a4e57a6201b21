/*
 * A TextView that draws chosen border lines over its text, using the same mask, colour and width
 * scheme as the bordered layout. A plain View runs onDraw by default, so no setWillNotDraw call is
 * made.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import cyvofen.com.im.util.CommonUtil;

public class BorderedTextView extends TextView {

    //画左边线
    public static final int DRAW_LEFT_LINE = 0x01;

    //画顶边线
    public static final int DRAW_TOP_LINE = 0x02;

    //画右边线
    public static final int DRAW_RIGHT_LINE = 0x04;

    //画底边线
    public static final int DRAW_BOTTOM_LINE = 0x08;


    private Context mContext = null;


    //绘制线条标识位
    private int mLineBitMask = 0;

    //边框颜色
    private int mColor = 0;

    //边框宽度
    private int mLineWidth = -99999;

    /**
     * Only the code-built constructor exists. It keeps the context for the dp-to-pixel conversion
     * in onDraw.
     */
    public BorderedTextView(Context context) {
        super(context);

        mContext = context;
    }

    /**
     * Pass an OR of DRAW_* flags; 0 draws nothing. A new mask takes effect at the next redraw.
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
        // The text is drawn first, so the border lines are painted on top of it.
        super.onDraw(canvas);

        // A width of zero or less, including the initial -99999, skips all border drawing.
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

        // Even widths make the right and bottom lines thinner by the pixel value of 1dp. The left
        // and top lines were already drawn at full width.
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
