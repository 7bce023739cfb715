package com.cn.bravetro.helper.model;

/**
 * Plain holder; every int field defaults to zero until set.
 */
public final class DeviceInfo {
    public String label;

    public String description;

    public String url;

    public int priority;

    public int width;

    public int height;

    public int duration;

    public DeviceInfo() {
    }
}
