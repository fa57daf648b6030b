/*
 * Wraps the list of Data entries under a data field, with a getter only.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Reviews {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
