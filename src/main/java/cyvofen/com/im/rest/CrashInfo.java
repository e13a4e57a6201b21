/*
 * Holds one crash report (exception time and name, device, app, person and stack text) and carries
 * it across Android Parcels. Each string setter turns null or empty input into "unknown". Neither
 * the Parcel constructor nor the no-arg constructor goes through the setters, so fields can still
 * be null. An instance is the request body for CrashRest.sendCrash.
 */
package cyvofen.com.im.rest;

import android.os.Parcel;
import android.os.Parcelable;

public class CrashInfo implements Parcelable {

    //exception timestamp
    long exceptionTime;
    //exception name
    String exceptionName;
    //device type
    String deviceType;
    //device OS version
    String deviceOSVersion;
    //device info
    String deviceInfo;
    //app version
    String appVersion;
    //app id
    String appId;
    //device ip
    String deviceIp;
    //person code
    String personCode;
    //person name
    String personName;
    //stack message
    String stackMsg;

    /**
     * False for a fresh instance, and for one read from a Parcel whose time was 0, until
     * setExceptionTime stores a nonzero value.
     */
    public boolean isAvailable(){
        return exceptionTime != 0;
    }

    /**
     * Null or "" becomes "unknown". A string of spaces is not empty, so it is kept as given, as in
     * every string setter below.
     */
    public void setPersonCode(String personCode){
        if(personCode == null || personCode.isEmpty()){
            this.personCode = "unknown";
        } else {
            this.personCode = personCode;
        }
    }

    public void setPersonName(String personName){
        if(personName == null || personName.isEmpty()){
            this.personName = "unknown";
        } else {
            this.personName = personName;
        }
    }

    /**
     * Unlike the string setters, this applies no default, so passing 0 leaves isAvailable false.
     */
    public void setExceptionTime(long exceptionTime){
        this.exceptionTime = exceptionTime;
    }

    public void setExceptionName(String exceptionName){
        if(exceptionName == null || exceptionName.isEmpty()){
            this.exceptionName = "unknown";
        } else {
            this.exceptionName = exceptionName;
        }
    }

    public void setDeviceType(String deviceType){
        if(deviceType == null || deviceType.isEmpty()){
            this.deviceType = "unknown";
        } else {
            this.deviceType = deviceType;
        }
    }

    public void setDeviceOSVersion(String deviceOSVersion){
        if(deviceOSVersion == null || deviceOSVersion.isEmpty()){
            this.deviceOSVersion = "unknown";
        } else {
            this.deviceOSVersion = deviceOSVersion;
        }
    }

    public void setDeviceInfo(String deviceInfo){
        if(deviceInfo == null || deviceInfo.isEmpty()){
            this.deviceInfo = "unknown";
        } else {
            this.deviceInfo = deviceInfo;
        }
    }

    public void setAppVersion(String appVersion){
        if(appVersion == null || appVersion.isEmpty()){
            this.appVersion = "unknown";
        } else {
            this.appVersion = appVersion;
        }
    }

    public void setAppId(String appId){
        if(appId == null || appId.isEmpty()){
            this.appId = "unknown";
        } else {
            this.appId = appId;
        }
    }

    public void setDeviceIp(String deviceIp){
        if(deviceIp == null || deviceIp.isEmpty()){
            this.deviceIp = "unknown";
        } else {
            this.deviceIp = deviceIp;
        }
    }

    public void setStackMsg(String stackMsg){
        if(stackMsg == null || stackMsg.isEmpty()){
            this.stackMsg = "unknown";
        } else {
            this.stackMsg = stackMsg;
        }
    }

    public long getExceptionTime() {
        return exceptionTime;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getStackMsg() {
        return stackMsg;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with stackMsg before
     * personCode and personName. Adding, removing or reordering a field on only one side shifts
     * every later value. Values arrive as written, with no "unknown" default.
     */
    public CrashInfo(Parcel in) {
        exceptionTime = in.readLong();
        exceptionName = in.readString();
        deviceType = in.readString();
        deviceOSVersion = in.readString();
        deviceInfo = in.readString();
        appVersion = in.readString();
        appId = in.readString();
        deviceIp = in.readString();
        stackMsg = in.readString();
        personCode = in.readString();
        personName = in.readString();
    }

    /**
     * Leaves every string null and exceptionTime 0 until the setters run.
     */
    public CrashInfo() {
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when one is passed in an Intent or
     * Bundle. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<CrashInfo> CREATOR = new Creator<CrashInfo>() {
        @Override
        public CrashInfo createFromParcel(Parcel in) {
            return new CrashInfo(in);
        }

        @Override
        public CrashInfo[] newArray(int size) {
            return new CrashInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long goes first, and the string order after it must mirror the Parcel constructor.
        dest.writeLong(exceptionTime);
        dest.writeString(exceptionName);
        dest.writeString(deviceType);
        dest.writeString(deviceOSVersion);
        dest.writeString(deviceInfo);
        dest.writeString(appVersion);
        dest.writeString(appId);
        dest.writeString(deviceIp);
        dest.writeString(stackMsg);
        dest.writeString(personCode);
        dest.writeString(personName);
    }

    @Override
    public String toString() {
        // Prints the fields in a different order than the Parcel uses, with stackMsg last. Null
        // fields print as the text null.
        return "exceptionTime: " + exceptionTime + " exceptionName: " + exceptionName + " deviceType: "
                + deviceType + " deviceOSVersion: " + deviceOSVersion + " deviceInfo: " + deviceInfo
                + " appVersion: " + appVersion + " appId: " + appId + " deviceIp: " + deviceIp
                + " personCode: " + personCode + " personName: " + personName
                + " stackMsg: " + stackMsg;
    }
}
