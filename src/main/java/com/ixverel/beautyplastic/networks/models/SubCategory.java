package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category of the review categories ("subcategories" of /reviews/meta/categories). The
 * re-surgery entry has no id of its own and is keyed by its parent id.
 */
public class SubCategory {
    String id;
    String name;
    @SerializedName("parent_id")
    String parentId;

    public SubCategory(String id, String name, String parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
