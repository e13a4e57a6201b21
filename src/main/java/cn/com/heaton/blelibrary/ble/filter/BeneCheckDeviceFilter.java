/*
 * Device filter that accepts a scanned name when it contains any configured name as a substring,
 * not only when it equals one.
 */
package cn.com.heaton.blelibrary.ble.filter;

import android.text.TextUtils;

public class BeneCheckDeviceFilter extends CommonDeviceFilter {


    protected BeneCheckDeviceFilter(Builder builder) {
        super(builder);
    }

    @Override
    public boolean isSupportDeviceName(String deviceName) {
        if (filteredDeviceNameList != null && filteredDeviceNameList.size() > 0 && !TextUtils.isEmpty(deviceName)) {
            for (Object name : filteredDeviceNameList) {
                // Example: a configured name "Meter" accepts "Meter-01"; a null or empty scanned
                // name is rejected before the loop.
                if (deviceName.contains((String) name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
