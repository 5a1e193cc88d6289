/*
 * Builds a SELECT statement as plain text for an entity class. The Builder gathers the columns,
 * the entity class and the WHERE, ORDER BY and LIMIT text. build() joins them in SQL clause order
 * and takes the table name from the class's @Table annotation. The finished statement keeps the
 * entity class beside its text.
 */
package com.teldanix.lib.database.sql;

import com.teldanix.lib.database.utils.ReflectCacheManager;

/**
 * A SELECT statement on an entity's table, made with its Builder.
 */
public class SqlSelector {

    /**
     * Kept so the statement carries which entity class its rows describe.
     */
    private final Class<?> entityType;
    private final String sql;

    private SqlSelector(Class<?> entityType, String sql) {
        this.entityType = entityType;
        this.sql = sql;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getSql() {
        return sql;
    }

    public static class Builder {

        private String columns;
        private Class<?> entityType;
        private String where;
        private String orderBy;
        private String limit;
        /**
         * -1 means no OFFSET: build adds OFFSET only for values of 0 or more, and only when a
         * limit is set.
         */
        private int offset = -1;

        /** The selected columns, comma separated; null selects all. */
        public Builder select(String columns) {
            this.columns = columns;
            return this;
        }

        public <T> Builder from(Class<T> tClass) {
            this.entityType = tClass;
            return this;
        }

        public Builder where(String where) {
            this.where = where;
            return this;
        }

        public Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public Builder limit(String limit) {
            this.limit = limit;
            return this;
        }

        /** Rows skipped; needs limit. */
        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public SqlSelector build() {
            // The column, where, order and limit texts go into the statement exactly as given,
            // with no quoting or bound arguments; a class without @Table yields a null table name.
            StringBuilder sb = new StringBuilder("SELECT ").append(columns == null ? "*" : columns)
                    .append(" FROM ").append(ReflectCacheManager.getInstance().getTableName(entityType));
            if (where != null) sb.append(" WHERE ").append(where);
            if (orderBy != null) sb.append(" ORDER BY ").append(orderBy);
            if (limit != null) {
                sb.append(" LIMIT ").append(limit);
                // For example, limit("10") with offset(20) gives "LIMIT 10 OFFSET 20", while
                // offset(20) alone adds nothing.
                if (offset >= 0) sb.append(" OFFSET ").append(offset);
            }
            return new SqlSelector(entityType, sb.toString());
        }
    }
}
