/*
 * Search response envelope: a list of Data entries bound to the "data" key, plus a SearchMeta with
 * cursor, categories and pagination.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchDataArrayList {
    @SerializedName("data")
    private ArrayList<Data> data;
    private SearchMeta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public SearchMeta getMeta() {
        return meta;
    }
}
