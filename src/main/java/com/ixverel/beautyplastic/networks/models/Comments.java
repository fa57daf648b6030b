/*
 * Pairs a list of Data records with a Meta; Data uses it for comments and best_comments.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Comments {

    private ArrayList<Data> data;
    private Meta meta;

    public ArrayList<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
