/*
 * Hour and minute model formatted as HH:mm in both styles; the accessors read and write the
 * inherited calendar's hour-of-day and minute fields.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 时分模型
 *
 */
public class XkdtSt extends DateTimeModel {
    private static final long serialVersionUID = -1703963778417602030L;

    /**
     * No date fields, so isToday compares the date of the instant with today.
     */
    private static final int[] FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public XkdtSt() {
        super(FIELDS, "HH:mm", "HH:mm");
    }

    /**
     * Null keeps the current time; unparseable text leaves the epoch because parsing first clears
     * the instant to zero.
     */
    public XkdtSt(String minusFormatDate) {
        super(FIELDS, "HH:mm", "HH:mm", minusFormatDate);
    }

    public int getHour() {
        return this.get(Calendar.HOUR_OF_DAY);
    }

    public void setHour(int hourOfDay) {
        this.set(Calendar.HOUR_OF_DAY, hourOfDay);
    }

    public int getMinute() {
        return this.get(Calendar.MINUTE);
    }

    public void setMinute(int minute) {
        this.set(Calendar.MINUTE, minute);
    }
}
