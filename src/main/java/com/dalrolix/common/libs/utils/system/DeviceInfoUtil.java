/*
 * Collects the device type, model, id, OS version, battery level and storage figures into a
 * DeviceInfo and returns it as a JSON string from JsonUtils.
 */
package com.dalrolix.common.libs.utils.system;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.utils.JsonUtils;

public class DeviceInfoUtil {
    public static String getDeviceInfo() {
        // The context comes from the application instance, so callers need not pass one.
        Context context = BaseApplication.genInstance().getBaseContext();
        DeviceInfo device = new DeviceInfo();
        device.setDeviceType("Android");
        device.setModelType(SystemInfoUtil.getSystemModel());
        device.setDeviceId(SystemInfoUtil.getDeviceId());
        device.setDeviceOsVersion(SystemInfoUtil.getSystemVersion());
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY needs API 21 (Lollipop), so older systems report "0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            device.setElectricQuantity(String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        }else {
            device.setElectricQuantity("0");
        }
        String[] storageInfo = StorageQueryUtil.queryWithStorageManager(context);
        // A null array leaves both storage fields unset instead of being indexed.
        if (null != storageInfo){
            device.setTotalStorage(storageInfo[0]);
            device.setAvailableStorage(storageInfo[1]);
        }
        return JsonUtils.toJsonString(device);
    }
}
