/*
 * Binds a LinearLayout-rooted form made of three single-line text input views and one rounded
 * button. The form is created through inflate, optionally added to a parent, and its root passed
 * to bind. bind resolves the button and the three inputs by id and fails fast on the first one
 * absent. The three inputs share one view type and differ only by the id they are found under.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormThreeInputBinding implements ViewBinding {
    private final LinearLayout root;

    public final RoundRectButton button;

    /**
     * Found under R.id.first_text_input; secondInput and thirdInput follow the same pattern with
     * their own ids.
     */
    public final OneLineTextInputView firstInput;

    public final OneLineTextInputView secondInput;

    public final OneLineTextInputView thirdInput;

    private FormThreeInputBinding(
            LinearLayout root,
            RoundRectButton button,
            OneLineTextInputView firstInput,
            OneLineTextInputView secondInput,
            OneLineTextInputView thirdInput
    ) {
        this.root = root;
        this.button = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FormThreeInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater. When attachToParent is true, the view is
     * attached afterwards by addView, which needs a non-null parent.
     */
    public static FormThreeInputBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds2.formThreeInput, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The button is resolved first, then the first, second and third inputs in that order. The
     * binding is built only after all four are found and rootView has been cast to LinearLayout.
     */
    public static FormThreeInputBinding bind(View rootView) {
        int id;

        id = R.id.form_button;
        RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.first_text_input;
        OneLineTextInputView firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.second_text_input;
        OneLineTextInputView secondInput = ViewBindings.findChildViewById(rootView, id);
        if (secondInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.third_text_input;
        OneLineTextInputView thirdInput = ViewBindings.findChildViewById(rootView, id);
        if (thirdInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new FormThreeInputBinding(
                (LinearLayout) rootView,
                button,
                firstInput,
                secondInput,
                thirdInput
        );
    }
}
