/*
 * Plain holder for a name and an integer size.
 */
package com.cn.bravetro.helper.model;

public final class VersionInfo {
    public String name;

    public int size;

    public VersionInfo() {
    }
}
