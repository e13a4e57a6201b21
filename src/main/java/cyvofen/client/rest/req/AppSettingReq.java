/*
 * Carries three string values, a code, a service type and a service value, each read and written
 * through a plain getter and setter.
 */
package cyvofen.client.rest.req;

public class AppSettingReq {

    /**
     * Every field starts null until its setter is called.
     */
    private String code;
    private String serviceType;
    private String serviceValue;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServiceValue() {
        return serviceValue;
    }

    public void setServiceValue(String serviceValue) {
        this.serviceValue = serviceValue;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
