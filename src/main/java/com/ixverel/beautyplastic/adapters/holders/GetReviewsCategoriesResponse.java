/*
 * Holds the category list that Gson fills from the "categories" key of a JSON response, exposed
 * through a plain getter and setter.
 */
package com.ixverel.beautyplastic.adapters.holders;

import com.google.gson.annotations.SerializedName;
import com.ixverel.beautyplastic.model.content.etc.CategoryOldVersion;

import java.util.List;

public class GetReviewsCategoriesResponse {
    @SerializedName("categories")
    List<CategoryOldVersion> categories;
    public List<CategoryOldVersion> getCategories() {
        return categories;
    }
    public void setCategories(List<CategoryOldVersion> categories) {
        this.categories = categories;
    }
}
