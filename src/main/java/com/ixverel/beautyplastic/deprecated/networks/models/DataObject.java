/*
 * Top-level response wrapper that Gson fills with a single Data item under the data key, a
 * message, a Pictures list and category tables read through getters.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class DataObject {
    @SerializedName("data")
    private Data data;

    private String message;
    private Pictures pictures;
    ArrayList<String[]> categories;
    /**
     * Under Gson's default naming this field is filled from the subCategories key, even though its
     * getter is named getSub_categories.
     */
    Map<String, String[]> subCategories;

    String currentCategory;

    public ArrayList<String[]> getCategories() {
        return categories;
    }

    public Map<String, String[]> getSub_categories() {
        return subCategories;
    }

    public String getCurrent_category() {
        return currentCategory;
    }

    public Data getData() {
        return data;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public String getMessage() {
        return message;
    }
}
