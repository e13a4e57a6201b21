/*
 * One blank-string check: spaces, tabs and line breaks all count as blank.
 */
package cyvofen.cpsc;

public class StringUtil
{
    /**
     * null、空串或只有空白字符时为空
     */
    public static boolean isEmpty(String str)
    {
        return str == null || str.trim().length() == 0;
    }
}
