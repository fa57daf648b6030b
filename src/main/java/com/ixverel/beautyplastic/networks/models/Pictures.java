/*
 * Wraps the list of ModelData items found under a data field.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Pictures {
    private ArrayList<ModelData> data;

    public ArrayList<ModelData> getData() {
        return data;
    }

}
