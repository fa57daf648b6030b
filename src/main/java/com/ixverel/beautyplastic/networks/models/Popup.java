/*
 * Read-only popup description holding an image, the texts for the no and ok choices, and a scheme
 * string.
 */
package com.ixverel.beautyplastic.networks.models;

public class Popup {
    private String image;
    private String no;
    private String ok;
    private String scheme;

    public String getImage() {
        return image;
    }

    public String getNo() {
        return no;
    }

    public String getOk() {
        return ok;
    }

    public String getScheme() {
        return scheme;
    }
}
