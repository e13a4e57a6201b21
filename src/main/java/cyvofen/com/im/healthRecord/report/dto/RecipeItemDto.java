/*
 * Holds one prescribed medicine's name, specification, quantity with its unit, usage and dosing
 * instructions as read-only text, exposed through getters only.
 */
package cyvofen.com.im.healthRecord.report.dto;

/**
 * One medicine of a prescription.
 */
public class RecipeItemDto {

    private String itemName;
    private String specs;        //规格
    private String quantity;     //数量
    private String quantityUnit; //数量单位
    private String usageName;    //用法
    private String entrust;      //用药嘱托

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null for any field
     * that is never filled.
     */
    public RecipeItemDto() {
        this.itemName = "";
        this.specs = "";
        this.quantity = "";
        this.quantityUnit = "";
        this.usageName = "";
        this.entrust = "";
    }


    public String getItemName() {
        return itemName;
    }


    public String getSpecs() {
        return specs;
    }


    public String getQuantity() {
        return quantity;
    }


    /**
     * The unit belongs with getQuantity, which holds only the amount.
     */
    public String getQuantityUnit() {
        return quantityUnit;
    }


    public String getUsageName() {
        return usageName;
    }


    public String getEntrust() {
        return entrust;
    }
}
