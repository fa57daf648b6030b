/*
 * Holds a list of string arrays under data, returned as is by getData().
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Categories {

    ArrayList<String[]> data;

    public ArrayList<String[]> getData() {
        return data;
    }


}
