/*
 * Binds a layout with a LinearLayout root that holds a RoundRectTextView and five numbered pairs
 * of an AppCompatImageView and a RelativeLayout. inflate builds the tree from LayoutIds2.stepList
 * and passes it to bind. bind looks the eleven children up in order: the text first, then first
 * image, first layout, second image and so on. It either returns a fully populated binding or
 * throws on the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class StepListBinding implements androidx.viewbinding.ViewBinding {

    private final LinearLayout root;

    /**
     * The five image and layout pairs are separate fields, not an array, so code that handles each
     * step has to name all ten fields itself.
     */
    public final RoundRectTextView roundRectText;
    public final AppCompatImageView firstImage;
    public final RelativeLayout firstLayout;
    public final AppCompatImageView secondImage;
    public final RelativeLayout secondLayout;
    public final AppCompatImageView thirdImage;
    public final RelativeLayout thirdLayout;
    public final AppCompatImageView fourthImage;
    public final RelativeLayout fourthLayout;
    public final AppCompatImageView fifthImage;
    public final RelativeLayout fifthLayout;

    /**
     * Eleven child parameters follow the root, with five repeated image and layout pairs; bind
     * must keep the first-to-fifth order, or steps would be bound to the wrong views with no
     * compile error.
     */
    private StepListBinding(@NonNull LinearLayout root, @NonNull RoundRectTextView roundRectText, @NonNull AppCompatImageView firstImage, @NonNull RelativeLayout firstLayout, @NonNull AppCompatImageView secondImage, @NonNull RelativeLayout secondLayout, @NonNull AppCompatImageView thirdImage, @NonNull RelativeLayout thirdLayout, @NonNull AppCompatImageView fourthImage, @NonNull RelativeLayout fourthLayout, @NonNull AppCompatImageView fifthImage, @NonNull RelativeLayout fifthLayout) {
        this.root = root;
        this.roundRectText = roundRectText;
        this.firstImage = firstImage;
        this.firstLayout = firstLayout;
        this.secondImage = secondImage;
        this.secondLayout = secondLayout;
        this.thirdImage = thirdImage;
        this.thirdLayout = thirdLayout;
        this.fourthImage = fourthImage;
        this.fourthLayout = fourthLayout;
        this.fifthImage = fifthImage;
        this.fifthLayout = fifthLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StepListBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so on failure it names the missing view. For
        // example, if third_layout is missing, the lookups from round_rect_text through
        // third_image succeed, fourth_image onward are never tried, and the message names
        // third_layout.
        int id;
        id = R.id.round_rect_text;
        RoundRectTextView roundRectText = (RoundRectTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (roundRectText != null) {
            id = R.id.first_image;
            // Each lookup is cast to its field's class, so one of these ids on a widget of another
            // class throws ClassCastException before the null check.
            AppCompatImageView firstImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstImage != null) {
                id = R.id.first_layout;
                RelativeLayout firstLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (firstLayout != null) {
                    id = R.id.second_image;
                    AppCompatImageView secondImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (secondImage != null) {
                        id = R.id.second_layout;
                        RelativeLayout secondLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (secondLayout != null) {
                            id = R.id.third_image;
                            AppCompatImageView thirdImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (thirdImage != null) {
                                id = R.id.third_layout;
                                RelativeLayout thirdLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (thirdLayout != null) {
                                    id = R.id.fourth_image;
                                    AppCompatImageView fourthImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (fourthImage != null) {
                                        id = R.id.fourth_layout;
                                        RelativeLayout fourthLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (fourthLayout != null) {
                                            id = R.id.fifth_image;
                                            AppCompatImageView fifthImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (fifthImage != null) {
                                                id = R.id.fifth_layout;
                                                RelativeLayout fifthLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (fifthLayout != null) {
                                                    // Reached only after all eleven non-null checks; the
                                                    // root cast to LinearLayout is unchecked and throws
                                                    // ClassCastException for any other root class.
                                                    return new StepListBinding((LinearLayout) rootView, roundRectText, firstImage, firstLayout, secondImage, secondLayout, thirdImage, thirdLayout, fourthImage, fourthLayout, fifthImage, fifthLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the failing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StepListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params and attachment is left to
        // the addView below; parent may be null only when attachToParent is false, since addView
        // is called on it otherwise.
        int userLayoutId = LayoutIds2.stepList;
        View root = inflater.inflate(userLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so a layout missing a required
        // child still throws, even after its root has been added to parent.
        return bind(root);
    }
}
