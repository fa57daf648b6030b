package com.ixverel.beautyplastic.adapters.holders;

import com.google.gson.annotations.SerializedName;
import com.ixverel.beautyplastic.networks.models.Category;

import java.util.List;

/**
 * Gson fills categories from the JSON key "categories". If the key is absent, the list stays null
 * rather than empty.
 */
public class GetReviewsCategoriesResponse {
    @SerializedName("categories")
    List<Category> categories;
    public List<Category> getCategories() {
        return categories;
    }
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
