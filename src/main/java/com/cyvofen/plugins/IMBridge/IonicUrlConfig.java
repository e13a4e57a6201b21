/*
 * Builds URLs for pages of a bundled web app by joining a root location, a hash prefix and a
 * route. On first use of the class, a static initializer tries to swap the default asset root for
 * a path read from a code-push package record. If that fails, the exception is printed and the
 * asset default stays. Every getter reads ROOT_ROUTER at call time.
 */
package com.cyvofen.plugins.IMBridge;

import com.google.gson.Gson;
import com.cyvofen.plugins.codepush.JsonFile;

import java.io.File;
import java.io.FileReader;

import cyvofen.com.im.Initialization;

public class IonicUrlConfig {

    /**
     * Not final, so reassigning it changes every getter that prepends it.
     */
    public static String PREFIX = "index.html#/";

    public final static String BASE_INFORMATION_ROUTER = "index.html#/patientInfo/1/%s"; // 基本信息路由

    public static String ROOT_ROUTER = "file:///android_asset/www/"; // ionic 根路由

    public static final String ROUTER = "router";


    static{
        String rules = null;
        // Needs the context already set when the class loads; otherwise the call throws, the catch
        // swallows it, and the default root remains.
        try (FileReader reader = new FileReader(new File(Initialization.getInstance().getContext().getFilesDir(), "/codepush/currentPackage.json"))) {
            JsonFile.Package aPackage = new Gson().fromJson(reader, JsonFile.Package.class);
            // An empty file parses to null, so this throws and is caught like any read failure.
            rules = aPackage.getLocalPath();
            // No slashes are added, so the local path must carry its own. Files dir "/d/files" and
            // path "/codepush/p/" give "file:/d/files/codepush/p/www/".
            ROOT_ROUTER = "file:" + Initialization.getInstance().getContext().getFilesDir() + rules + "www/";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 处方路由
     * @return
     */
    public static String getPrescriptionRouter(String uri) {
        // The uri is appended as given, without PREFIX, so callers supply the hash part.
        return ROOT_ROUTER + uri;
    }

    public static String getGiveGiftRouter(String uri) {
        return ROOT_ROUTER + uri;
    }

    public static String getBaseInformationRouter(String patientId) {
        // Patient id "42" yields ROOT_ROUTER plus "index.html#/patientInfo/1/42".
        return ROOT_ROUTER + String.format(BASE_INFORMATION_ROUTER, patientId);
    }
    public static String getEvaluationRouter(String uri) {
        return ROOT_ROUTER + uri;
    }
    /**
     * 我的主页
     * @return
     */
    public static String getDoctorMainPageRouter(){
        // Formatting with an empty argument leaves a trailing slash after the second segment.
        return ROOT_ROUTER + PREFIX +  String.format("mineBaseInfo/mineBaseInfo/%s","");
    }

    /**
     * 服务记录
     * @return
     */
    public static String getMyServiceRecordRouter(){
        return ROOT_ROUTER + PREFIX + "myServiceRecord";
    }

    /**
     * 服务设置
     * @return
     */
    public static String getServiceSettingRouter(){
        return ROOT_ROUTER + PREFIX + "service-setting?isBackNative=true";
    }

    /**
     * 患者列表
     * @return
     */
    public static String getPatientListRouter(){
        return ROOT_ROUTER + PREFIX + "patientList";
    }

    /**
     * 修改密码
     * @return
     */
    public static String getModifyPasswordRouter(){
        return ROOT_ROUTER + PREFIX + "modifyPassword";
    }

    /**
     * 发通知页面
     * @return
     */
    public static String getGroupMsgRouter(){
        return ROOT_ROUTER + PREFIX + "select-recipient";
    }


    /**
     * 患者页面
     * @return
     */
    public static String getPatientPageRouter(String jid){
        String route = "patientInfo/1/";
        return ROOT_ROUTER + PREFIX   + route + jid;
    }

    /**
     * 群组管理页面
     * @return
     */
    public static String getGroupManagementRouter(){
        return ROOT_ROUTER + PREFIX + "group-manage";
    }



    /**
     * 医生服务协议
     * @return
     */
    public static String getServiceProvisionRouter(){
        return ROOT_ROUTER + PREFIX + "serviceProvision";
    }

    /**
     * 关于app
     * @return
     */
    public static String getAboutAppRouter(boolean isBackNative){
        // The boolean prints as a bare "true" or "false" with no key, e.g. "about/setting?true".
        return ROOT_ROUTER + PREFIX + String.format("about/%s?%s","setting",isBackNative);
    }

    /**
     * 续方申请
     * @param jid
     * @return
     */
    public static String getOnlineContinueRxRouter(String jid){
        String route = "continueRxApply/1?continueCode=";
        // The code is appended without escaping, and a null prints as "null".
        return ROOT_ROUTER + PREFIX + route + jid;
    }

}
