/*
 * Binds a doctor detail screen whose root is a FrameLayout, resolving twenty required child views
 * into public final fields, among them images, text fields, a menu button, a list and an avatar.
 * The static bind is the only entry point. It looks each id up in a fixed order through
 * ViewBindings.findChildViewById, nests one null check per view, and calls the private constructor
 * at the innermost level only when all twenty are present. Any failure falls out of the nesting to
 * a single tail that reports the last id tried, and getRoot hands back the same FrameLayout that
 * bind received.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class DoctorDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the passed root to that class; a root of another
     * type fails there.
     */
    private final FrameLayout rootView;

    /**
     * Three fields hold GlideImageView instances (photo, banner and cover); each field is assigned
     * once in the constructor and never changes afterwards.
     */
    public final GlideImageView photoImage;
    public final AppCompatTextView titleText;
    public final RoundRectTextView badgeView;
    public final GlideImageView bannerImage;
    public final AppCompatTextView subtitleText;
    /**
     * A FrameLayout child found by its own id, separate from the FrameLayout root.
     */
    public final FrameLayout contentLayout;
    public final AppCompatImageView iconImage;
    public final RoundRectTextView tagView;
    public final AppCompatImageButton menuButton;
    /**
     * The RecyclerView is only located here; this class attaches no adapter or layout manager to
     * it.
     */
    public final RecyclerView listView;
    public final AppCompatTextView nameText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView ratingText;
    public final AppCompatTextView distanceText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView statusText;
    /**
     * The only CircleImageView in the binding; like every field here it is non-null for any
     * instance that bind returns.
     */
    public final CircleImageView avatarView;
    public final AppCompatTextView footerText;
    public final GlideImageView coverImage;

    /**
     * Private, so no instance can exist with a null field: bind reaches this constructor only
     * after all twenty checks pass.
     */
    private DoctorDetailBinding(FrameLayout rootView,
            GlideImageView photoImage,
            AppCompatTextView titleText,
            RoundRectTextView badgeView,
            GlideImageView bannerImage,
            AppCompatTextView subtitleText,
            FrameLayout contentLayout,
            AppCompatImageView iconImage,
            RoundRectTextView tagView,
            AppCompatImageButton menuButton,
            RecyclerView listView,
            AppCompatTextView nameText,
            AppCompatTextView addressText,
            AppCompatTextView priceText,
            AppCompatTextView ratingText,
            AppCompatTextView distanceText,
            AppCompatTextView timeText,
            AppCompatTextView statusText,
            CircleImageView avatarView,
            AppCompatTextView footerText,
            GlideImageView coverImage) {
        // Plain field copies with no work or validation. The argument order in bind must match
        // this parameter list, since several neighbouring parameters share the AppCompatTextView
        // type and a swap would compile unnoticed.
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.badgeView = badgeView;
        this.bannerImage = bannerImage;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.tagView = tagView;
        this.menuButton = menuButton;
        this.listView = listView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.avatarView = avatarView;
        this.footerText = footerText;
        this.coverImage = coverImage;
    }

    /**
     * Resolves the views in declaration order, photo first and cover last, and either returns a
     * complete binding or throws NullPointerException; it never returns null.
     */
    public static DoctorDetailBinding bind(View rootView) {
        // id is set before every lookup and read only in the failure tail, which is how that tail
        // knows which view was missing without a separate flag per level.
        int id = R.id.doctor_photo_image;
        // findChildViewById returns a plain View. The cast to GlideImageView passes a null through
        // unchanged, so absence is caught by the null test, while a view of the wrong class throws
        // ClassCastException right here.
        GlideImageView photoImage = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (photoImage != null) {
            id = R.id.doctor_title_text;
            AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.doctor_badge_view;
                RoundRectTextView badgeView = (RoundRectTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (badgeView != null) {
                    id = R.id.doctor_banner_image;
                    GlideImageView bannerImage = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (bannerImage != null) {
                        id = R.id.doctor_subtitle_text;
                        AppCompatTextView subtitleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Every lookup, this one included, searches from rootView; a found
                            // contentLayout does not narrow where the later ids are searched.
                            id = R.id.doctor_content_layout;
                            FrameLayout contentLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.doctor_icon_image;
                                AppCompatImageView iconImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (iconImage != null) {
                                    id = R.id.doctor_tag_view;
                                    RoundRectTextView tagView = (RoundRectTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (tagView != null) {
                                        id = R.id.doctor_menu_button;
                                        // Typed AppCompatImageButton; no click handling is wired
                                        // here, only the reference is captured.
                                        AppCompatImageButton menuButton = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (menuButton != null) {
                                            // If the list view is missing, nine lookups have
                                            // already succeeded and the ten after it are skipped;
                                            // the exception names doctor_list_view.
                                            id = R.id.doctor_list_view;
                                            RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (listView != null) {
                                                id = R.id.doctor_name_text;
                                                AppCompatTextView nameText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (nameText != null) {
                                                    id = R.id.doctor_address_text;
                                                    AppCompatTextView addressText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (addressText != null) {
                                                        // Worked case: with doctor_price_text absent,
                                                        // priceText is null and the if fails. Control then
                                                        // drops through every enclosing block to the tail
                                                        // with id still equal to doctor_price_text, and the
                                                        // message ends in that resource's name.
                                                        id = R.id.doctor_price_text;
                                                        AppCompatTextView priceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (priceText != null) {
                                                            id = R.id.doctor_rating_text;
                                                            AppCompatTextView ratingText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (ratingText != null) {
                                                                id = R.id.doctor_distance_text;
                                                                AppCompatTextView distanceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (distanceText != null) {
                                                                    id = R.id.doctor_time_text;
                                                                    AppCompatTextView timeText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (timeText != null) {
                                                                        id = R.id.doctor_status_text;
                                                                        AppCompatTextView statusText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (statusText != null) {
                                                                            // The avatar is cast to CircleImageView; a view of
                                                                            // another class under this id would compile but fail
                                                                            // at runtime with ClassCastException.
                                                                            id = R.id.doctor_avatar_view;
                                                                            CircleImageView avatarView = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (avatarView != null) {
                                                                                id = R.id.doctor_footer_text;
                                                                                AppCompatTextView footerText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerText != null) {
                                                                                    // Last of the twenty checks; only here are all
                                                                                    // locals non-null, so the constructor call sits
                                                                                    // inside the innermost block.
                                                                                    id = R.id.doctor_cover_image;
                                                                                    GlideImageView coverImage = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (coverImage != null) {
                                                                                        // The root cast happens only after all children are
                                                                                        // found, so a wrong root class surfaces only on an
                                                                                        // otherwise complete layout.
                                                                                        return new DoctorDetailBinding((FrameLayout) rootView,
                                                                                                photoImage,
                                                                                                titleText,
                                                                                                badgeView,
                                                                                                bannerImage,
                                                                                                subtitleText,
                                                                                                contentLayout,
                                                                                                iconImage,
                                                                                                tagView,
                                                                                                menuButton,
                                                                                                listView,
                                                                                                nameText,
                                                                                                addressText,
                                                                                                priceText,
                                                                                                ratingText,
                                                                                                distanceText,
                                                                                                timeText,
                                                                                                statusText,
                                                                                                avatarView,
                                                                                                footerText,
                                                                                                coverImage);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When several views are absent, only the first in lookup order is reported, because the
        // chain stops at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException raised on purpose with a message, not one caused
        // by dereferencing a null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies ViewBinding with a covariant FrameLayout return, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
