/*
 * Keeps string values in the app's default SharedPreferences and uses them to save a list of BLE
 * device status objects as JSON under the key "scanDevices". init must run first, because every
 * read and write goes through the static prefs field it sets. setBleDevices turns the list into
 * JSON and writes it on an IO thread, then logs the result on the main thread. getBleDevices reads
 * and parses the same key at once, on the calling thread.
 */
package cn.com.heaton.blelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.heaton.blelibrary.bean.BleDeviceStatus;
import cn.com.heaton.blelibrary.ble.L;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
     sp存储工具 仅仅在本文中作为扫描设备的存储介质
 */
public class SpUtil {

    /**
     * Stays null until init runs, so calling any accessor before init throws a
     * NullPointerException.
     */
    static SharedPreferences prefs;
    private static Gson mGson;

    /**
     * Returns an empty string, not null, when the key has never been written.
     */
    public static String getDataByKey(String key) {
        return prefs.getString(key, "");
    }

    public static void init(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        mGson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Parses with a default Gson, not the configured mGson. When nothing has been saved, getData
     * returns "" and Gson gives back null for empty input, so callers get null rather than an
     * empty list.
     */
    public static List<BleDeviceStatus> getBleDevices(){
        Gson gson     = new Gson( );
        String scanDevicesStr = SpUtil.getData("scanDevices");
        return gson.fromJson(scanDevicesStr, new TypeToken<List<BleDeviceStatus>>() {
        }.getType());
    }

    /**
     * Returns before the write happens. A getBleDevices call made right after may still read the
     * previous list.
     */
    public static void setBleDevices(List<BleDeviceStatus> devices){
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Gson gson     = new Gson( );
                //将对象序列化为 json 字符串
                String scanDevicesStr = gson.toJson(devices, new TypeToken<List<BleDeviceStatus>>(){}.getType());
                // Any exception from serializing or storing goes to onError, where it is logged
                // instead of thrown to the caller.
                SpUtil.setData("scanDevices", scanDevicesStr);
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    Disposable mDisposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        L.d("alex", "scanDevices save succ!!!");
                    }
                    @Override
                    public void onError(Throwable e) {
                        L.e("alex", "scanDevices save failure: " + e.getMessage());
                    }
                    @Override
                    public void onComplete() {}
                });

    }

    public static String getData(String key) {
        return prefs.getString(key, "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * no result or failure is reported here.
     */
    public static void setData(String key, String data) {
        prefs.edit()
                .putString(key, data)
                .apply();
    }

}
