/*
 * Time-of-day model with hours, minutes and seconds, formatted as HH:mm:ss in both styles, so
 * slashFormat and minusFormat give the same text; the accessors read and write the inherited
 * calendar fields.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 时分秒模型
 *
 */
public class XkdtFt extends DateTimeModel {
    private static final long serialVersionUID = -5304420168422263531L;

    /**
     * No date fields, so isToday compares the date of the instant with today.
     */
    private static final int[] FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public XkdtFt() {
        super(FIELDS, "HH:mm:ss", "HH:mm:ss");
    }

    /**
     * A null string keeps the current time; text that does not parse leaves the instant at the
     * epoch, because the parse first clears it to zero.
     */
    public XkdtFt(String minusFormatDate) {
        super(FIELDS, "HH:mm:ss", "HH:mm:ss", minusFormatDate);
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

    public int getSecond() {
        return this.get(Calendar.SECOND);
    }

    public void setSecond(int second) {
        this.set(Calendar.SECOND, second);
    }
}
