/*
 * Turns a Date into a chat-list style label relative to the current time. A time from today gets a
 * half-day prefix and a 12-hour clock. Yesterday gets a fixed prefix with a 24-hour clock, a date
 * in the same week gets its weekday name, and anything else gets month, day, weekday and time.
 * Each private Date extension loads the date into a fresh Calendar and compares one field with
 * now, in the default time zone and locale. Several of them chain: isToday builds on isThisYear
 * and isThisMonth, and isAM builds on isToday.
 */
package cyvofen.cdpm.jsdoctor.home.viewmodel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The order of the checks matters because a date from today also falls in this week, and the first
 * branch that matches wins. For example, today at 14:30 fails isAM and gives the PM prefix
 * followed by 02:30, because hh is a 12-hour field.
 */
fun getWeixinStyleTimeFormat(date: Date?): String {
    val dateString: String
    if (date != null && date.isThisYear()) {
        val hourMinute = SimpleDateFormat("HH:mm", Locale.getDefault())
        val hourMinuteOfHalfDay = SimpleDateFormat("hh:mm", Locale.getDefault())
        if (date.isToday()) {
            if (date.isAM()) {
                dateString = "上午".plus(hourMinuteOfHalfDay.format(date))
            } else {
                dateString = "下午".plus(hourMinuteOfHalfDay.format(date))
            }
        } else if (date.isYesterday()) {
            dateString = "昨日".plus(hourMinute.format(date))
        } else if (date.isThisWeek()) {
            dateString = "${date.getDayOfWeek()}".plus(hourMinute.format(date))
        } else {
            // The weekday text is inserted into the pattern before formatting, and non-Latin
            // characters are copied as literals. A Friday, 3 March at 09:15 therefore gives
            // 03月03日(周五)09:15.
            dateString = SimpleDateFormat("MM月dd日(${date.getDayOfWeek()})HH:mm", Locale.getDefault()).format(date)
        }
    } else {
        // This branch covers dates from years other than the current one.
        dateString = SimpleDateFormat("MM月dd日(${date?.getDayOfWeek()})HH:mm", Locale.getDefault()).format(date)
    }
    return dateString
}

private fun Date.isThisYear(): Boolean {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val year =
        Calendar.getInstance().run {
            this.time = this@isThisYear
            get(Calendar.YEAR)
        }
    return currentYear == year
}

private fun Date.isThisMonth(): Boolean {
    // The month is compared only after the year matches, so the same month in another year returns
    // false.
    if (this.isThisYear()) {
        val currentYear = Calendar.getInstance().get(Calendar.MONTH)
        val year =
            Calendar.getInstance().run {
                this.time = this@isThisMonth
                get(Calendar.MONTH)
            }
        return currentYear == year
    }
    return false
}

private fun Date.isToday(): Boolean {
    if (this.isThisYear() && this.isThisMonth()) {
        val currentYear = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val year =
            Calendar.getInstance().run {
                this.time = this@isToday
                get(Calendar.DAY_OF_MONTH)
            }
        return currentYear == year
    }
    return false
}

/**
 * This returns false for any date that is not today, whatever its hour.
 */
private fun Date.isAM(): Boolean {
    if (this.isToday()) {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar.get(Calendar.AM_PM) == Calendar.AM
    }
    return false
}

private fun Date.isPM(): Boolean {
    if (this.isToday()) {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar.get(Calendar.AM_PM) == Calendar.PM
    }
    return false
}

private fun Date.isYesterday(): Boolean {
    if (this.isThisMonth()) {
        val currentYear = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val year =
            Calendar.getInstance().run {
                this.time = this@isYesterday
                get(Calendar.DAY_OF_MONTH)
            }
        // This compares the day of the month with today's day minus one, within the same month.
        // For example, if today is the 15th, a date on the 14th gives 15 == 14 + 1, which is true.
        return currentYear == year + 1
    }
    return false
}

private fun Date.isThisWeek(): Boolean {
    // Only the WEEK_OF_YEAR fields are compared, and that numbering depends on the default
    // locale's first day of the week.
    val currentYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
    val year =
        Calendar.getInstance().run {
            this.time = this@isThisWeek
            get(Calendar.WEEK_OF_YEAR)
        }
    return currentYear == year
}

private fun Date.getDayOfWeek(): String =
    with(Calendar.getInstance()) {
        time = this.let { this@getDayOfWeek }
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday.
        when (get(Calendar.DAY_OF_WEEK)) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> "周日"
        }
    }

private fun minutesAgo(time: Long): Int {
    val now = System.currentTimeMillis()
    // Integer division truncates toward zero, so 150000 ms ago gives 2.
    return ((now - time) / 60000).toInt()
}
