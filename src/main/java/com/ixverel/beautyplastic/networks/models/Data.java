/*
 * Models many kinds of record in one flat class, with fields laid out for Gson, whose annotations
 * appear here. When Gson fills an instance, fields whose keys are absent keep Java defaults, so
 * any one instance carries only a subset. Several nested types, such as Comments, Items and
 * Hospital, wrap Data themselves, so the same class repeats at every level of a response. Some
 * fields have setters and are changed after the record exists. getCategory_name() is the only
 * getter that derives its result instead of returning a field.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Data {

    /**
     * Public and unannotated, so it is read and written directly rather than through a getter;
     * under Gson's default naming its JSON key is the field name.
     */
    public boolean is_sns;

    /**
     * Primitive numeric fields default to 0 when their key is absent, so a 0 may mean the key was
     * missing rather than a real zero.
     */
    private int id;
    private String name;
    private String scheme;
    private String post_scheme;
    private String review_scheme;
    /**
     * surgery_re and subcategories are joined by getCategory_name(); either may be null when its
     * key is absent.
     */
    private List<String> surgery_re;
    private List<String> subcategories;
    private int count;
    private String type;
    private String title;
    private String visiting_hours;
    private String visiting_hours_more;
    private String text;
    private String description;
    private String region;
    private String small_image;
    private String thumb;
    /**
     * Timestamps such as created_at are kept as raw strings, so no date parsing happens here and
     * any parsing is left to whoever reads them.
     */
    private String created_at;
    private String updated_at;
    /**
     * Prices and amounts here are ints, so they are whole numbers, and nothing in this class
     * checks that min_price is at most max_price.
     */
    private int unit_price;
    private int discount_price;
    /**
     * phone_number is read and written through getPhone() and setPhone(), whose names drop the
     * _number suffix.
     */
    private String phone_number;
    private String start_date;
    private String end_date;
    private String kakao_link;
    /**
     * The force_update_* fields and latest_version are plain strings; nothing here compares
     * versions.
     */
    private String force_update_url;
    private String latest_version;
    private String force_update_msg;
    private String image;
    private String target;
    /**
     * categories and major_categories are single strings, not lists like subcategories, so they
     * are not part of the join in getCategory_name().
     */
    private String categories;
    private String major_categories;
    /**
     * hashtag is public and has no getter, so it is reachable only as a field.
     */
    public String hashtag;
    private String delete_reason;
    private String coupon_code;
    private String user_name;
    private String category_name;
    private String events_url;
    private String reviews_url;
    private String hospital_url;
    private String hospital_name;
    private String hospital_scheme;
    private String category;
    private String to_name;
    private String privacy_url;
    private String privacy_3rd_url;
    private String privacy_commission;
    private String agreement_event_url;
    private String location;
    private String conn_mode;
    private String call_number;
    private String email;
    /**
     * These three are typed as Date, unlike created_at and event_updated_at, so Gson must convert
     * their values while parsing, and a value it cannot parse fails the parse.
     */
    private Date email_updated_at;
    private Date sms_updated_at;
    private Date push_updated_at;
    private String event_updated_at;
    private String side_effect;
    private int scraps_count;
    private int total_count;
    private int like_id;
    @SerializedName("banner_image")
    public String bannerImage;
    /**
     * concept is public with no annotation, so its JSON key is the field name itself.
     */
    public String concept;
    @SerializedName("play_time")
    public String playTime;
    private int level;
    private int activity_count;
    private int estimate_count;
    private int event_count;
    private int hospitals_count;
    private int events_count;
    private int review_count;
    private int info_count;
    private int badge_count;
    private int max_price;
    private int min_price;
    private int image_layout;
    private int like_count;
    private int price;
    private int remain_count;
    /**
     * coupon_count and mileage are public with no getters, reachable only as fields.
     */
    public int coupon_count;
    private int bid_count;
    /**
     * is_multiple and is_hot are ints despite flag-like names, so their getters return the number
     * as is rather than a boolean.
     */
    private int is_multiple;
    private int is_hot;
    private int view_count;
    private int message_count;
    private int comment_count;
    public int mileage;
    private int reoperation;
    private int estimates_count;
    private int discount_rate;
    private int parent_id;
    /**
     * The call_*_stime and call_*_etime values are plain ints; no range or ordering check happens
     * here.
     */
    private int call_day_stime;
    private int call_day_etime;
    private int call_sat_stime;
    private int call_sat_etime;
    private int notification_count;
    /**
     * timestamp is a long, so values beyond the int range still fit.
     */
    private long timestamp;
    private boolean event_push;
    private boolean event_sms;
    private boolean event_email;
    private boolean message_push;
    private boolean comment_push;
    private boolean tag_push;
    private boolean has_name;
    private boolean is_liked;
    private boolean is_scraped;
    private boolean is_writer;
    private boolean is_ad;
    private boolean is_anonymous;
    private boolean is_deleted;
    private boolean is_closing;
    private boolean is_best;
    private boolean is_parent;
    private boolean is_unread;
    private boolean is_call;
    private boolean is_end;
    private boolean is_notice;
    private boolean is_first;
    private boolean is_babi_sale;
    private boolean is_event;
    private boolean is_vote;
    private boolean is_call_with_db;
    private boolean is_event_pop;
    private boolean is_goodreply;
    private boolean is_mine;
    private boolean is_ended;
    private boolean verified;
    /**
     * isLive and isActive start true from their initializers; Gson builds the object through the
     * implicit no-argument constructor, so when the key is absent the value stays true instead of
     * false.
     */
    @SerializedName("is_live")
    public boolean isLive = true;
    @SerializedName("is_active")
    public boolean isActive = true;

    /**
     * Nested objects stay null when their key is absent, so reaching a list such as
     * getComments().getData() needs a null check at each level.
     */
    private FirstComment first_comment;
    private Images images;
    private Vote vote;
    private Items items;
    private User user;
    private Bids bids;
    private Doctors doctors;
    private Sender sender;
    private Reviews reviews;
    private Events events;
    private Popup popup;
    private Users users;
    private Hospital hospital;
    private Comments comments;
    /**
     * best_comments reuses the Comments type, so it carries its own Meta next to its own list.
     */
    private Comments best_comments;
    private Infos infos;

    /**
     * Every field from here down except old has a setter and is changed after the record exists;
     * under Gson's default naming a same-named JSON key would still fill them.
     */
    private boolean old;
    /**
     * The explicit false initializers on isCmtDetail, estimate_modify and mode_edit match the
     * boolean default, so they change nothing when the key is absent.
     */
    private boolean isCmtDetail = false;
    private boolean chkItems;
    /**
     * speachBubbleType is an int chosen by the caller through its setter; no values are defined or
     * checked here.
     */
    private int speachBubbleType;

    private boolean selected;
    private boolean selectedEnd;
    private boolean nowSelect;
    private boolean estimate_modify = false;

    private boolean mode_edit = false;

    /**
     * selected, nowSelect and selectedEnd are independent flags; setting one does not clear the
     * others, so callers must keep them consistent.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNowSelect() {
        return nowSelect;
    }

    public void setNowSelect(boolean nowSelect) {
        this.nowSelect = nowSelect;
    }

    public boolean isSelectedEnd() {
        return selectedEnd;
    }

    public void setSelectedEnd(boolean selectedEnd) {
        this.selectedEnd = selectedEnd;
    }

    /**
     * id is 0 when the key is absent.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public String getPost_scheme() {
        return post_scheme;
    }

    public String getReview_scheme() {
        return review_scheme;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getRegion() {
        return region;
    }

    public String getSmall_image() {
        return small_image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUnit_price() {
        return unit_price;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public String getPhone() {
        return phone_number;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getKakao_link() {
        return kakao_link;
    }

    public String getForce_update_url() {
        return force_update_url;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getForce_update_msg() {
        return force_update_msg;
    }

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }

    public String getCategories() {
        return categories;
    }

    public String getMajor_categories() {
        return major_categories;
    }

    public String getDelete_reason() {
        return delete_reason;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getUser_name() {
        return user_name;
    }

    // Joins subcategories and surgery_re; falls back to category_name when both are empty.
    public String getCategory_name() {
        // The builder starts empty, and its length also tells whether any name has been added yet.
        StringBuilder categoryName = new StringBuilder();
        if (subcategories != null) {
            for (String s : subcategories) {
                // A separator goes in only when something is already present, so subcategories
                // ["a","b"] and surgery_re ["c"] give "a, b, c" with no leading comma; an empty
                // first element adds nothing, so ["", "x"] gives "x".
                if (categoryName.length() > 0) categoryName.append(", ");
                categoryName.append(s);
            }
        }

        // surgery_re is appended after subcategories, so subcategory names always come first in
        // the result.
        if (surgery_re != null) {
            for (String s : surgery_re) {
                if (categoryName.length() > 0) categoryName.append(", ");
                categoryName.append(s);
            }
        }

        // Null or empty lists, or lists of only empty strings, leave the length at 0, so
        // category_name is returned, and it may itself be null.
        if (categoryName.length() > 0) return categoryName.toString();
        return category_name;
    }

    public String getEvents_url() {
        return events_url;
    }

    public String getReviews_url() {
        return reviews_url;
    }

    public String getHospital_url() {
        return hospital_url;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getHospital_scheme() {
        return hospital_scheme;
    }

    public String getCategory() {
        return category;
    }

    public String getTo_name() {
        return to_name;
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

    public String getAgreement_event_url() {
        return agreement_event_url;
    }

    public String getLocation() {
        return location;
    }

    public String getConn_mode() {
        return conn_mode;
    }

    public String getCall_number() {
        return call_number;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this record
     * too; the same holds for the other two Date getters.
     */
    public Date getEmail_updated_at() {
        return email_updated_at;
    }

    public Date getSms_updated_at() {
        return sms_updated_at;
    }

    public Date getPush_updated_at() {
        return push_updated_at;
    }

    public String getEvent_updated_at() {
        return event_updated_at;
    }

    public String getSide_effect() {
        return side_effect;
    }

    public int getScraps_count() {
        return scraps_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getLike_id() {
        return like_id;
    }

    public int getLevel() {
        return level;
    }

    public int getActivity_count() {
        return activity_count;
    }

    public int getEstimate_count() {
        return estimate_count;
    }

    public int getEvent_count() {
        return event_count;
    }

    public int getHospitals_count() {
        return hospitals_count;
    }

    public int getEvents_count() {
        return events_count;
    }

    public int getReview_count() {
        return review_count;
    }

    public int getInfo_count() {
        return info_count;
    }

    public int getBadge_count() {
        return badge_count;
    }

    public int getMax_price() {
        return max_price;
    }

    public int getMin_price() {
        return min_price;
    }

    public int getImage_layout() {
        return image_layout;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getPrice() {
        return price;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public int getBid_count() {
        return bid_count;
    }

    public int getIs_multiple() {
        return is_multiple;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getView_count() {
        return view_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getReoperation() {
        return reoperation;
    }

    public int getEstimates_count() {
        return estimates_count;
    }

    public int getDiscount_rate() {
        return discount_rate;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getCall_day_stime() {
        return call_day_stime;
    }

    public int getCall_day_etime() {
        return call_day_etime;
    }

    public int getCall_sat_stime() {
        return call_sat_stime;
    }

    public int getCall_sat_etime() {
        return call_sat_etime;
    }

    public int getNotification_count() {
        return notification_count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEvent_push() {
        return event_push;
    }

    public boolean isEvent_sms() {
        return event_sms;
    }

    public boolean isEvent_email() {
        return event_email;
    }

    public boolean isMessage_push() {
        return message_push;
    }

    public boolean isComment_push() {
        return comment_push;
    }

    public boolean isTag_push() {
        return tag_push;
    }

    public boolean isHas_name() {
        return has_name;
    }

    /**
     * Unlike isEvent_push() above, these getters reuse the field name as the method name, so
     * JavaBean-style lookups that expect isX or getX will not find them.
     */
    public boolean is_liked() {
        return is_liked;
    }

    public boolean is_scraped() {
        return is_scraped;
    }

    public boolean is_writer() {
        return is_writer;
    }

    public boolean is_ad() {
        return is_ad;
    }

    public boolean is_anonymous() {
        return is_anonymous;
    }

    public boolean is_deleted() {
        return is_deleted;
    }

    public boolean is_closing() {
        return is_closing;
    }

    public boolean is_best() {
        return is_best;
    }

    public boolean is_parent() {
        return is_parent;
    }

    public boolean is_unread() {
        return is_unread;
    }

    public boolean is_call() {
        return is_call;
    }

    public boolean is_end() {
        return is_end;
    }

    public boolean is_notice() {
        return is_notice;
    }

    public boolean is_first() {
        return is_first;
    }

    public boolean is_babi_sale() {
        return is_babi_sale;
    }

    public boolean is_event() {
        return is_event;
    }

    public boolean is_vote() {
        return is_vote;
    }

    public boolean is_call_with_db() {
        return is_call_with_db;
    }

    public boolean is_event_pop() {
        return is_event_pop;
    }

    public boolean is_goodreply() {
        return is_goodreply;
    }

    public boolean is_mine() {
        return is_mine;
    }

    public boolean is_ended() {
        return is_ended;
    }

    public boolean isVerified() {
        return verified;
    }

    public FirstComment getFirst_comment() {
        return first_comment;
    }

    public Images getImages() {
        return images;
    }

    public Vote getVote() {
        return vote;
    }

    public Items getItems() {
        return items;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Bids getBids() {
        return bids;
    }

    public Reviews getReviews() {
        return reviews;
    }

    public Events getEvents() {
        return events;
    }

    public Infos getInfos() {
        return infos;
    }

    public List<String> getSurgery_re() {
        return surgery_re;
    }

    public void setSurgery_re(List<String> surgery_re) {
        this.surgery_re = surgery_re;
    }

    public boolean isOld() {
        return old;
    }

    public List<String> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<String> subcategories) {
        this.subcategories = subcategories;
    }

    public boolean isChkItems() {
        return chkItems;
    }

    public void setChkItems(boolean chkItems) {
        this.chkItems = chkItems;
    }

    public boolean isMode_edit() {
        return mode_edit;
    }

    public void setMode_edit(boolean mode_edit) {
        this.mode_edit = mode_edit;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public int getCount() {
        return count;
    }

    public int getSpeachBubbleType() {
        return speachBubbleType;
    }

    public void setSpeachBubbleType(int speachBubbleType) {
        this.speachBubbleType = speachBubbleType;
    }

    public boolean getIsCmtDetail() {
        return isCmtDetail;
    }

    public void setIsCmtDetail(boolean cmtDetail) {
        isCmtDetail = cmtDetail;
    }

    public Sender getSender() {
        return sender;
    }

    public boolean isEstimate_modify() {
        return estimate_modify;
    }

    public void setEstimate_modify(boolean estimate_modify) {
        this.estimate_modify = estimate_modify;
    }

    public Doctors getDoctors() {
        return doctors;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * image_layout is stored as given, with no range check, whether it comes from JSON or from
     * this setter.
     */
    public void setImage_layout(int image_layout) {
        this.image_layout = image_layout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Stores into phone_number, the field that getPhone() returns.
     */
    public void setPhone(String phone) {
        this.phone_number = phone;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setConn_mode(String conn_mode) {
        this.conn_mode = conn_mode;
    }

    public void setEmail_updated_at(Date email_updated_at) {
        this.email_updated_at = email_updated_at;
    }

    public void setSms_updated_at(Date sms_updated_at) {
        this.sms_updated_at = sms_updated_at;
    }

    public void setPush_updated_at(Date push_updated_at) {
        this.push_updated_at = push_updated_at;
    }

    public void setReviews(Reviews reviews) {
        this.reviews = reviews;
    }

    public Users getUsers() {
        return users;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    /**
     * count is overwritten directly and is not recomputed from any list field here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the wrapper itself, which is null when absent; its list is reached through
     * getData().
     */
    public Comments getComments() {
        return this.comments;
    }

    public Comments getBest_comments() {
        return this.best_comments;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setFirst_comment(FirstComment first_comment) {
        this.first_comment = first_comment;
    }

    public void setIs_best(boolean is_best) {
        this.is_best = is_best;
    }

    public void setIs_unread(boolean is_unread) {
        this.is_unread = is_unread;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setIs_ended(boolean is_ended) {
        this.is_ended = is_ended;
    }

    public void setIs_notice(boolean is_notice) {
        this.is_notice = is_notice;
    }

    public void setIs_scraped(boolean is_scraped) {
        this.is_scraped = is_scraped;
    }

    public void setIs_writer(boolean is_writer) {
        this.is_writer = is_writer;
    }

    public void setIs_closing(boolean is_closing) {
        this.is_closing = is_closing;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    /**
     * Replaces the whole Items wrapper, Meta included; to change only the list, Items.setData()
     * exists.
     */
    public void setItems(Items items) {
        this.items = items;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_parent(boolean is_parent) {
        this.is_parent = is_parent;
    }

    public void setIs_babi_sale(boolean is_babi_sale) {
        this.is_babi_sale = is_babi_sale;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }

    /**
     * setInfo_count does not touch infos, so the count and the Infos list can diverge; the same
     * holds for the other count setters.
     */
    public void setInfo_count(int info_count) {
        this.info_count = info_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    /**
     * The parameter is named url, but it writes the scheme field that getScheme() returns.
     */
    public void setScheme(String url) {
        this.scheme = url;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    /**
     * visiting_hours and visiting_hours_more are separate strings; neither getter combines them.
     */
    public String getVisiting_hours() {
        return visiting_hours;
    }

    public String getVisiting_hours_more() {
        return visiting_hours_more;
    }
}
