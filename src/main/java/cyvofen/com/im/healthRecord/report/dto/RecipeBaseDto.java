/*
 * One recipe group: an item name and its list of RecipeItemDto entries, both returned exactly as
 * stored.
 */
package cyvofen.com.im.healthRecord.report.dto;

import java.util.Collections;
import java.util.List;

public class RecipeBaseDto {


    private String itemName;
    private List<RecipeItemDto> ridList;


    /**
     * The default list is the immutable Collections.emptyList(), so pass a mutable list through
     * setRidList before adding entries.
     */
    public RecipeBaseDto() {
        this("", Collections.<RecipeItemDto>emptyList());
    }


    public RecipeBaseDto(String itemName, List<RecipeItemDto> ridList) {
        this.itemName = itemName;
        this.ridList = ridList;
    }


    public String getItemName() {
        return itemName;
    }


    public void setItemName(String itemName) {
        this.itemName = itemName;
    }


    public List<RecipeItemDto> getRidList() {
        return ridList;
    }


    public void setRidList(List<RecipeItemDto> ridList) {
        this.ridList = ridList;
    }
}
