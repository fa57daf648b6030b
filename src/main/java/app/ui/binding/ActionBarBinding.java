/*
 * Holds typed references to the views of an already inflated action bar layout. bind is the only
 * way to build one. It finds each id among the root's descendants, in one fixed order, and stores
 * the results in an array. The private constructor then casts each array slot to its field by
 * index. The ids array and the constructor's indices are the only link between an id and its
 * field, so both must change together. The binding keeps nothing beyond these references, and
 * getRoot returns the root it was bound to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

/**
 * Binding for the post action bar included by PostActionBinding, PostActionBinding2 and
 * PostActionBinding3: the author header, the post text, the blind notices, the review summary
 * and detail cards, and the doctor, hospital and event cards under a review. Every view is
 * required.
 */
public final class ActionBarBinding implements ViewBinding {
    /**
     * The view passed to bind, not one of the looked-up children; getRoot hands it back unchanged.
     */
    @NonNull
    private final View rootView;

    /**
     * headerView and footerView come from slots 0 and 1 of the ids array in bind.
     */
    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final LinearLayout footerView;

    @NonNull
    public final ProfileView profileView;

    @NonNull
    public final PostInfoView postInfoView;

    /**
     * Slots 4 to 6: the blind layout with its message text and notice.
     */
    @NonNull
    public final LinearLayout blindLayout;

    @NonNull
    public final AppCompatTextView blindMessageText;

    @NonNull
    public final LinearLayout blindNotice;

    /**
     * Slots 7 to 12 are text views, and slot 13 is the only image view among them.
     */
    @NonNull
    public final AppCompatTextView categoryText;

    @NonNull
    public final AppCompatTextView surgeryTimeText;

    @NonNull
    public final AppCompatTextView surgeryInfoText;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView moreButton;

    @NonNull
    public final AppCompatImageView imageIcon;

    /**
     * Slot 14. The layout's rating_view must be a StarRatingView, or the cast in the constructor
     * throws ClassCastException.
     */
    @NonNull
    public final StarRatingView ratingView;

    @NonNull
    public final LinearLayout concernLayout;

    /**
     * Slot 16. The binding only holds the RecyclerView; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView concernList;

    /**
     * Slots 17 to 21: the detail card, its three text views and the summary layout.
     */
    @NonNull
    public final MaterialCardView detailCard;

    @NonNull
    public final AppCompatTextView detailCategoryText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final LinearLayout summaryLayout;

    /**
     * Slots 22 to 30: the doctor and hospital card, then the doctor row (23 to 26) and the
     * hospital row (27 to 30). Each row is a layout, a RoundRectImageView and two text views.
     */
    @NonNull
    public final MaterialCardView doctorHospitalCard;

    @NonNull
    public final LinearLayout doctorLayout;

    @NonNull
    public final RoundRectImageView doctorImage;

    @NonNull
    public final AppCompatTextView doctorNameText;

    @NonNull
    public final AppCompatTextView doctorSpecialtyView;

    @NonNull
    public final LinearLayout hospitalLayout;

    @NonNull
    public final RoundRectImageView hospitalImage;

    @NonNull
    public final AppCompatTextView hospitalNameText;

    @NonNull
    public final AppCompatTextView hospitalRegionText;

    /**
     * Slots 31 to 37: the event layout, its image and five text views.
     */
    @NonNull
    public final LinearLayout eventLayout;

    @NonNull
    public final RoundRectImageView eventImage;

    @NonNull
    public final AppCompatTextView eventNameText;

    @NonNull
    public final AppCompatTextView eventDiscountRateText;

    @NonNull
    public final AppCompatTextView eventPriceText;

    @NonNull
    public final AppCompatTextView eventOriginalPriceText;

    @NonNull
    public final AppCompatTextView strikeThroughText;

    /**
     * Slot 38. Slots 39 to 41 follow for the category change layout and its two buttons, the last
     * ids in bind.
     */
    @NonNull
    public final AppCompatTextView noticeText;

    @NonNull
    public final LinearLayout categoryChangeLayout;

    @NonNull
    public final AppCompatTextView changeCategoryButton;

    @NonNull
    public final AppCompatTextView keepCategoryButton;

    /**
     * views must come from bind, where slot i holds the view for ids[i]; each cast assumes that
     * order. A shorter array throws ArrayIndexOutOfBoundsException, and a view of another type
     * throws ClassCastException.
     */
    private ActionBarBinding(@NonNull View rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.headerView = (LinearLayout) views[0];
        this.footerView = (LinearLayout) views[1];
        this.profileView = (ProfileView) views[2];
        this.postInfoView = (PostInfoView) views[3];
        this.blindLayout = (LinearLayout) views[4];
        this.blindMessageText = (AppCompatTextView) views[5];
        this.blindNotice = (LinearLayout) views[6];
        this.categoryText = (AppCompatTextView) views[7];
        this.surgeryTimeText = (AppCompatTextView) views[8];
        this.surgeryInfoText = (AppCompatTextView) views[9];
        this.tagText = (AppCompatTextView) views[10];
        this.contentText = (AppCompatTextView) views[11];
        this.moreButton = (AppCompatTextView) views[12];
        this.imageIcon = (AppCompatImageView) views[13];
        this.ratingView = (StarRatingView) views[14];
        this.concernLayout = (LinearLayout) views[15];
        this.concernList = (RecyclerView) views[16];
        this.detailCard = (MaterialCardView) views[17];
        this.detailCategoryText = (AppCompatTextView) views[18];
        this.priceText = (AppCompatTextView) views[19];
        this.dateText = (AppCompatTextView) views[20];
        this.summaryLayout = (LinearLayout) views[21];
        this.doctorHospitalCard = (MaterialCardView) views[22];
        this.doctorLayout = (LinearLayout) views[23];
        this.doctorImage = (RoundRectImageView) views[24];
        this.doctorNameText = (AppCompatTextView) views[25];
        this.doctorSpecialtyView = (AppCompatTextView) views[26];
        this.hospitalLayout = (LinearLayout) views[27];
        this.hospitalImage = (RoundRectImageView) views[28];
        this.hospitalNameText = (AppCompatTextView) views[29];
        this.hospitalRegionText = (AppCompatTextView) views[30];
        this.eventLayout = (LinearLayout) views[31];
        this.eventImage = (RoundRectImageView) views[32];
        this.eventNameText = (AppCompatTextView) views[33];
        this.eventDiscountRateText = (AppCompatTextView) views[34];
        this.eventPriceText = (AppCompatTextView) views[35];
        this.eventOriginalPriceText = (AppCompatTextView) views[36];
        this.strikeThroughText = (AppCompatTextView) views[37];
        this.noticeText = (AppCompatTextView) views[38];
        this.categoryChangeLayout = (LinearLayout) views[39];
        this.changeCategoryButton = (AppCompatTextView) views[40];
        this.keepCategoryButton = (AppCompatTextView) views[41];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks each view up in order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // 42 ids in slot order. To add a view, append its id here and read the same index in the
        // constructor.
        int[] ids = {
                R.id.header_view,
                R.id.footer_view,
                R.id.profile_view,
                R.id.post_info_view,
                R.id.blind_layout,
                R.id.blind_message_text,
                R.id.blind_notice,
                R.id.category_text,
                R.id.surgery_time_text,
                R.id.surgery_info_text,
                R.id.tag_text,
                R.id.content_text,
                R.id.more_button,
                R.id.image_icon,
                R.id.rating_view,
                R.id.concern_layout,
                R.id.concern_list,
                R.id.detail_card,
                R.id.detail_category_text,
                R.id.price_text,
                R.id.date_text,
                R.id.summary_layout,
                R.id.doctor_hospital_card,
                R.id.doctor_layout,
                R.id.doctor_image,
                R.id.doctor_name_text,
                R.id.doctor_specialty_view,
                R.id.hospital_layout,
                R.id.hospital_image,
                R.id.hospital_name_text,
                R.id.hospital_region_text,
                R.id.event_layout,
                R.id.event_image,
                R.id.event_name_text,
                R.id.event_discount_rate_text,
                R.id.event_price_text,
                R.id.event_original_price_text,
                R.id.strike_through_text,
                R.id.notice_text,
                R.id.category_change_layout,
                R.id.change_category_button,
                R.id.keep_category_button
        };
        // Sized from ids so every constructor index has a slot; the loop fills the slots in id
        // order.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches below rootView and returns null when no descendant has
            // the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stops at the first missing id, so a layout lacking several views reports only one
            // per run. getResourceName turns the int id into its package:type/name form for the
            // message.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActionBarBinding(rootView, views);
    }
}
