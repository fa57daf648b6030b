/*
 * Holds type and data strings plus is_safe, which is stored as an int rather than a boolean.
 */
package com.ixverel.beautyplastic.networks.models;

public class InfosData {

    private String type;
    private String data;
    private int is_safe;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public int getIs_safe() {
        return is_safe;
    }
}
