/*
 * Prescription header tip filled without setters; shown only for positive counts, text never null.
 */
package cyvofen.com.im.entity;

public class PrescriptionTip {
    String headerContent;//处方文字
    int count;//处方数量

    public boolean isShown() {
        return (count > 0) ? true : false;
    }

    public String getHeaderContent() {
        return headerContent == null ? "" : headerContent;
    }
}
