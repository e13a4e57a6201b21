/*
 * Holds one matched link: its final URL and the text range it covers.
 */
package cyvofen.com.im.util;

/**
 * 自定义链接类
 *
 */
 final class LinkSpec {
	String url;
	/**
	 * start is inclusive and end is exclusive, taken from Matcher.start and Matcher.end.
	 */
	int start;
	int end;

	@Override
	public String toString() {
		return "LinkSpec [url=" + url + ", start=" + start + ", end=" + end
				+ "]";
	}

	
}
