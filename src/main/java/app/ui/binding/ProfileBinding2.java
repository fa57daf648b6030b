/*
 * Binds a ConstraintLayout root with six required children: a LinearLayoutCompat container, a
 * RoundRectButton, a CircleImageView, an UnderlineTextView and two AppCompatTextViews. bind looks
 * them up in that order by ResourceIds constants. It constructs the holder only when all six are
 * present, and otherwise throws with the first missing id's resource name. There is no inflate
 * method, so callers must pass an already inflated view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.UnderlineTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LinearLayoutCompat containerLayout;
    public final RoundRectButton followButton;
    public final CircleImageView avatarImage;
    public final UnderlineTextView underlineText;
    /**
     * Looked up under ResourceIds.profileNameText.
     */
    public final AppCompatTextView nameText;
    /**
     * Looked up under ResourceIds.dateText, so the layout must give this view that id, not one
     * that matches the field name.
     */
    public final AppCompatTextView statusText;

    private ProfileBinding2(
            ConstraintLayout rootLayout,
            LinearLayoutCompat containerLayout,
            RoundRectButton followButton,
            CircleImageView avatarImage,
            UnderlineTextView underlineText,
            AppCompatTextView nameText,
            AppCompatTextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.followButton = followButton;
        this.avatarImage = avatarImage;
        this.underlineText = underlineText;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Example: containerLayout, followButton and avatarImage are found but underlineText is not.
     * The fourth check then fails, id is ResourceIds.underlineText, and the message names that
     * resource.
     */
    public static ProfileBinding2 bind(View view) {
        int id = ResourceIds.containerLayout;
        LinearLayoutCompat containerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (containerLayout != null) {
            id = ResourceIds.followButton;
            RoundRectButton followButton = (RoundRectButton) ViewBindings.findChildViewById(view, id);
            if (followButton != null) {
                id = ResourceIds.avatarImage;
                CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(view, id);
                if (avatarImage != null) {
                    id = ResourceIds.underlineText;
                    UnderlineTextView underlineText = (UnderlineTextView) ViewBindings.findChildViewById(view, id);
                    if (underlineText != null) {
                        id = ResourceIds.profileNameText;
                        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (nameText != null) {
                            id = ResourceIds.dateText;
                            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (statusText != null) {
                                // The root is cast to ConstraintLayout last, so a root of another
                                // type throws ClassCastException only after all six lookups
                                // succeed.
                                return new ProfileBinding2(
                                        (ConstraintLayout) view,
                                        containerLayout,
                                        followButton,
                                        avatarImage,
                                        underlineText,
                                        nameText,
                                        statusText
                                );
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
