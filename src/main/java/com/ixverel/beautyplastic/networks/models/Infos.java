/*
 * Wraps a list of InfosData entries, not Data; Data holds it as infos.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Infos {

    private ArrayList<InfosData> data;

    public ArrayList<InfosData> getData() {
        return data;
    }
}
