/*
 * Data holder grouping an id, choice strings, ContentEntity items, an UpdateInfo and tags.
 */
package com.cn.bravetro.helper.model;

import java.util.List;

public final class PageResult {
    public int id;

    public String choice;

    public List<ContentEntity> items;

    public UpdateInfo meta;

    public String[] tags;

    public String chosen;

    public PageResult() {
    }
}
