/*
 * Holds count, next and prev as ints and current as a String; each getter returns its field
 * unchanged, 0 or null if unset.
 */
package com.ixverel.beautyplastic.networks.models;

public class Cursor {
    int count;
    String current;
    int next;
    int prev;

    public int getCount() {
        return count;
    }

    public String getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getPrev() {
        return prev;
    }
}
