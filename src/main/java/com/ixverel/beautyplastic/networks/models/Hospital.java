/*
 * Wraps a single Data record rather than a list; Data holds it as hospital.
 */
package com.ixverel.beautyplastic.networks.models;

public class Hospital {

    private Data data;

    public Data getData() {
        return data;
    }
}
