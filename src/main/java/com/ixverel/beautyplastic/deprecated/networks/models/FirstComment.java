package com.ixverel.beautyplastic.deprecated.networks.models;

/**
 * Wraps the first comment of a content under data, which stays null if the response lacks it.
 */
public class FirstComment {
    private Data data;

    public Data getData() {
        return data;
    }
}
