/*
 * Read-only response metadata holding a cursor, a list of category string arrays, the current
 * category, pagination and a sort string. There are no setters, so the fields are filled only by
 * direct field assignment.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Meta {
    private Cursor cursor;
    ArrayList<String[]> categories;
    String current_category;
    Pagination pagination;
    private String sort;

    public ArrayList<String[]> getCategories() {
        return categories;
    }

    public String getCurrent_category() {
        return current_category;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getSort() {
        return sort;
    }
}
