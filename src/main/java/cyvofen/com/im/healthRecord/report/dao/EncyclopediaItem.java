package cyvofen.com.im.healthRecord.report.dao;

import java.io.Serializable;

/**
 * Encyclopedia entry of a check item: code is the item code, categoryCode its category.
 */
public class EncyclopediaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String categoryCode;

    public String getCode() {
        return code;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
