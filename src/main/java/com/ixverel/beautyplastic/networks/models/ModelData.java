/*
 * Flat model for one content item decoded from JSON. Field names match the JSON keys, so they map
 * without annotations; isLive is the exception and is bound to "is_live". Private fields are
 * reached through getter and setter pairs. agreement_event_url has only a getter. The hospital,
 * banner, target and side-effect fields are public and read directly.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

public class ModelData {
    /**
     * These three fields are public and have no accessors, so callers read and write them
     * directly.
     */
    public String hospital_name;
    public String hospital_scheme;
    public String banner_image;

    private int id;
    private String name;
    private String description;
    private String image;
    private String scheme;
    /**
     * Primitive, so it stays 0 when the payload omits it.
     */
    private int like_id;
    /**
     * Its getter keeps the underscore name, is_liked(), and its setter is setIs_liked.
     */
    private boolean is_liked;
    Categories categories;
    /**
     * Holds further ModelData items, so the structure can nest: an item's pictures are full
     * ModelData entries.
     */
    private Pictures pictures;
    private boolean required;
    private boolean selected;
    private String story_title;
    private String text;

    /**
     * Public like the hospital fields; there are no getters for target or side_effect.
     */
    public String target;
    public String side_effect;

    private String location;
    /**
     * Dates stay raw strings; nothing here parses or checks their format.
     */
    private String start_date;
    private String end_date;

    private String privacy_url;
    private String privacy_commission;
    private String privacy_3rd_url;

    /**
     * Kept as a long, and it defaults to 0 when absent.
     */
    private long unit_price;
    private String agreement_event_url;

    /**
     * Starts as true, so an item whose JSON has no is_live is treated as live. Gson builds the
     * object through the implicit no-argument constructor, which runs this initializer, and then
     * overwrites the field only if the key is present.
     */
    @SerializedName("is_live")
    public boolean isLive = true;


    public Categories getCategories() {
        return categories;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getLike_id() {
        return like_id;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public String getPrivacy_3rd_url() {
        return privacy_3rd_url;
    }

    public String getPrivacy_commission() {
        return privacy_commission;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getScheme() {
        return scheme;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStory_title() {
        return story_title;
    }

    public String getText() {
        return text;
    }

    public long getUnit_price() {
        return unit_price;
    }

    /**
     * There is no matching setter, so only deserialization or direct field access can set this
     * value.
     */
    public String getAgreement_event_url() {
        return agreement_event_url;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public void setPrivacy_3rd_url(String privacy_3rd_url) {
        this.privacy_3rd_url = privacy_3rd_url;
    }

    public void setPrivacy_commission(String privacy_commission) {
        this.privacy_commission = privacy_commission;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setUnit_price(long unit_price) {
        this.unit_price = unit_price;
    }
}
