/*
 * Binds a LinearLayout with three AppCompatTextView children looked up through the generated R.id
 * class. inflate calls inflateWithParent with no parent. inflateWithParent inflates the layout
 * detached, attaches it on request and passes the root to bind, which checks the three views in
 * order and fails on the first one missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class TripleTextBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public final AppCompatTextView thirdText;

    private TripleTextBinding(final LinearLayout root, final AppCompatTextView firstText, final AppCompatTextView secondText, final AppCompatTextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;

    }

    /**
     * id always holds the id being searched. A layout with first_text and second_text but no
     * third_text therefore reports third_text in the exception message.
     */
    public static TripleTextBinding bind(final View view) {
        int id = R.id.first_text;
        final var firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.second_text;
            final var secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.third_text;
                final var thirdText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    // The root cast requires a LinearLayout at the top of the layout, even when
                    // all three text views exist.
                    return new TripleTextBinding((LinearLayout) view, firstText, secondText, thirdText);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TripleTextBinding inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Attaching by hand after inflating with attachToRoot false keeps the returned view the layout
     * root. bind can then cast it to LinearLayout even when a parent is given.
     */
    public static TripleTextBinding inflateWithParent(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final var root = inflater.inflate(LayoutIds2.tripleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
