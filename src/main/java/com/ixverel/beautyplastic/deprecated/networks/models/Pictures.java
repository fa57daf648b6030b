/*
 * Gson wrapper holding the list of ModelData found under the data key.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

import java.util.ArrayList;

public class Pictures {

    private ArrayList<ModelData> data;

    public ArrayList<ModelData> getData() {
        return data;
    }
}
