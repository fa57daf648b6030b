/*
 * Gathers each required view of a hospital detail layout into final fields, so callers reach them
 * without repeated lookups. inflate adds LayoutIds2.hospital_detail straight into the given parent
 * and then binds that parent, so the parent becomes the root that getRoot returns. bind checks the
 * ids one after another and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id with no matching view. The fields are set once and
 * never reassigned, so a binding reflects the views found when bind ran.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.ScoreProgressView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

import java.util.Objects;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class HospitalDetailBinding2 implements ViewBinding {

    /**
     * Typed as plain View rather than a layout class because inflate passes the caller's parent
     * here, and bind never casts it. Whatever view bind receives is stored unchanged.
     */
    @NonNull
    private final View rootView;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references. It is a layout
     * helper rather than visible content, yet bind requires it like any other view.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Found under R.id.hospital_info. Its lookup runs first, so a layout lacking it reports that
     * id before any other.
     */
    @NonNull
    public final HospitalInfoTextView hospitalInfo;

    @NonNull
    public final RoundRectImageView image;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Bound from R.id.detail_container. Here it is a child found by id, not the root view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final StarRatingView ratingView;

    @NonNull
    public final ScoreProgressView scoreView;

    /**
     * Comes from R.id.action_button. The other RoundRectButton, secondaryButton, comes from
     * R.id.secondary_button, so the two are told apart only by id.
     */
    @NonNull
    public final RoundRectButton actionButton;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView addressText;

    @NonNull
    public final AppCompatTextView phoneText;

    @NonNull
    public final AppCompatTextView distanceText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final RoundRectButton secondaryButton;

    @NonNull
    public final FrameLayout frame;

    /**
     * A ConstraintLayout Group applies visibility changes to the views it references. Toggling it
     * can therefore hide views that other fields of this binding still hold.
     */
    @NonNull
    public final Group group;

    /**
     * The memo section of an asked-event cell, and its labels: the ask date with its divider, the
     * blind notice and the no-memo notice.
     */
    @NonNull
    public final LinearLayout memoLayout;

    @NonNull
    public final AppCompatTextView askedAtText;

    /**
     * Typed as plain View, so a view of any class under R.id.asked_at_divider satisfies the
     * lookup. Only its absence makes bind fail.
     */
    @NonNull
    public final View askedAtDivider;

    @NonNull
    public final AppCompatTextView blindLabel;

    @NonNull
    public final AppCompatTextView emptyMemoLabel;

    /**
     * Parameter order follows the lookups in bind, not field order, so barrier comes fifth. Eleven
     * parameters are AppCompatTextView and two are RoundRectButton. A swapped argument still
     * compiles and binds the wrong view.
     */
    private HospitalDetailBinding2(@NonNull View rootView, @NonNull HospitalInfoTextView hospitalInfo,
            @NonNull RoundRectImageView image, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull Barrier barrier,
            @NonNull LinearLayout container, @NonNull AppCompatTextView detailText,
            @NonNull StarRatingView ratingView, @NonNull ScoreProgressView scoreView,
            @NonNull RoundRectButton actionButton, @NonNull AppCompatTextView priceText,
            @NonNull AppCompatTextView addressText, @NonNull AppCompatTextView phoneText,
            @NonNull AppCompatTextView distanceText, @NonNull AppCompatTextView timeText,
            @NonNull RoundRectButton secondaryButton, @NonNull FrameLayout frame,
            @NonNull Group group, @NonNull LinearLayout memoLayout,
            @NonNull AppCompatTextView askedAtText, @NonNull View askedAtDivider,
            @NonNull AppCompatTextView blindLabel, @NonNull AppCompatTextView emptyMemoLabel) {
        // Stores each reference as given, with no checks of its own. bind is the only caller, and
        // it has already rejected null for every argument.
        this.rootView = rootView;
        this.hospitalInfo = hospitalInfo;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.barrier = barrier;
        this.container = container;
        this.detailText = detailText;
        this.ratingView = ratingView;
        this.scoreView = scoreView;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.secondaryButton = secondaryButton;
        this.frame = frame;
        this.group = group;
        this.memoLayout = memoLayout;
        this.askedAtText = askedAtText;
        this.askedAtDivider = askedAtDivider;
        this.blindLabel = blindLabel;
        this.emptyMemoLabel = emptyMemoLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view that was passed to bind. After inflate, this is the caller's parent,
        // which may also hold views that did not come from hospital_detail.
        return rootView;
    }

    @NonNull
    public static HospitalDetailBinding2 bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can read the last id tried. It
        // is reassigned before each lookup, and a break leaves it holding the id whose view was
        // null.
        int id;
        // All twenty-three lookups are required and run in this order, each only after the previous
        // one found its view. The error reports only the first missing one.
        missingId: {
            // Each lookup searches the children of rootView for the id and yields null when none
            // matches. The typed local receives the match, and the following if decides whether to
            // go on or break.
            id = R.id.hospital_info;
            HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
            if (hospitalInfo != null) {
                id = R.id.hospital_image;
                RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.hospital_title;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.hospital_subtitle;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The Barrier is looked up like the visible views, so a layout that
                            // drops it fails bind even when nothing else is missing.
                            id = R.id.barrier;
                            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                            if (barrier != null) {
                                id = R.id.detail_container;
                                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = R.id.detail_text;
                                    AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
                                    if (detailText != null) {
                                        id = R.id.rating_view;
                                        StarRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
                                        if (ratingView != null) {
                                            id = R.id.score_view;
                                            ScoreProgressView scoreView = ViewBindings.findChildViewById(rootView, id);
                                            if (scoreView != null) {
                                                id = R.id.action_button;
                                                RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                if (actionButton != null) {
                                                    id = R.id.price_text;
                                                    AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
                                                    if (priceText != null) {
                                                        id = R.id.address_text;
                                                        AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
                                                        if (addressText != null) {
                                                            id = R.id.phone_text;
                                                            AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
                                                            if (phoneText != null) {
                                                                id = R.id.distance_text;
                                                                AppCompatTextView distanceText = ViewBindings.findChildViewById(rootView, id);
                                                                if (distanceText != null) {
                                                                    id = R.id.time_text;
                                                                    AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (timeText != null) {
                                                                        id = R.id.secondary_button;
                                                                        RoundRectButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondaryButton != null) {
                                                                            id = R.id.frame_layout;
                                                                            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                                                                            if (frame != null) {
                                                                                id = R.id.content_group;
                                                                                Group group = ViewBindings.findChildViewById(rootView, id);
                                                                                if (group != null) {
                                                                                    // From here the checks turn into early breaks on
                                                                                    // null instead of further nested ifs. The effect is
                                                                                    // the same, since each break still leaves id on the
                                                                                    // view that was not found.
                                                                                    id = R.id.memo_layout;
                                                                                    LinearLayout memoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    // Example: if R.id.memo_layout is absent, this break
                                                                                    // jumps past the return with id equal to
                                                                                    // R.id.memo_layout, and the message names that
                                                                                    // entry. The four lookups after it never run.
                                                                                    if (memoLayout == null) break missingId;
                                                                                    id = R.id.asked_at_text;
                                                                                    AppCompatTextView askedAtText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (askedAtText == null) break missingId;
                                                                                    id = R.id.asked_at_divider;
                                                                                    View askedAtDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (askedAtDivider == null) break missingId;
                                                                                    id = R.id.blind_label;
                                                                                    AppCompatTextView blindLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (blindLabel == null) break missingId;
                                                                                    id = R.id.empty_memo_label;
                                                                                    AppCompatTextView emptyMemoLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (emptyMemoLabel == null) break missingId;
                                                                                    // Arguments follow lookup order, which is also the
                                                                                    // constructor's parameter order. Reordering one list
                                                                                    // without the other would bind the wrong views where
                                                                                    // two types match.
                                                                                    return new HospitalDetailBinding2(rootView, hospitalInfo, image,
                                                                                            titleText, subtitleText, barrier, container,
                                                                                            detailText, ratingView, scoreView, actionButton,
                                                                                            priceText, addressText, phoneText, distanceText,
                                                                                            timeText, secondaryButton, frame, group, memoLayout,
                                                                                            askedAtText, askedAtDivider, blindLabel, emptyMemoLabel);
                                                                                }
                                                                                // Each of these breaks closes one of the nested ifs
                                                                                // above and runs only when that if's view was null.
                                                                                // They all lead to the same error after the block,
                                                                                // and none of them changes id.
                                                                                break missingId;
                                                                            }
                                                                            break missingId;
                                                                        }
                                                                        break missingId;
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Reached only through a break, since every success path returns inside the block.
        // getResourceName maps id back to its package:type/entry string. If the id is not known to
        // the resources, it throws Resources.NotFoundException instead of reaching the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        // String.concat appends the resource name, so the message reads Missing required view with
        // ID: followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Takes a parent that must not be null and offers no attach choice. The layout's views always
     * end up inside that parent.
     */
    @NonNull
    public static HospitalDetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException carrying the message parent, before any
        // inflation takes place.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent right away. Its return
        // value is not needed, because binding works on parent.
        inflater.inflate(LayoutIds2.hospital_detail, parent);
        // bind searches parent rather than a separate inflated root, because the new views now sit
        // under parent. Any view that was already under parent with one of these ids can be
        // matched instead of the newly inflated one.
        return bind(parent);
    }
}
