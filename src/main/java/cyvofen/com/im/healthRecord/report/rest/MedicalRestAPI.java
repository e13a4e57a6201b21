/*
 * Builds a Retrofit client for the case-history endpoints and wraps each MedicalCaseAPI call so
 * callers pass only the two path ids. The three wrappers take cid, ts and the signature from
 * cyvofen.com.im.entity.Auth, not from the nested Auth class declared here. That nested class is a
 * separate signer: it captures the app version once at class load and a timestamp per instance,
 * builds a sorted parameter map, and signs a map by joining its entries with a fixed suffix and
 * hashing the text with MD5.
 */
package cyvofen.com.im.healthRecord.report.rest;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import cyvofen.client.AppConfig;
import cyvofen.com.im.Initialization;
import cyvofen.com.im.healthRecord.RestBase;
import cyvofen.com.im.healthRecord.report.dto.CasehistoryDetailDto;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyDto;
import cyvofen.com.im.healthRecord.report.dto.RecipeDto;
import cyvofen.com.im.thrift.XKBaseThriftSupport;

public class MedicalRestAPI extends RestBase {


    /**
     * Shared client; the interceptor forwards each request unchanged and returns the response as
     * it is.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(
                    new okhttp3.Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            Response response = chain.proceed(original);
                            return response;
                        }
                    }
            )
            .build();

    /**
     * Built when the class loads, so the hybrid address from AppConfig must be set before this
     * class is first used; a later change is not picked up.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConfig.INSTANCE.getHybridAddresses()+"/api/v2/d/casehistory/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();
    public static MedicalCaseAPI medicalCaseAPI = retrofit.create(MedicalCaseAPI.class);



    public static Call<RecipeDto> getRecipeList(String registerId, String personPhrCode) {
        // A fresh map per call supplies cid and ts, and that same map goes to getSignature with no
        // extra object, so the sent timestamp is the signed one.
        LinkedHashMap<String, String> params = cyvofen.com.im.entity.Auth.getMap();
        return medicalCaseAPI.getRecipeList(registerId, personPhrCode,
                params.get("cid"), params.get("ts"),
                cyvofen.com.im.entity.Auth.getSignature(params,null));
    }
    public static Call<CasehistoryDetailDto> getDetail(String registerId, String personPhrCode) {
        LinkedHashMap<String, String> params = cyvofen.com.im.entity.Auth.getMap();
        return medicalCaseAPI.getDetail(registerId, personPhrCode,
                params.get("cid"), params.get("ts"),
                cyvofen.com.im.entity.Auth.getSignature(params,null));
    }
    public static Call<CheckapplyDto> checkApply(String registerId, String personPhrCode) {
        LinkedHashMap<String, String> params = cyvofen.com.im.entity.Auth.getMap();
        return medicalCaseAPI.checkApply(registerId, personPhrCode,
                params.get("cid"), params.get("ts"),
                cyvofen.com.im.entity.Auth.getSignature(params,null));
    }




    public static class Auth {
        private String timeStamp;
        public static String version;
        static {
            // Reads the app's versionName once, on first use of the class; every instance and
            // getParams share it.
            PackageManager manager = Initialization.getInstance().getContext().getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                        Initialization.getInstance().getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            version = info.versionName;
        }
        public String getVersion() {
            return version;
        }

        /**
         * The timestamp is fixed in milliseconds at construction, so every getParams call on one
         * instance reports the same t.
         */
        public Auth() {
            timeStamp = String.valueOf(System.currentTimeMillis());
        }


        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSignature( Map<String,String> map ) {
            // Walks keys in the map's own iteration order, so the same entries in another order
            // give another signature. Example: {a=1, b=2} becomes a=1b=2 plus the fixed suffix,
            // then MD5 hex.
            Iterator iterator = map.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while( iterator.hasNext() ){
                String key =  (String)iterator.next();
                builder.append(key);
                builder.append("=");
                builder.append(map.get(key));
            }
            builder.append("cyvofen365.ok");
            String orgSig = builder.toString();
            String sign = getMD5(orgSig);
            return sign;

        }
        public String getSignature( Map<String,String> map ,Object object) {
            // Copies every public field of object, inherited ones included, into map as strings,
            // overwriting same-named entries, then signs the merged map; a null field value
            // becomes the text null and the caller's map is changed in place.
            Field[] fields = object.getClass().getFields();
            int len = fields == null ? 0 : fields.length;
            for( int i=0;i<len;i++){
                String key =  fields[i].getName();
                fields[i].setAccessible(true);
                String value = "";
                try {
                    value = String.valueOf(fields[i].get(object));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                map.put(key,value);
            }

            return getSignature(map);

        }

        public Map<String,String> getParams(){
            // TreeMap sorts the keys, so they are signed in the order clientId, d, t, v.
            TreeMap<String, String> parmas = new TreeMap<>();
            parmas.put("v", getVersion());
            parmas.put("t", timeStamp);
            parmas.put("d", getDeviceType());
            parmas.put("clientId", XKBaseThriftSupport.getClientId());
            return parmas;
        }




        public String getDeviceType() {
            return "1001";
        }

        /**
         * Returns the digest as lowercase hex, two characters per byte, so 16 MD5 bytes give 32
         * characters; if the algorithm or encoding is missing it returns an empty string instead
         * of throwing.
         */
        public static String getMD5(String info) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(info.getBytes("UTF-8"));
                byte[] encryption = md5.digest();

                StringBuffer strBuf = new StringBuffer();
                for (int i = 0; i < encryption.length; i++) {
                    // Pads single-digit hex with a leading zero: byte 0x0a gives a, written as 0a,
                    // keeping every byte two characters wide.
                    if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                        strBuf.append("0").append(
                                Integer.toHexString(0xff & encryption[i]));
                    } else {
                        strBuf.append(Integer.toHexString(0xff & encryption[i]));
                    }
                }
                return strBuf.toString();
            } catch (NoSuchAlgorithmException e) {
                return "";
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }
}
