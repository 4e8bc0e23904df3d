/*
 * Holds a device snapshot as plain String fields, each null until its setter runs, with one getter
 * and one setter per field and no other logic. DeviceInfoUtil builds one, fills it and passes it
 * to JsonUtils.toJsonString. Being Serializable, it can also go through Java serialization.
 * DeviceInfoUtil leaves userAgent and imei unset.
 */
package com.dalrolix.common.libs.utils.system;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * 设备类型【Android】【iOS】
     */
    private String deviceType;
    /**
     * 手机型号
     */
    private String modelType;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备系统版本
     */
    private String deviceOsVersion;
    /**
     * User-Agent
     */
    private String userAgent;
    /**
     * 电量
     */
    private String electricQuantity;
    /***
     * 总内存
     */
    private String totalStorage;
    /**
     * 可用内存
     */
    private String availableStorage;
    /**
     * IMEI
     */
    private String imei;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Battery level as text. DeviceInfoUtil stores the capacity percentage, for example "87", or
     * "0" on systems older than Lollipop.
     */
    public String getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(String electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    /**
     * Total and available storage come from index 0 and index 1 of the array StorageQueryUtil
     * returns. Both stay null when that array is null.
     */
    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getAvailableStorage() {
        return availableStorage;
    }

    public void setAvailableStorage(String availableStorage) {
        this.availableStorage = availableStorage;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
