/*
 * Binds a profile card layout whose ConstraintLayout root holds twelve required children: a badge,
 * two barriers, a CardView, an avatar image, name, email, phone, status and date texts, an action
 * text and a footer row. bind receives an already inflated root, checks each child by id in a
 * fixed sequence, and builds the binding only when all are present. The root is stored twice, as
 * rootView and as contentLayout, because the single cast result is passed for both. A missing
 * child makes bind throw a NullPointerException naming its id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ProfileCardBinding2 implements ViewBinding {
    /**
     * Same object as contentLayout; bind passes one cast root into both parameters.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final BadgeTextView badgeText;

    /**
     * Barriers are ConstraintLayout helper views; they are found by id like the other children.
     */
    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final RoundRectImageView avatarImage;

    @NonNull
    public final AppCompatTextView emailText;

    /**
     * Never found by id: it is the root itself, so getRoot() and contentLayout always return the
     * same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView phoneText;

    @NonNull
    public final RoundRectTextView actionText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final LinearLayout footerRow;

    /**
     * Positional parameters stored unchanged; the first and ninth receive the same argument from
     * bind.
     */
    private ProfileCardBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull BadgeTextView badgeText,
            @NonNull Barrier topBarrier,
            @NonNull Barrier bottomBarrier,
            @NonNull CardView cardView,
            @NonNull AppCompatTextView nameText,
            @NonNull RoundRectImageView avatarImage,
            @NonNull AppCompatTextView emailText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView phoneText,
            @NonNull RoundRectTextView actionText,
            @NonNull AppCompatTextView statusText,
            @NonNull AppCompatTextView dateText,
            @NonNull LinearLayout footerRow) {
        this.rootView = rootView;
        this.badgeText = badgeText;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.cardView = cardView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.emailText = emailText;
        this.contentLayout = contentLayout;
        this.phoneText = phoneText;
        this.actionText = actionText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.footerRow = footerRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View view) {
        // The badge is found through R.id.card_badge. It is the first lookup, so a layout
        // without it fails before anything else is checked.
        int id = R.id.card_badge;
        // The assignment applies the generic lookup's implicit cast, so a view of another class
        // under card_badge throws ClassCastException instead of being reported as missing.
        BadgeTextView badgeText = ViewBindings.findChildViewById(view, id);
        if (badgeText != null) {
            id = R.id.top_barrier;
            Barrier topBarrier = ViewBindings.findChildViewById(view, id);
            if (topBarrier != null) {
                id = R.id.bottom_barrier;
                Barrier bottomBarrier = ViewBindings.findChildViewById(view, id);
                if (bottomBarrier != null) {
                    id = R.id.card_view;
                    CardView cardView = ViewBindings.findChildViewById(view, id);
                    if (cardView != null) {
                        id = R.id.name_text;
                        AppCompatTextView nameText = ViewBindings.findChildViewById(view, id);
                        if (nameText != null) {
                            id = R.id.avatar_image;
                            RoundRectImageView avatarImage = ViewBindings.findChildViewById(view, id);
                            if (avatarImage != null) {
                                id = R.id.email_text;
                                AppCompatTextView emailText = ViewBindings.findChildViewById(view, id);
                                if (emailText != null) {
                                    // The root view doubles as the content layout.
                                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                                    // Lookups resume after the cast; id again tracks the last one
                                    // tried.
                                    id = R.id.phone_text;
                                    AppCompatTextView phoneText = ViewBindings.findChildViewById(view, id);
                                    if (phoneText != null) {
                                        id = R.id.action_text;
                                        RoundRectTextView actionText = ViewBindings.findChildViewById(view, id);
                                        if (actionText != null) {
                                            id = R.id.status_text;
                                            AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
                                            if (statusText != null) {
                                                // Example: if every child up to status_text resolves
                                                // but date_text does not, id equals R.id.date_text
                                                // when control falls out and the message names it.
                                                id = R.id.date_text;
                                                AppCompatTextView dateText = ViewBindings.findChildViewById(view, id);
                                                if (dateText != null) {
                                                    id = R.id.footer_row;
                                                    LinearLayout footerRow = ViewBindings.findChildViewById(view, id);
                                                    if (footerRow != null) {
                                                        // contentLayout is passed as both the root and the
                                                        // content argument; all twelve looked-up children
                                                        // are non-null at this point.
                                                        return new ProfileCardBinding2(contentLayout, badgeText, topBarrier, bottomBarrier, cardView, nameText, avatarImage, emailText, contentLayout, phoneText, actionText, statusText, dateText, footerRow);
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
        // Reached only on the first null lookup; the cast failure above throws its own exception
        // and never gets here.
        String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix joined with the resource name, such as a name ending in
        // id/footer_row when that row is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
