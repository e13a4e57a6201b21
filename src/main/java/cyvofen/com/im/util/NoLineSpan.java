/*
 * A link span that draws its text in a fixed blue without an underline. A Boolean true in the
 * widget's tag suppresses one click and resets the tag to false; any other click opens the URL the
 * default way.
 */
package cyvofen.com.im.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 *  自定义超链接点击事件
 * 
 */
final class NoLineSpan extends URLSpan {

	public NoLineSpan(String url) {
		super(url);
	}

	/**
	 * 此方法作用是更新连接属性，如颜色与下划线是否显示
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		// 设置颜色
		ds.setColor(Color.parseColor("#0160fd"));

		// 如果要设置为有下划线，设置为true
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {

		// This tag lets other code cancel the next click once: a Boolean true is consumed here
		// instead of opening the link.
		Boolean focus = (Boolean) widget.getTag();
		if (focus != null && focus) {
			widget.setTag(false);
		} else {
			super.onClick(widget);
		}

	}

}
