/*
 * Keeps one process-wide device record, reached through getInstance. Its public String fields
 * start empty and are filled by PlatformHelper.init; deviceCode is written directly rather than
 * through a setter.
 */
package com.sdk.inner.base;

/**
 * The device as the platform's server sees it.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public String deviceCode = "";
    public String osVersion = "";
    public String manufacturer = "";
    public String model = "";

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
