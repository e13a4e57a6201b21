/*
 * Month and day model formatted as MM/dd or MM-dd; the accessors read and write the inherited
 * calendar's month and day-of-month fields.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 月日模型
 *
 */
public class XkdtSd extends DateTimeModel {
    private static final long serialVersionUID = 1281857352707341952L;

    private static final int[] FIELDS = {Calendar.MONTH, Calendar.DATE};

    public XkdtSd() {
        super(FIELDS, "MM/dd", "MM-dd");
    }

    public XkdtSd(String minusFormatDate) {
        super(FIELDS, "MM/dd", "MM-dd", minusFormatDate);
    }

    public int getMonth() {
        return this.get(Calendar.MONTH);
    }

    public void setMonth(int month) {
        this.set(Calendar.MONTH, month);
    }

    public int getDate() {
        return this.get(Calendar.DATE);
    }

    /**
     * Lenient: with month 1 (February) of a non-leap year, setDate(31) reads back as month 2, day
     * 3.
     */
    public void setDate(int date) {
        this.set(Calendar.DATE, date);
    }
}
