/*
 * Returns the string with the characters from startIndex (inclusive) to endIndex (exclusive)
 * removed.
 */
package cyvofen.com.im.util

fun removeRange(string: String, startIndex: Int, endIndex: Int): String {
    return (string as CharSequence).removeRange(startIndex, endIndex).toString()
}
