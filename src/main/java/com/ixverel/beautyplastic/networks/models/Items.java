/*
 * Pairs a list of Data records with a Meta; unlike the other list wrappers here, its list can be
 * replaced through setData().
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Items {

    private ArrayList<Data> data;
    private Meta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }
}
