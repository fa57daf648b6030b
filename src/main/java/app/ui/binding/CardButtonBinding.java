/*
 * Gives typed access to a card layout whose root is a CardView holding an action button and a
 * caption text. inflate builds the layout from LayoutIds2.card_button and hands the new root to
 * bind. bind looks up both children by id and either returns a binding holding them or throws with
 * the resource name of the first id it could not find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class CardButtonBinding implements ViewBinding {
    private final CardView root;

    public final RoundRectButton actionButton;

    public final AppCompatTextView captionText;

    private CardButtonBinding(CardView root, RoundRectButton actionButton,
            AppCompatTextView captionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.captionText = captionText;
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    /**
     * rootView must be the CardView itself. The cast runs only after both lookups succeed, so a
     * root of another type whose children are present fails with ClassCastException rather than
     * the missing-view error.
     */
    public static CardButtonBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.card_button_action_button;
            RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.card_button_caption_text;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new CardButtonBinding((CardView) rootView, actionButton, captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attachToRoot false so that the root gets its layout params from
        // parent while inflate still returns the new root. With true, inflate would return parent,
        // and bind would search the wrong view.
        View root = inflater.inflate(LayoutIds2.card_button, parent, false);
        // parent must be non-null whenever this is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
