package com.ixverel.beautyplastic.networks.models;

/**
 * Single user under a data key; null when the key is absent.
 */
public class User {
    private Data data;

    public Data getData() {
        return data;
    }

}
