package com.cn.bravetro.helper.model;

/**
 * Plain holder; count and level default to zero until set.
 */
public final class UpdateInfo {
    public String version;

    public String summary;

    public String author;

    public int count;

    public int level;

    public UpdateInfo() {
    }
}
