/*
 * Date and time model to the minute, formatted as yyyy/MM/dd HH:mm or yyyy-MM-dd HH:mm; seconds
 * are neither shown nor parsed, though an instance built without a string still holds the seconds
 * of the current moment.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 年月日时分模型
 *
 */
public class XkdtSdt extends DateTimeModel {
    private static final long serialVersionUID = 9097854045404029593L;

    /**
     * Time fields are skipped, so isToday holds for the whole current day.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public XkdtSdt() {
        super(FIELDS, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * Parsed text leaves seconds and milliseconds at zero; null keeps the current time, and
     * unparseable text leaves the epoch.
     */
    public XkdtSdt(String minusFormatDate) {
        super(FIELDS, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm", minusFormatDate);
    }

    public int getYear() {
        return this.get(Calendar.YEAR);
    }

    public void setYear(int year) {
        this.set(Calendar.YEAR, year);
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

    public void setDate(int date) {
        this.set(Calendar.DATE, date);
    }

    public int getHour() {
        return this.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Expects 0–23; larger values roll into following days, so 25 reads back as hour 1 of the next
     * day.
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
}
