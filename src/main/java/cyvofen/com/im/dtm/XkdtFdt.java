/*
 * Date and time model to the second, formatted as yyyy/MM/dd HH:mm:ss or with dashes; each getter
 * and setter reads or writes one field of the inherited calendar, which is lenient, so
 * out-of-range values roll into the next unit.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 年月日时分秒模型
 *
 */
public class XkdtFdt extends DateTimeModel {
    private static final long serialVersionUID = 8706629498864109084L;

    /**
     * Only the three date fields must match now, so isToday holds for the whole current day.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /**
     * Starts at the current moment in the default zone, as the inherited calendar does.
     */
    public XkdtFdt() {
        super(FIELDS, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
    }

    public XkdtFdt(String minusFormatDate) {
        super(FIELDS, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", minusFormatDate);
    }

    public int getYear() {
        return this.get(Calendar.YEAR);
    }

    public void setYear(int year) {
        this.set(Calendar.YEAR, year);
    }

    /**
     * Zero-based, as Calendar.MONTH is: March reads as 2, while slashFormat still prints 03.
     */
    public int getMonth() {
        return this.get(Calendar.MONTH);
    }

    public void setMonth(int month) {
        this.set(Calendar.MONTH, month);
    }

    public int getDate() {
        return this.get(Calendar.DATE);
    }

    public void setDate(int date) {
        this.set(Calendar.DATE, date);
    }

    public int getHour() {
        return this.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Expects 0–23; setHour(24) reads back as hour 0 of the next day under lenient rules.
     */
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
