/*
 * Binds a card layout whose root is a MaterialCardView to fifteen required children: two badges, a
 * row container, a constraint barrier, three guidelines, several texts, an image and a linear
 * progress indicator. bind checks them one at a time in a fixed order. It builds the instance only
 * when none is missing and otherwise throws with the resource name of the first id not found. The
 * binding holds references only and sets no text, image or progress value.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class HospitalCardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private and reached through getRoot, typed as MaterialCardView because bind casts the root
     * to that class before construction.
     */
    private final MaterialCardView rootView;

    public final BadgeTextView primaryBadge;
    public final BadgeTextView secondaryBadge;
    public final LinearLayoutCompat infoRow;
    /**
     * The Barrier and the Guidelines are ConstraintLayout layout helpers; they are bound like any
     * other view and must exist in the layout for bind to succeed.
     */
    public final Barrier barrier;
    public final AppCompatTextView nameText;
    public final AppCompatTextView titleText;
    public final RoundRectImageView photoImage;
    public final AppCompatTextView countText;
    public final Guideline guideTop;
    public final Guideline guideMiddle;
    public final Guideline guideBottom;
    public final HospitalInfoTextView infoText;
    public final AppCompatTextView leftText;
    public final AppCompatTextView rightText;
    /**
     * From the Material components library; bind requires it like every other child, so a layout
     * without the progress bar cannot be bound.
     */
    public final LinearProgressIndicator progressBar;

    /**
     * Private; only bind calls it, after all fifteen lookups have returned non-null views.
     */
    private HospitalCardBinding(MaterialCardView rootView,
            BadgeTextView primaryBadge,
            BadgeTextView secondaryBadge,
            LinearLayoutCompat infoRow,
            Barrier barrier,
            AppCompatTextView nameText,
            AppCompatTextView titleText,
            RoundRectImageView photoImage,
            AppCompatTextView countText,
            Guideline guideTop,
            Guideline guideMiddle,
            Guideline guideBottom,
            HospitalInfoTextView infoText,
            AppCompatTextView leftText,
            AppCompatTextView rightText,
            LinearProgressIndicator progressBar) {
        // Argument order matters at the call in bind: nameText, titleText, countText, leftText and
        // rightText share one type, so a swapped argument would compile and mislabel fields.
        this.rootView = rootView;
        this.primaryBadge = primaryBadge;
        this.secondaryBadge = secondaryBadge;
        this.infoRow = infoRow;
        this.barrier = barrier;
        this.nameText = nameText;
        this.titleText = titleText;
        this.photoImage = photoImage;
        this.countText = countText;
        this.guideTop = guideTop;
        this.guideMiddle = guideMiddle;
        this.guideBottom = guideBottom;
        this.infoText = infoText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.progressBar = progressBar;
    }

    /**
     * Either returns a fully populated binding or throws; it never returns null and never leaves a
     * partial instance.
     */
    public static HospitalCardBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so the shared tail below can name
        // whichever view was missing.
        int id = R.id.hospital_primary_badge;
        // A null result passes through the cast untouched and is caught by the check below; a view
        // of a different class under this id throws ClassCastException here instead.
        BadgeTextView primaryBadge = (BadgeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (primaryBadge != null) {
            id = R.id.hospital_secondary_badge;
            BadgeTextView secondaryBadge = (BadgeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryBadge != null) {
                id = R.id.hospital_info_row;
                LinearLayoutCompat infoRow = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (infoRow != null) {
                    // Worked case: if the badges and info row are found but hospital_barrier is
                    // not, barrier is null, control leaves the enclosing blocks, and the exception
                    // message ends with the barrier's resource name.
                    id = R.id.hospital_barrier;
                    Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (barrier != null) {
                        id = R.id.hospital_name_text;
                        AppCompatTextView nameText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (nameText != null) {
                            id = R.id.hospital_title_text;
                            AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.hospital_photo_image;
                                RoundRectImageView photoImage = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (photoImage != null) {
                                    id = R.id.hospital_count_text;
                                    AppCompatTextView countText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (countText != null) {
                                        // Unlike the card's other ids, the guide ids carry no
                                        // hospital prefix; ArticleBinding also looks up guide_top
                                        // and guide_bottom, and this search runs under this card's
                                        // rootView.
                                        id = R.id.guide_top;
                                        Guideline guideTop = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (guideTop != null) {
                                            id = R.id.guide_start;
                                            Guideline guideMiddle = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (guideMiddle != null) {
                                                id = R.id.guide_bottom;
                                                Guideline guideBottom = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (guideBottom != null) {
                                                    id = R.id.hospital_info_text;
                                                    HospitalInfoTextView infoText = (HospitalInfoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (infoText != null) {
                                                        id = R.id.hospital_left_text;
                                                        AppCompatTextView leftText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (leftText != null) {
                                                            id = R.id.hospital_right_text;
                                                            AppCompatTextView rightText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (rightText != null) {
                                                                // Fifteenth and last lookup; reaching the
                                                                // constructor call means every earlier check passed.
                                                                id = R.id.hospital_progress_bar;
                                                                LinearProgressIndicator progressBar = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (progressBar != null) {
                                                                    // The root is cast only here, so a root that is not
                                                                    // a MaterialCardView goes unnoticed until all
                                                                    // fifteen children are found.
                                                                    return new HospitalCardBinding((MaterialCardView) rootView,
                                                                            primaryBadge,
                                                                            secondaryBadge,
                                                                            infoRow,
                                                                            barrier,
                                                                            nameText,
                                                                            titleText,
                                                                            photoImage,
                                                                            countText,
                                                                            guideTop,
                                                                            guideMiddle,
                                                                            guideBottom,
                                                                            infoText,
                                                                            leftText,
                                                                            rightText,
                                                                            progressBar);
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
        // Only the first missing view in lookup order is reported, since the nested checks stop
        // there; getResourceName gives the package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Covariant override of ViewBinding.getRoot returning the stored MaterialCardView.
     */
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
