/*
 * Binds a layout with a LinearLayout root that contains a TagListView, a divider held as a plain
 * View and four AppCompatTextView labels. bind looks the six children up in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.TagListView;

/**
 * TagList 外观绑定
 */
public final class TagListBinding implements androidx.viewbinding.ViewBinding {

    private final LinearLayout root;

    public final TagListView tagList;
    /**
     * Held as plain View and not cast in bind, so any widget with the tag_divider id qualifies.
     */
    public final View divider;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;

    /**
     * The four labels share one type, so bind must pass them from one to four in order; a swap
     * would compile and bind the wrong text view.
     */
    private TagListBinding(@NonNull LinearLayout root, @NonNull TagListView tagList,
                                     @NonNull View divider, @NonNull AppCompatTextView labelOne,
                                     @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
                                     @NonNull AppCompatTextView labelFour) {
        this.root = root;
        this.tagList = tagList;
        this.divider = divider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TagListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup for the error message. For example, with tag_list,
        // tag_divider and label_one found but label_two missing, label_three and label_four are
        // never looked up and the message names label_two.
        int id;
        id = R.id.tag_list;
        TagListView tagList = (TagListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tagList != null) {
            id = R.id.tag_divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.label_one;
                AppCompatTextView labelOne = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (labelOne != null) {
                    id = R.id.label_two;
                    AppCompatTextView labelTwo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (labelTwo != null) {
                        id = R.id.label_three;
                        AppCompatTextView labelThree = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (labelThree != null) {
                            id = R.id.label_four;
                            AppCompatTextView labelFour = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (labelFour != null) {
                                // Reached only when all six children were found; the root cast to
                                // LinearLayout is unchecked.
                                return new TagListBinding((LinearLayout) rootView, tagList, divider, labelOne, labelTwo, labelThree, labelFour);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failing id is reported by its resource name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
