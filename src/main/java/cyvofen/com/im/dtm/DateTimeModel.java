package cyvofen.com.im.dtm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * <p/>
 * 时间模型
 *
 */
public class DateTimeModel extends GregorianCalendar {
    private static final long serialVersionUID = -8856309829398591578L;

    /**
     * Calendar fields of this model; isToday compares only the date fields among them. Each
     * subclass passes only the fields its format shows.
     */
    private final int[] fields;
    private final SimpleDateFormat slashFormatter;
    private final SimpleDateFormat minusFormatter;

    /**
     * Both formatters use the device default locale; SimpleDateFormat is not thread-safe, so do
     * not share one model across threads.
     */
    DateTimeModel(int[] fields, String slashFormat, String minusFormat) {
        this.fields = fields;
        slashFormatter = new SimpleDateFormat(slashFormat, Locale.getDefault());
        minusFormatter = new SimpleDateFormat(minusFormat, Locale.getDefault());
    }

    DateTimeModel(int[] fields, String slashFormat, String minusFormat, Date date) {
        this(fields, slashFormat, minusFormat);
        if (date != null) {
            this.setTime(date);
        }
    }

    /**
     * A null string keeps the current time; an unparsable one leaves the model at epoch 0.
     */
    DateTimeModel(int[] fields, String slashFormat, String minusFormat, String minusFormatDate) {
        this(fields, slashFormat, minusFormat);
        if (minusFormatDate != null) {
            setMinusFormatValue(minusFormatDate);
        }
    }

    public String slashFormat() {
        return slashFormatter.format(this.getTime());
    }

    public String minusFormat() {
        return minusFormatter.format(this.getTime());
    }

    public boolean setMinusFormatValue(String minusFormatDate) {
        try {
            // Reset first so a failed parse leaves epoch 0 rather than the creation time.
            this.setTimeInMillis(0);
            Date date = minusFormatter.parse(minusFormatDate);
            this.setTime(date);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 转化成年月日时分秒模型
     */
    public XkdtFdt toFdt() {
        return copy(new XkdtFdt());
    }

    /**
     * 转化成年月日时分模型
     */
    public XkdtSdt toSdt() {
        return copy(new XkdtSdt());
    }

    /**
     * 转化成年月日模型
     */
    public XkdtFd toFd() {
        return copy(new XkdtFd());
    }

    /**
     * 转化成月日模型
     */
    public XkdtSd toSd() {
        return copy(new XkdtSd());
    }

    /**
     * 转化成时分秒模型
     */
    public XkdtFt toFt() {
        return copy(new XkdtFt());
    }

    /**
     * 转化成时分模型
     */
    public XkdtSt toSt() {
        return copy(new XkdtSt());
    }

    /**
     * 判断是否是今天
     */
    public boolean isToday() {
        Calendar nowCal = getInstance();
        // Only this model's date fields are compared, so an XkdtSd on the same month and day of another
        // year still counts as today; a model without date fields compares the date of its instant.
        boolean dateChecked = false;
        for (int field : fields) {
            if (field >= AM_PM && field <= MILLISECOND)
                continue;
            dateChecked = true;
            if (nowCal.get(field) != this.get(field))
                return false;
        }
        return dateChecked
                || (nowCal.get(YEAR) == this.get(YEAR) && nowCal.get(DAY_OF_YEAR) == this.get(DAY_OF_YEAR));
    }

    /**
     * Copies only the instant; the target keeps its own fields and formats.
     */
    private <T extends DateTimeModel> T copy(T dtm) {
        dtm.setTimeInMillis(this.getTimeInMillis());
        return dtm;
    }
}
