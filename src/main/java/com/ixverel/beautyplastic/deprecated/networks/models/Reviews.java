/*
 * Gson wrapper holding the list of Data items found under the data key.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

import java.util.ArrayList;

public class Reviews {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
