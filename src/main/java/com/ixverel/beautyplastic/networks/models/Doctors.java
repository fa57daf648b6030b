/*
 * Wraps one list of Data records; Data holds it as doctors.
 */
package com.ixverel.beautyplastic.networks.models;

import java.util.ArrayList;

public class Doctors {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
