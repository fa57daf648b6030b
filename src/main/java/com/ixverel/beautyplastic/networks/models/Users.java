/*
 * Pairs a list of Data entries with a Meta that carries cursor, pagination, categories and sort.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Users {
    private ArrayList<Data> data;
    private Meta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
