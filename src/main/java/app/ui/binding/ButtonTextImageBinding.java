/*
 * Wraps a LinearLayout holding a button, a text view and a rounded image, looking each child up
 * once by id and keeping the results as final fields. The only entry point is bind, which takes a
 * view that is already inflated; callers then reach the children through the fields and the root
 * through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextImageBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatButton button;

    public final TextView text;

    public final RoundRectImageView image;

    private ButtonTextImageBinding(LinearLayout root, AppCompatButton button, TextView text, RoundRectImageView image) {
        this.root = root;
        this.button = button;
        this.text = text;
        this.image = image;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonTextImageBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null the error below
        // names the exact view that was absent; a view found under the right id but of another
        // type fails its cast with ClassCastException instead.
        int id = ResourceIds.itemButton;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.itemText;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                id = ResourceIds.photoImage;
                RoundRectImageView image = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    return new ButtonTextImageBinding((LinearLayout) rootView, button, text, image); }}
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
