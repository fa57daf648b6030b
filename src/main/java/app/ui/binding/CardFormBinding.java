/*
 * Holds typed references to the two buttons, the text field and the container of a card form whose
 * root is a CardView. inflate builds the view tree from LayoutIds2.card_form, adds it to a parent
 * if asked, and hands it to bind. bind looks up each child by id and either returns a binding or
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class CardFormBinding implements ViewBinding {

    /**
     * Exposed only through getRoot. bind casts the view it is given to CardView only after all
     * four lookups succeed, so a missing child is reported before a wrong root type could raise
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton leftButton;

    @NonNull
    public final AppCompatButton rightButton;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout container;

    private CardFormBinding(@NonNull CardView rootView,
                            @NonNull AppCompatButton leftButton,
                            @NonNull AppCompatButton rightButton,
                            @NonNull EditText editText,
                            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.editText = editText;
        this.container = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFormBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break out of missingId, it still holds the
        // id that came back null. For example, if right_button is absent, the error names
        // R.id.right_button, and the edit_text and input_container lookups never run.
        int id;
        missingId: {
            id = R.id.left_button;
            AppCompatButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton != null) {
                id = R.id.right_button;
                AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, id);
                if (rightButton != null) {
                    id = R.id.edit_text;
                    EditText editText = ViewBindings.findChildViewById(rootView, id);
                    if (editText != null) {
                        id = R.id.input_container;
                        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            return new CardFormBinding((CardView) rootView, leftButton, rightButton,
                                    editText, container);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the tree is not added yet. The separate addView below does
        // the attaching, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds2.card_form, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since addView is called on it when attachToParent is
            // true.
            parent.addView(root);
        }
        // bind runs on the new root, not on parent, so only the card's own subtree is searched.
        return bind(root);
    }
}
