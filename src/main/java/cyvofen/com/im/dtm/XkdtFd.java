/*
 * Year, month and day model over the inherited calendar, shown as yyyy/MM/dd or yyyy-MM-dd and
 * parsed from the dash form.
 */
package cyvofen.com.im.dtm;

import java.util.Calendar;

/**
 * <p/>
 * 年月日模型
 *
 */
public class XkdtFd extends DateTimeModel {
    private static final long serialVersionUID = 4873650604884393122L;

    /**
     * Only date fields, so isToday checks all three against now.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE};

    public XkdtFd() {
        super(FIELDS, "yyyy/MM/dd", "yyyy-MM-dd");
    }

    /**
     * A null string keeps the current time; unparseable text leaves the epoch, since the parse
     * first clears the instant to zero.
     */
    public XkdtFd(String minusFormatDate) {
        super(FIELDS, "yyyy/MM/dd", "yyyy-MM-dd", minusFormatDate);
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
}
