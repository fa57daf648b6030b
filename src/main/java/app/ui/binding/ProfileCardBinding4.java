/*
 * Wraps a profile card whose root is a LinearLayoutCompat and exposes twelve required descendants
 * as typed final fields: two side images, a constraint barrier, several text views, a circular
 * avatar, a badge image, a card and a profile view. bind looks up each one by ID in order and
 * stops at the first absent one, throwing NullPointerException. Otherwise it passes all of them to
 * the private constructor. IDs come straight from R.id, so renaming an ID in the layout requires
 * changing it here too.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.ProfileView;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding4 implements ViewBinding {
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static ProfileCardBinding4 bind(View rootView) {
        int id;
        // On any break, id holds the ID just tried. If both side images are present but no barrier
        // exists, the message names the barrier ID's resource.
        missingId: {
            id = R.id.avatar_left;
            AppCompatImageView avatarLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarLeft == null) {
                break missingId;
            }

            id = R.id.avatar_right;
            AppCompatImageView avatarRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarRight == null) {
                break missingId;
            }

            id = R.id.barrier;
            // A Barrier is a ConstraintLayout helper, yet it is still required here, so removing
            // it from the layout makes bind throw even though the other views are intact.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.profile_name_text;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.bio_text;
            AppCompatTextView bioText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = R.id.follow_text;
            AppCompatTextView followText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (followText == null) {
                break missingId;
            }

            id = R.id.profile_avatar;
            // Field names do not follow the ID names (this field is avatar, its ID is
            // profile_avatar), so match by ID, not by field, when tracing a layout change.
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badge_image;
            AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.profile_card;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.card_profile_view;
            ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }

            id = R.id.status_text;
            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.profile_count_text;
            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root cast happens last, after every child is found. Arguments must follow the
            // constructor order because many adjacent parameters share the AppCompatTextView type,
            // and a swap would still compile.
            return new ProfileCardBinding4((LinearLayoutCompat) rootView, avatarLeft, avatarRight,
                    barrier, nameText, bioText, followText, avatar, badgeImage, card, profileView,
                    statusText, countText);
        }
        // getResourceName converts the failing ID to its full resource name; an ID missing from
        // the resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so a binding exists only after bind has found all twelve views.
     */
    private ProfileCardBinding4(LinearLayoutCompat root,
            AppCompatImageView avatarLeft, AppCompatImageView avatarRight,
            Barrier barrier, AppCompatTextView nameText,
            AppCompatTextView bioText, AppCompatTextView followText,
            CircleImageView avatar, AppCompatImageView badgeImage,
            MaterialCardView card, ProfileView profileView,
            AppCompatTextView statusText, AppCompatTextView countText) {
        this.root = root;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
        this.barrier = barrier;
        this.nameText = nameText;
        this.bioText = bioText;
        this.followText = followText;
        this.avatar = avatar;
        this.badgeImage = badgeImage;
        this.card = card;
        this.profileView = profileView;
        this.statusText = statusText;
        this.countText = countText;
    }

    /**
     * getRoot exposes this as LinearLayoutCompat, narrowing ViewBinding's View.
     */
    private final LinearLayoutCompat root;
    /**
     * Every public field is final and non-null after bind; holding the binding keeps the whole
     * card's view tree reachable.
     */
    public final AppCompatImageView avatarLeft;
    public final AppCompatImageView avatarRight;
    public final Barrier barrier;
    public final AppCompatTextView nameText;
    public final AppCompatTextView bioText;
    public final AppCompatTextView followText;
    public final CircleImageView avatar;
    public final AppCompatImageView badgeImage;
    public final MaterialCardView card;
    public final ProfileView profileView;
    public final AppCompatTextView statusText;
    public final AppCompatTextView countText;
}
