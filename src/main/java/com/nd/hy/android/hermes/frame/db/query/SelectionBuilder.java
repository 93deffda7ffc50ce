/*
 * Each append adds one term and its value in the same order, so the selection and its arguments
 * line up: append("a", 1).append("b", "x") gives "a = ? AND b = ?" with ["1", "x"].
 */
package com.nd.hy.android.hermes.frame.db.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an SQL selection of "column = ?" terms joined by AND; the values go in as parameters.
 */
public class SelectionBuilder {

    private final StringBuilder selection = new StringBuilder();

    private final List<String> args = new ArrayList<>();

    public SelectionBuilder append(String column, Object value) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append(column).append(" = ?");
        // A null value becomes the text "null", not an IS NULL test.
        args.add(String.valueOf(value));
        return this;
    }

    public String getSelection() {
        // Returns null when no term was added; Android's query methods read a null selection as no
        // filter.
        return selection.length() == 0 ? null : selection.toString();
    }

    public String[] getSelectionArgs() {
        return args.toArray(new String[0]);
    }
}
