/*
 * Gson model for a popup's four string fields, no, ok, image and scheme, exposed through getters
 * only with no setters.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

public class Popup {
    private String no;
    private String ok;
    private String image;
    private String scheme;

    public String getNo() {
        return no;
    }

    public String getOk() {
        return ok;
    }

    public String getScheme() {
        return scheme;
    }


    public String getImage() {
        return image;
    }
}
