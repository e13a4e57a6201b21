/*
 * Holds one incoming call request from a remote party: the caller's phone brand, the caller's
 * account record and the message sent with the call, each read and written through plain
 * accessors.
 */
package altato.bean;

/**
 * CallOutMsgBean封装远程第三方的通话申请信息，即消息发起者
 */
public class CallOutMsgBean {
    //对方手机的品牌
    String brand;
    //对方信息
    AccountInfo.AccountBean AccountBean;
    //第三方携带的通话信息
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AccountInfo.AccountBean getAccountBean() {
        return AccountBean;
    }

    public void setAccountBean(AccountInfo.AccountBean accountBean) {
        // The field itself is named AccountBean with a capital A, so it differs from the parameter
        // by case and needs no this. prefix.
        AccountBean = accountBean;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

}
