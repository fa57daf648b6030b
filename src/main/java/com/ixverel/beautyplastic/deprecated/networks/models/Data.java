/*
 * Holds one item of a JSON response as a single flat Gson model, so one class carries fields for
 * posts, comments, events, notification settings, reviews and user profile data. A response fills
 * only the keys it sends, and every other field keeps its default. Gson writes the fields directly
 * by their exact names, so the snake_case field names are the JSON keys, and renaming a field
 * stops it from being filled. The class also keeps flags such as selection and edit state, which
 * its setters toggle. getCategory_name is the one accessor that builds its result instead of
 * returning a field.
 */
package com.ixverel.beautyplastic.deprecated.networks.models;

import com.google.gson.annotations.SerializedName;
import com.ixverel.beautyplastic.networks.models.Items;
import com.ixverel.beautyplastic.networks.models.User;

import java.util.Date;
import java.util.List;

public class Data {
    /**
     * The JSON key is is_active, and the annotation links it to this differently named field. The
     * class has an implicit no-arg constructor, so Gson runs this initializer and the flag stays
     * true when the response omits the key.
     */
    @SerializedName("is_active")
    public boolean isActive = true;
    private String email;
    private String category_name;
    private String text;
    private boolean is_unread;
    private int id;
    private String name;
    private boolean is_liked;
    private String scheme;
    private String type;
    private int image_layout;
    private String category;
    private User user;
    private int comment_count;
    private boolean is_best;
    private boolean is_notice;
    private boolean is_deleted;
    private String created_at;
    private String title;
    private int total_count;
    private int count;
    private boolean is_ad;
    private boolean is_babi_sale;
    private boolean verified;
    private String conn_mode;
    /**
     * getCategory_name joins this list with surgery_re, and either list may be null when the
     * response omits it.
     */
    private List<String> subcategories;
    private List<String> surgery_re;
    private int notification_count;
    private FirstComment first_comment;
    private int like_count;
    private int view_count;
    private boolean is_scraped;
    private int remain_count;
    /**
     * Exposed as getPhone and setPhone, but Gson still fills it from the phone_number key because
     * Gson maps fields, not accessors.
     */
    private String phone_number;
    /**
     * concept and is_sns are public with no accessors, so callers read and write these fields
     * directly.
     */
    public String concept;
    private String image;
    public boolean is_sns;
    private String event_updated_at;
    private boolean is_ended;
    private boolean is_closing;
    private  boolean is_event;
    private boolean is_vote;
    private boolean is_parent;
    /**
     * Reviews holds a list of Data, so one Data can carry further Data objects nested inside it.
     */
    private Reviews reviews;
    /**
     * estimate_modify, isCmtDetail, mode_edit, selected, selectedEnd, nowSelect and chkItems all
     * start false and change through their setters. Gson overwrites one of them only if a response
     * has a key with the same name.
     */
    private boolean estimate_modify = false;

    public boolean getIsCmtDetail() {
        return isCmtDetail;
    }

    public void setIsCmtDetail(boolean isCmtDetail) {
        this.isCmtDetail = isCmtDetail;
    }

    private boolean isCmtDetail = false;

    public boolean isMode_edit() {
        return mode_edit;
    }

    public void setMode_edit(boolean mode_edit) {
        this.mode_edit = mode_edit;
    }

    private boolean mode_edit = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected = false;
    private boolean selectedEnd = false;
    private boolean nowSelect = false;

    public boolean isSelectedEnd() {
        return selectedEnd;
    }

    public void setSelectedEnd(boolean selectedEnd) {
        this.selectedEnd = selectedEnd;
    }

    public boolean isNowSelect() {
        return nowSelect;
    }

    public void setNowSelect(boolean nowSelect) {
        this.nowSelect = nowSelect;
    }

    public boolean isEstimate_modify() {
        return estimate_modify;
    }

    public void setEstimate_modify(boolean estimate_modify) {
        this.estimate_modify = estimate_modify;
    }

    /**
     * The is_ getters reuse the field name as the method name. Gson ignores these methods and
     * reads the fields themselves.
     */
    public boolean is_closing() {
        return is_closing;
    }

    public void setIs_closing(boolean is_closing) {
        this.is_closing = is_closing;
    }

    /**
     * is_event has a getter but no setter, so outside code can read this flag but not change it.
     */
    public boolean is_event() {
        return is_event;
    }

    public boolean is_vote() {
        return is_vote;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }

    public boolean is_parent() {
        return is_parent;
    }

    public void setIs_parent(boolean is_parent) {
        this.is_parent = is_parent;
    }

    public boolean is_ended() {
        return is_ended;
    }

    public void setIs_ended(boolean is_ended) {
        this.is_ended = is_ended;
    }

    /**
     * Returned as the raw string from the response, unlike the three Date fields declared below.
     */
    public String getEvent_updated_at() {
        return event_updated_at;
    }

    //이메일메세지 업데이트 시간
    private Date email_updated_at;
    //sms 문자메세지 업데이트 시간
    private Date sms_updated_at;
    /**
     * This is a Date like the two fields above, so Gson converts the response value while parsing.
     * A value it cannot parse makes the whole deserialization fail.
     */
    private  Date push_updated_at;
    /**
     * Notification preference flags; they have getters but no setters in this class.
     */
    private boolean event_email;
    private boolean event_sms;
    private boolean event_push;
    private boolean comment_push;
    private boolean message_push;
    private boolean chkItems= false;
    private Items items;

    /**
     * Stays 0 until setSpeachBubbleType is called or a key with the same name is parsed.
     */
    private int speachBubbleType;
    public boolean isChkItems() {
        return chkItems;
    }

    public void setChkItems(boolean chkItems) {
        this.chkItems = chkItems;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    /**
     * Null unless the response carries a popup object.
     */
    private Popup popup;

    public String getEmail() {
        return email;
    }

    public boolean isEvent_email() {
        return event_email;
    }

    public boolean isEvent_sms() {
        return event_sms;
    }

    public boolean isEvent_push() {
        return event_push;
    }

    public boolean isComment_push() {
        return comment_push;
    }

    public boolean isMessage_push() {
        return message_push;
    }

    public Date getEmail_updated_at() {
        return email_updated_at;
    }

    public void setEmail_updated_at(Date email_updated_at) {
        this.email_updated_at = email_updated_at;
    }

    public Date getSms_updated_at() {
        return sms_updated_at;
    }

    public void setSms_updated_at(Date sms_updated_at) {
        this.sms_updated_at = sms_updated_at;
    }

    public Date getPush_updated_at() {
        return push_updated_at;
    }

    public void setPush_updated_at(Date push_updated_at) {
        this.push_updated_at = push_updated_at;
    }

    public String getPhone() {
        return phone_number;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public void setPhone(String phone_number) {
        this.phone_number = phone_number;
    }

    public int getId() {
        return id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public int getInfo_count() {
        return info_count;
    }

    public void setInfo_count(int info_count) {
        this.info_count = info_count;
    }

    public int getImage_layout() {
        return image_layout;
    }

    private int info_count;

    public int getComment_count() {
        return comment_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getImage() {
        return image;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public boolean is_scraped() {
        return is_scraped;
    }

    public int getCount() {
        return count;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Builds the label from subcategories first and then surgery_re, with a comma and space
     * between entries. For example, subcategories [eyes, nose] and surgery_re [lips] give "eyes,
     * nose, lips". It falls back to the stored category_name only when both lists are null, empty
     * or add no characters, so setCategory_name has no visible effect while either list has text.
     */
    public String getCategory_name() {
        StringBuilder builder = new StringBuilder();
        if (subcategories != null) {
            for (String subcategory : subcategories) {
                // The separator is added only once the builder holds something, so no leading
                // comma appears. An empty first string adds nothing and also leaves out the
                // separator before the next entry.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(subcategory);
            }
        }
        // surgery_re continues in the same builder, so its entries follow the subcategories, with
        // a separator between the two lists.
        if (surgery_re != null) {
            for (String subcategory : surgery_re) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(subcategory);
            }
        }
        // A non-empty builder wins over category_name; an empty one means neither list added any
        // text.
        if (builder.length() > 0) {
            return builder.toString();
        }
        return category_name;
    }

    public boolean is_best() {
        return is_best;
    }

    public void setIs_best(boolean is_best) {
        this.is_best = is_best;
    }

    public boolean is_notice() {
        return is_notice;
    }

    public void setIs_notice(boolean is_notice) {
        this.is_notice = is_notice;
    }

    public boolean is_ad() {
        return is_ad;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    public boolean is_babi_sale() {
        return is_babi_sale;
    }

    public boolean is_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConn_mode() {
        return conn_mode;
    }

    public void setConn_mode(String conn_mode) {
        this.conn_mode = conn_mode;
    }

    public void setIs_liked(boolean is_like) {
        this.is_liked = is_like;
    }

    public void setIs_scraped(boolean is_scraped) {
        this.is_scraped = is_scraped;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean is_unread() {
        return is_unread;
    }

    public void setIs_unread(boolean is_unread) {
        this.is_unread = is_unread;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in later
     * getCategory_name results.
     */
    public List<String> getSurgery_re() {
        return surgery_re;
    }

    public void setSurgery_re(List<String> surgery_re) {
        this.surgery_re = surgery_re;
    }

    public List<String> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<String> subcategories) {
        this.subcategories = subcategories;
    }

    public void setIs_babi_sale(boolean is_babi_sale) {
        this.is_babi_sale = is_babi_sale;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNotification_count() {
        return notification_count;
    }

    public FirstComment getFirst_comment() {
        return first_comment;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getSpeachBubbleType() {
        return speachBubbleType;
    }

    /**
     * Counts are stored as given; nothing here keeps comment_count or like_count in step with
     * other fields.
     */
    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setFirst_comment(FirstComment first_comment) {
        this.first_comment = first_comment;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * The parameter is named layout but sets image_layout; any int is accepted.
     */
    public void setImage_layout(int layout) {
        this.image_layout = layout;
    }

    public void setSpeachBubbleType(int speachBubbleType) {
        this.speachBubbleType = speachBubbleType;
    }

    public Reviews getReviews() {
        return reviews;
    }

    public void setReviews(Reviews reviews) {
        this.reviews = reviews;
    }

}
