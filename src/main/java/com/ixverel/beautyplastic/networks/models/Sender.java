/*
 * Wraps a single Data entry under a data field, read-only.
 */
package com.ixverel.beautyplastic.networks.models;

public class Sender {
    private Data data;

    public Data getData() {
        return data;
    }

}
