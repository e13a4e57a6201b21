/*
 * Read-only holder for one institution's video account: the institution code, the account name and
 * a nested account record. Getters expose the three fields, and the nested record has no accessors
 * at all.
 */
package altato.bean;

/**
 * 机构的视频账号信息（登录时取得的品牌信息 BRAND_INFO，JSON）：机构码、账号名和账号详情
 */
public class AccountInfo {
    //机构码
    String hospitalCode;
    //账号名
    String accountName;
    //账号详情，发起视频时携带给对方
    AccountBean account;

    public AccountBean getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    /**
     * 发起视频时携带给对方的账号信息
     */
    public static class AccountBean {
        String accountId;
        String accountName;
        String nickName;
        String headUrl;
        String hospitalCode;
    }
}
