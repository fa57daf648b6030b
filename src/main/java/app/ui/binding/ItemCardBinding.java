/*
 * Binds a card, its body, an icon and a title under a LinearLayout root, with ids taken from
 * ResourceIds. bind needs an already inflated view. It casts the root first, then looks up four
 * children in order, returning a binding or throwing a NullPointerException that names the first
 * id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources3.ResourceIds;

public final class ItemCardBinding implements ViewBinding {

    /**
     * The same object as container, because bind passes the cast root for both arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout body;

    /**
     * Not looked up by id. bind sets it to the root itself, so container and getRoot return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
            @NonNull ConstraintLayout body, @NonNull LinearLayout container,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.card = card;
        this.body = body;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when all four children are present.
            LinearLayout container = (LinearLayout) rootView;
            id = ResourceIds.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = ResourceIds.card_body;
                ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
                if (body != null) {
                    id = ResourceIds.card_icon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = ResourceIds.card_title;
                        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // rootView is cast a second time for the first argument; both casts
                            // yield the object already held in container.
                            return new ItemCardBinding((LinearLayout) rootView, card, body,
                                    container, icon, title);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // id holds the last id tried. For example, it is ResourceIds.card_icon when the icon is
        // absent, after card and card_body were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
