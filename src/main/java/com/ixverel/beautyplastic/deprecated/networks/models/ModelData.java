/*
 * Gson model used as the element type of Pictures.data. It carries details such as a story title,
 * start and end dates, a unit price, hospital fields, privacy and agreement links, and like state.
 * Most fields are private with getters and setters, while a handful are public and read directly.
 * It nests Pictures, which holds more ModelData, and Categories from the event model.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

import com.google.gson.annotations.SerializedName;
import com.ixverel.beautyplastic.model.content.event.Categories;

public class ModelData {

    private int id;
    private String location;
    private String privacy_url;
    private String privacy_3rd_url;
    private String privacy_commission;
    private String agreement_event_url;
    private String story_title;
    private String name;
    private String image;
    private String description;
    /**
     * start_date and end_date stay as raw strings; no parsing or ordering check happens here.
     */
    private String start_date;
    private String end_date;
    private boolean is_liked;
    private int like_id;
    /**
     * Stored as a long and passed through getUnit_price and setUnit_price unchanged, with no range
     * check.
     */
    private long unit_price;
    /**
     * The JSON key is is_live, so the flag defaults to true when the response omits it.
     */
    @SerializedName("is_live")
    public boolean isLive = true;
    /**
     * side_effect, target, hospital_name, banner_image and hospital_scheme are public with no
     * accessors, and Gson fills them under the same names.
     */
    public String side_effect;
    public String target;
    public String hospital_name;
    public String banner_image;
    public String hospital_scheme;
    private String scheme;
    /**
     * selected and required default to false and have both getters and setters.
     */
    private boolean selected;
    private boolean required;
    private String text;
    /**
     * Stays null when the response has no categories object.
     */
    private Categories categories;
    /**
     * Pictures holds a list of ModelData, so this field nests the same type again one level down.
     */
    private Pictures pictures;

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    /**
     * Gson creates instances through this no-arg constructor, which is why field initializers such
     * as isLive take effect during parsing.
     */
    public ModelData() {
    }

    public String getAgreement_event_url() {
        return agreement_event_url;
    }

    public String getStory_title() {
        return story_title;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getPrivacy_3rd_url() {
        return privacy_3rd_url;
    }

    public String getPrivacy_commission() {
        return privacy_commission;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public int getLike_id() {
        return like_id;
    }

    public long getUnit_price() {
        return unit_price;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setPrivacy_3rd_url(String privacy_3rd_url) {
        this.privacy_3rd_url = privacy_3rd_url;
    }

    public void setPrivacy_commission(String privacy_commission) {
        this.privacy_commission = privacy_commission;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setUnit_price(long unit_price) {
        this.unit_price = unit_price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public String getText() {
        return text;
    }




}
