/*
 * Pairs a list of Data records with a Meta; @SerializedName binds the list to the JSON key data.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataArrayList {

    @SerializedName("data")
    private ArrayList<Data> data;
    private Meta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }


}
