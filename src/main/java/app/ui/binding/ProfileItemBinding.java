/*
 * Binds a profile row layout whose LinearLayout root holds eight required views: a plain divider
 * View, four text views, an inner ConstraintLayout, a circular avatar and a badge. There is only
 * bind, so the caller supplies an already inflated view. bind resolves the views in a fixed order
 * and builds the binding only when all eight exist. The first missing view aborts with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

import app.resources3.ResourceIds;

public final class ProfileItemBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * Typed as plain View, so any view class at profileDivider satisfies the lookup without a
     * cast.
     */
    public final View divider;

    public final AppCompatTextView nameText;

    public final AppCompatTextView labelText;

    /**
     * container is a child ConstraintLayout found by id, distinct from the LinearLayout returned
     * by getRoot().
     */
    public final ConstraintLayout container;

    public final CircleImageView avatar;

    public final AppCompatTextView statusText;

    public final AppCompatTextView countText;

    public final BadgeTextView badge;

    private ProfileItemBinding(final LinearLayout root, final View divider, final AppCompatTextView nameText, final AppCompatTextView labelText, final ConstraintLayout container, final CircleImageView avatar, final AppCompatTextView statusText, final AppCompatTextView countText, final BadgeTextView badge) {
        this.root = root;
        this.divider = divider;
        this.nameText = nameText;
        this.labelText = labelText;
        this.container = container;
        this.avatar = avatar;
        this.statusText = statusText;
        this.countText = countText;
        this.badge = badge;

    }

    /**
     * id tracks the current lookup so the exception can name the first absent view. For example,
     * if the divider, name and label are found but profileContainer is not, id is profileContainer
     * at the throw. The avatar, status, count and badge are then never searched.
     */
    public static ProfileItemBinding bind(final View view) {
        int id = ResourceIds.profileDivider;
        // This is the only lookup without a cast, matching the View-typed divider field.
        final var divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.profileName;
            final var nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = ResourceIds.profileLabel;
                final var labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (labelText != null) {
                    id = ResourceIds.profileContainer;
                    final var container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = ResourceIds.profileAvatar;
                        final var avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
                        if (avatar != null) {
                            id = ResourceIds.profileStatus;
                            final var statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (statusText != null) {
                                id = ResourceIds.profileCount;
                                final var countText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (countText != null) {
                                    id = ResourceIds.profileBadge;
                                    final var badge = (BadgeTextView) ViewBindings.findChildViewById(view, id);
                                    if (badge != null) {
                                        // Reached only after all eight lookups succeed; the root
                                        // cast expects a LinearLayout at the top of the layout.
                                        return new ProfileItemBinding((LinearLayout) view, divider, nameText, labelText, container, avatar, statusText, countText, badge);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reads the name from the given view's Resources, which gives the missing id in
        // package:type/entry form.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
