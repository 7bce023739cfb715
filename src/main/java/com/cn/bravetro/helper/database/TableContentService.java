/*
 * A ContentService whose queries run against the table named at construction instead of the
 * default.
 */
package com.cn.bravetro.helper.database;

public final class TableContentService extends ContentService {
    private String tableName;

    public TableContentService(String t) {
        tableName = t;
    }

    @Override
    public final String getTableName() {
        return tableName;
    }
}
