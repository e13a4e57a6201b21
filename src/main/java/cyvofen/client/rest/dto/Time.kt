/*
 * Holds a Long time plus separate calendar fields; only time can be reassigned later.
 */
package cyvofen.client.rest.dto

class Time(var time: Long,
           val minutes: Int,
           val seconds: Int,
           val hours: Int,
           val month: Int,
           val year: Int,
           val timezoneOffset: Int,
           val day: Int,
           val date: Int)
