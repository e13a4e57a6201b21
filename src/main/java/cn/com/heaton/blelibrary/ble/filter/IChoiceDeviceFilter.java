/*
 * Name matching stays exact; only service UUID matching is loosened.
 */
package cn.com.heaton.blelibrary.ble.filter;

import android.text.TextUtils;

import java.util.UUID;

public class IChoiceDeviceFilter extends CommonDeviceFilter {
    protected IChoiceDeviceFilter(Builder builder) {
        super(builder);
    }


    @Override
    public boolean isSupportServiceUUid(UUID serviceUuid) {
        // Uses only the first 23 characters: 00001810-0000-1000-8000-00805f9b34fb becomes
        // 00001810-0000-1000-8000, so the final group may differ.
        return !TextUtils.isEmpty(serviceUUID) && serviceUuid.toString().contains(serviceUUID.substring(0, 23));
    }

}
