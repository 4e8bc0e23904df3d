/*
 * Wraps update details for the Android app in one nested object. DeviceUpdateInfo carries the
 * version, a description, a download link and three flags. Only the description getter adds logic;
 * every other accessor is a plain read or write.
 */
package com.dalrolix.common.network.resultBean;

import android.text.TextUtils;

public class RDeviceUpdateBean {
    /**
     * Null until set, so callers must check it before reading the nested fields.
     */
    private DeviceUpdateInfo device_update_info;

    public DeviceUpdateInfo getDevice_update_info() {
        return device_update_info;
    }

    public void setDevice_update_info(DeviceUpdateInfo device_update_info) {
        this.device_update_info = device_update_info;
    }

    public static class DeviceUpdateInfo {
        private String androidVersion;
        private String androidDescription;
        private String androidUrl;
        // true-表示需要强制升级
        private boolean forcedUpdate;
        private boolean hasUpdate;//是否有更新
        private boolean isMarket;//是否是应用市场更新

        public boolean isMarket() {
            return isMarket;
        }

        public void setMarket(boolean market) {
            isMarket = market;
        }

        public String getAndroidDescription() {
            // TextUtils.isEmpty is true for both null and zero length, so either case yields the
            // fixed default prompt instead of a blank description.
            if (TextUtils.isEmpty(androidDescription)) {
                return "新增功能，请更新";
            }
            return androidDescription;
        }

        public void setAndroidDescription(String androidDescription) {
            this.androidDescription = androidDescription;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public boolean isForcedUpdate() {
            return forcedUpdate;
        }

        public void setForcedUpdate(boolean forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

    }
}
