/*
 * Plain data holder pairing a title string with its content.
 */
package com.cn.bravetro.helper.model;

public final class ConfigItem {
    public String title;

    public String content;

    public ConfigItem() {
    }
}
