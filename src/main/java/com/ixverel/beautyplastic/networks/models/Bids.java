/*
 * Wraps one list of Data records; Data holds it as bids.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Bids {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
