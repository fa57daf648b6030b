/*
 * Read-only metadata for search results: cursor, category string arrays, current category and
 * pagination. It has the same fields as Meta, minus the sort string.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class SearchMeta {
    private Cursor cursor;
    ArrayList<String[]> categories;
    String current_category;
    Pagination pagination;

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
}
