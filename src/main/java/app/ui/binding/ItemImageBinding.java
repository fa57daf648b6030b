/*
 * Binds an item layout rooted in a FrameLayout, finding eight required children of mixed types and
 * holding them in public final fields. One of those children is kept only as a plain View. bind is
 * the sole factory, and the class has no inflate method, so callers supply a view they inflated
 * elsewhere. getRoot returns that view typed as FrameLayout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ItemImageBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Declared as a plain View, so no cast is applied and any widget type with this ID is
     * accepted.
     */
    public final View coverView;
    public final GlideImageView imageView;
    public final AppCompatTextView titleView;
    public final LinearLayoutCompat tagsLayout;
    public final LinearLayout countLayout;
    public final AppCompatTextView countView;
    public final AppCompatImageView heartView;
    public final AppCompatImageView iconView;

    /**
     * Parameters arrive in the same order as the fields, so argument position, not parameter name,
     * decides which field each view lands in. The two AppCompatImageView arguments are the easiest
     * to swap without any error.
     */
    private ItemImageBinding(
            FrameLayout frameLayout,
            View view,
            GlideImageView imag,
            AppCompatTextView textView,
            LinearLayoutCompat linearLayoutCompat,
            LinearLayout linearLayout,
            AppCompatTextView textView2,
            AppCompatImageView imageView,
            AppCompatImageView imageView2) {
        this.rootView = frameLayout;
        this.coverView = view;
        this.imageView = imag;
        this.titleView = textView;
        this.tagsLayout = linearLayoutCompat;
        this.countLayout = linearLayout;
        this.countView = textView2;
        this.heartView = imageView;
        this.iconView = imageView2;
    }

    /**
     * i tracks the ID being looked up. For example, if the cover, image, title, tags and count
     * layout are found but the count text is not, i is left as R.id.item_image_count, and the
     * exception reports that ID by name.
     */
    public static ItemImageBinding bind(View view) {
        int i = R.id.item_image_cover;
        View coverView = ViewBindings.findChildViewById(view, i);
        if (coverView != null) {
            i = R.id.item_image_image;
            GlideImageView imageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.item_image_title;
                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (titleView != null) {
                    i = R.id.item_image_tags;
                    LinearLayoutCompat tagsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                    if (tagsLayout != null) {
                        i = R.id.item_image_count_layout;
                        LinearLayout countLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (countLayout != null) {
                            i = R.id.item_image_count;
                            AppCompatTextView countView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (countView != null) {
                                i = R.id.item_image_heart;
                                AppCompatImageView heartView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (heartView != null) {
                                    i = R.id.item_image_icon;
                                    AppCompatImageView imageIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageIcon2 != null) {
                                        // The FrameLayout cast of the root is the last step, so a
                                        // wrong root type is only detected once all eight children
                                        // are present.
                                        return new ItemImageBinding((FrameLayout) view, coverView, imageView, titleView, tagsLayout, countLayout, countView, heartView, imageIcon2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolving the name uses the view's Resources. An ID unknown to them would raise a
        // resource lookup error instead of this message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
