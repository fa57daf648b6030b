/*
 * Wraps one Data entry under a data field, exposed only through a getter.
 */
package com.ixverel.beautyplastic.networks.models;

public class Vote {
    private Data data;

    public Data getData() {
        return data;
    }
}
