/*
 * Read-only holder for the next and previous page strings, with getters only.
 */
package com.ixverel.beautyplastic.networks.models;

public class Links {
    private String next;
    private String previous;

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }
}
