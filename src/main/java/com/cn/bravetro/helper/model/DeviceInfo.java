/*
 * Mutable data holder with public fields; its numeric fields stay zero until assigned.
 */
package com.cn.bravetro.helper.model;

public final class DeviceInfo {
    public String id;

    public String name;

    public String timeReadable;

    public int score;

    public int questionCount;

    public int status;

    public int time;

    public DeviceInfo() {
    }
}
