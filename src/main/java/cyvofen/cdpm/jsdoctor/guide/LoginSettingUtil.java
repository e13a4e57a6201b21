/*
 * Keeps the logged-in doctor's profile and tokens in one private SharedPreferences file.
 * setDoctorInfo turns a DoctorBean into JSON under one key, and getDoctorInfo parses it back or
 * returns null when nothing is stored. StartActivity uses that null to choose between the login
 * screen and a refresh login. Token and client-id accessors keep plain strings under their own
 * keys, and clear wipes the whole file. Writes use apply(), so they reach disk asynchronously but
 * later reads in the same process see them at once.
 */
package cyvofen.cdpm.jsdoctor.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import cyvofen.client.rest.dto.DoctorBean;

public class LoginSettingUtil {

    private static final String FILE_NAME = "XK_DOCTOR_FILE";

    /**
     * Each value has its own key inside FILE_NAME, so the setters never overwrite one another.
     */
    private static final String KEY_TOKEN = "AUTH_TOKEN";
    private static final String KEY_TGT_TOKEN = "TGT_TOKEN";
    private static final String KEY_CLIENT_ID = "AUTH_CLIENT_ID";
    private static final String KEY_DOCTOR = "KEY_DOCTOR";

    private static SharedPreferences getSettingSharePreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setDoctorInfo(Context context, DoctorBean value) {
        String json = new Gson().toJson(value);
        getSettingSharePreferences(context).edit().putString(KEY_DOCTOR, json).apply();
    }

    public static DoctorBean getDoctorInfo(Context context) {
        // A missing key defaults to "", so the empty check covers both "never stored" and "stored
        // empty", and either case returns null.
        String json = getSettingSharePreferences(context).getString(KEY_DOCTOR, "");
        if (TextUtils.isEmpty(json))
            return null;
        return new Gson().fromJson(json, DoctorBean.class);
    }


    public static String getToken(Context context) {
        // Returns null when no token has been stored.
        return getSettingSharePreferences(context).getString(KEY_TOKEN, null);
    }

    public static void setToken(Context context, String str) {
        getSettingSharePreferences(context).edit().putString(KEY_TOKEN, str).apply();
    }

    public static String getTGTToken(Context context) {
        return getSettingSharePreferences(context).getString(KEY_TGT_TOKEN, null);
    }

    public static void setTGTToken(Context context, String str) {
        getSettingSharePreferences(context).edit().putString(KEY_TGT_TOKEN, str).apply();
    }

    public static String getClientId(Context context) {
        return getSettingSharePreferences(context).getString(KEY_CLIENT_ID, null);
    }

    public static void setClientId(Context context, String value) {
        getSettingSharePreferences(context).edit().putString(KEY_CLIENT_ID, value).apply();
    }


    public static void clear(Context context) {
        // Removes the profile and every token together; after this, getDoctorInfo returns null and
        // the next launch goes to the login screen.
        getSettingSharePreferences(context).edit().clear().apply();
    }

}
