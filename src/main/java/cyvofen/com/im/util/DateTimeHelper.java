package cyvofen.com.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与解析。minus："yyyy-MM-dd"、"yyyy-MM-dd HH:mm:ss"；
 * chinese："yyyy年MM月dd日"、"yyyy年MM月dd日 HH:mm:ss"。
 * fd 日期，fdt 日期时间，st 时分，fm 由日期文本得到 Date。
 */
public final class DateTimeHelper {

    public static final DateTimeHelper minus = new DateTimeHelper("yyyy-MM-dd");
    public static final DateTimeHelper chinese = new DateTimeHelper("yyyy年MM月dd日");

    private final String datePattern;
    private final String dateTimePattern;

    private DateTimeHelper(String datePattern) {
        this.datePattern = datePattern;
        this.dateTimePattern = datePattern + " HH:mm:ss";
    }

    // SimpleDateFormat is not thread-safe, so each call makes its own.
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 今天的日期
     */
    public String fd() {
        return fd(new Date());
    }

    public String fd(Date date) {
        return format(datePattern).format(date);
    }

    /**
     * 当前的日期时间
     */
    public String fdt() {
        return format(dateTimePattern).format(new Date());
    }

    /**
     * Parses a date-time text; a text holding only the date gives its midnight.
     */
    public Date fdt(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        try {
            return format(dateTimePattern).parse(text);
        } catch (ParseException e) {
            return format(datePattern).parse(text);
        }
    }

    /**
     * 时:分
     */
    public String st(Date date) {
        return format("HH:mm").format(date);
    }

    /**
     * Parses the date at the start of the text (anything after it, such as a time, is ignored).
     */
    public Date fm(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        return format(datePattern).parse(text);
    }
}
