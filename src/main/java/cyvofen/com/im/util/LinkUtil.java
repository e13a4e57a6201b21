/*
 * Finds phone numbers, web URLs and email addresses in a TextView's text and marks them with
 * clickable NoLineSpan spans. addLink(TextView, …) stores the three on/off flags in instance
 * fields and then calls addLink(Spannable), which reads them. That method removes any old
 * URLSpans, collects LinkSpec matches with gatherLinks and makeUrl, drops overlapping matches in
 * pruneOverlaps, and applies the survivors. Because the flags are instance state, calling
 * addLink(Spannable) directly uses the values from the last addLink(TextView) call, and all are
 * false on a new instance, so nothing is linked.
 */
package cyvofen.com.im.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义链接工具类
 * 
 */
public final class LinkUtil {
	/** 网页url */
	private boolean WEB_URLS = false;
	/** 邮箱链接 */
	private boolean EMAIL_ADDRESSES = false;
	/** 手机链接 */
	private boolean PHONE_NUMBERS = false;
	/**
	 * Rejects a URL match that directly follows '@', so the domain part of an email address is not
	 * linked as a web URL.
	 */
	public static final Linkify.MatchFilter sUrlMatchFilter = new Linkify.MatchFilter() {
		public final boolean acceptMatch(CharSequence s, int start, int end) {
			if (start == 0) {
				return true;
			}
			if (s.charAt(start - 1) == '@') {
				return false;
			}
			return true;
		}
	};

	public static final Linkify.MatchFilter sPhoneNumberMatchFilter = new Linkify.MatchFilter() {
		public final boolean acceptMatch(CharSequence s, int start, int end) {
			// A match is kept only once five digits are seen; for example, "12-34" has four and is
			// rejected, while "123-45" is accepted.
			int digitCount = 0;
			for (int i = start; i < end; i++) {
				if (Character.isDigit(s.charAt(i))) {
					digitCount++;
					if (digitCount >= 5) {
						return true;
					}
				}
			}
			return false;
		}
	};

	public static final Linkify.TransformFilter sPhoneNumberTransformFilter = new Linkify.TransformFilter() {
		public final String transformUrl(final Matcher match, String url) {
			// Reduces the match to its digits and '+' signs, so "+1 (555) 010" becomes "+1555010"
			// before "tel:" is prefixed.
			return Patterns.digitsAndPlusOnly(match);
		}
	};

	/**
	 * 收集匹配到的链接
	 * 
	 * @param links
	 * @param s
	 * @param pattern
	 * @param schemes
	 * @param matchFilter
	 * @param transformFilter
	 */
	private static void gatherLinks(ArrayList<LinkSpec> links, Spannable s,
			Pattern pattern, String[] schemes,
			Linkify.MatchFilter matchFilter,
			Linkify.TransformFilter transformFilter) {
		Matcher m = pattern.matcher(s);

		// 匹配成功
		while (m.find()) {
			int start = m.start();
			int end = m.end();

			// A null filter accepts every match; a rejected match is skipped and the search
			// continues after it.
			if (matchFilter != null
					&& !matchFilter.acceptMatch(s, start, end)) {
				continue;
			}

			LinkSpec spec = new LinkSpec();
			String url = makeUrl(m.group(0), schemes, m, transformFilter);

			spec.url = url;
			spec.start = start;
			spec.end = end;
			links.add(spec);
		}
	}

	/**
	 * 替换规则
	 * 
	 * @param url 原来的字符串
	 * @param prefixes
	 * @param matcher
	 * @param transformFilter
	 * @return 带前缀的链接
	 */
	private static String makeUrl(String url, String[] prefixes,
			Matcher matcher, Linkify.TransformFilter transformFilter) {
		boolean hasPrefix = false;

		// 转换字符串
		if (transformFilter != null) {
			url = transformFilter.transformUrl(matcher, url);
		}

		for (int i = 0; i < prefixes.length; i++) {
			if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i]
					.length())) {
				hasPrefix = true;

				// Fix capitalization if necessary
				if (!url.regionMatches(false, 0, prefixes[i], 0,
						prefixes[i].length())) {
					url = prefixes[i] + url.substring(prefixes[i].length());
				}

				break;
			}
		}

		if (!hasPrefix) {
			url = prefixes[0] + url;
		}

		return url;
	}

	/**
	 * 更新链接属性
	 * 
	 * @param url 原字符串
	 * @param start 开始位置
	 * @param end 结束位置
	 * @param str 要修改的字符串
	 */
	private static void applyLink(String url, int start, int end, Spannable str) {
		NoLineSpan span = new NoLineSpan(url);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later typed at either edge outside the link.
		str.setSpan(span, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static void pruneOverlaps(ArrayList<LinkSpec> links) {
		// Sorting is by start ascending, and for equal starts the longer span comes first, so a
		// containing match precedes the matches inside it.
		Collections.sort(links, new Comparator<LinkSpec>() {
			public int compare(LinkSpec a, LinkSpec b) {
				if (a.start != b.start) {
					return a.start < b.start ? -1 : 1;
				}
				if (a.end != b.end) {
					return a.end > b.end ? -1 : 1;
				}
				return 0;
			}
		});
		int i = 0;
		while (i < links.size() - 1) {
			LinkSpec a = links.get(i);
			LinkSpec b = links.get(i + 1);
			// When the next span starts before the current one ends, the shorter is removed, and
			// for equal lengths the later one is removed. For example, [0,10) and [3,8) keep
			// [0,10). The index is not advanced, so the new neighbour is checked against the same
			// span.
			if (b.start < a.end) {
				links.remove((b.end - b.start > a.end - a.start) ? i : i + 1);
				continue;
			}
			i++;
		}
	}

	public void addLink(TextView textView, boolean webUrl,
			boolean emailAddress, boolean phoneNumber) {
		
		// The flags must be stored before addLink(Spannable) below, which reads them.
		PHONE_NUMBERS = phoneNumber;
		WEB_URLS = webUrl;
		EMAIL_ADDRESSES = emailAddress;
		
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			//如果要使用链接属性，只要在这里调用此方法即可。
			addLink((Spannable) text);
			// LinkMovementMethod makes the spans respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			// Plain text is copied into a SpannableString, linked, and set back, because spans
			// cannot be added to non-Spannable text.
			SpannableString s = SpannableString.valueOf(text);
			//如果要使用链接属性，只要在这里调用此方法即可。
			addLink(s);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(s);
		}
	}

	/**
	 * 此方法这里为添加链接属性的入口，想要使用链接属性，需要用到这里 给s添加连接属性，主要由三个正则表达式进行匹配
	 */
	@SuppressWarnings("deprecation")
	public void addLink( Spannable s) {
		ArrayList<LinkSpec> links = new ArrayList<LinkSpec>();
		// NoLineSpan extends URLSpan, so spans left by an earlier call are also found and removed,
		// and repeated calls do not stack links.
		URLSpan[] old = s.getSpans(0, s.length(), URLSpan.class);

		for (int i = old.length - 1; i >= 0; i--) {
			s.removeSpan(old[i]);
		}

		if (PHONE_NUMBERS) {
			//用于电话号码匹配
			gatherLinks(links, s, Patterns.PHONE, new String[] { "tel:" },
					sPhoneNumberMatchFilter, sPhoneNumberTransformFilter);
		}

		if (WEB_URLS) {
			//用于网站链接匹配
			gatherLinks(links, s, Patterns.WEB_URL, new String[] {
					"http://", "https://", "rtsp://" }, sUrlMatchFilter,
					null);
		}

		if (EMAIL_ADDRESSES) {
			//用于电子邮箱匹配
			gatherLinks(links, s, Patterns.EMAIL_ADDRESS,
					new String[] { "mailto:" }, null, null);
		}

		// Overlapping matches are pruned, keeping the longer one, before spans are applied.
		pruneOverlaps(links);
		for (LinkSpec link : links) {
			applyLink(link.url, link.start, link.end, s);
		}
	}
}
