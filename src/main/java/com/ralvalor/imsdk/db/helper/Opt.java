package com.ralvalor.imsdk.db.helper;

/**
 * One SQL statement with the values bound to its marks.
 */
public class Opt {
    /**
     * Package-private, so OptHelper builds these directly; args must keep the order of the ? marks
     * in sql.
     */
    final String sql;
    final Object[] args;

    Opt(String sql, Object... args) {
        this.sql = sql;
        this.args = args;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The values as text, for queries.
     */
    public String[] getStringArgs() {
        // A null value becomes the text "null" here, not a SQL NULL.
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
