/*
 * Carries a single Data record alongside other values that can come in one response: category
 * lists, an Error, a message, a Meta, Pictures and a status code. Only pictures has a setter; the
 * rest are read through getters after the object is filled.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class DataObject {

    @SerializedName("data")
    private Data data;

    String current_category;

    Map<String, String[]> sub_categories;

    ArrayList<String[]> categories;

    /**
     * Error here is this package's Error class, which shadows java.lang.Error for unqualified use
     * within the package.
     */
    private Error errors;

    private String message;

    private Meta meta;

    private Pictures pictures;

    private int status_code;

    public Data getData() {
        return data;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public Error getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public Meta getMeta() {
        return meta;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<String[]> getCategories() {
        return categories;
    }

    public Map<String, String[]> getSub_categories() {
        return sub_categories;
    }

    public String getCurrent_category() {
        return current_category;
    }
}
