/*
 * Gives typed access to the seven child views of the one-line text input layout: a title, a guide
 * text, an edit field, a divider view and three buttons. bind is the only path that builds an
 * instance, and both inflate overloads inflate the layout and end in bind. bind looks up each
 * child in a fixed order and fails on the first one that is absent. The root must be a
 * RelativeLayout; it is held privately and exposed through getRoot.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class OneLineTextInputViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonImage;

    @NonNull
    public final AppCompatButton buttonOption;

    @NonNull
    public final AppCompatButton buttonText;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divInput;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView textGuide;

    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * Private, so an instance exists only after bind has found every child; all fields are final.
     */
    private OneLineTextInputViewBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageButton buttonImage, @NonNull AppCompatButton buttonOption,
            @NonNull AppCompatButton buttonText, @NonNull View divInput,
            @NonNull AppCompatEditText input, @NonNull AppCompatTextView textGuide,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.buttonImage = buttonImage;
        this.buttonOption = buttonOption;
        this.buttonText = buttonText;
        this.divInput = divInput;
        this.input = input;
        this.textGuide = textGuide;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneLineTextInputViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and attachToParent false, so the
        // root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneLineTextInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params;
        // the next step attaches the root, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.one_line_text_input_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneLineTextInputViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order button_image, button_option, button_text, div_input, input,
        // text_guide, text_title. id is reassigned before each one, so if input is absent the
        // block exits with id equal to R.id.input and text_guide and text_title are never checked.
        missingId: {
            id = R.id.button_image;
            AppCompatImageButton buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = R.id.button_option;
            AppCompatButton buttonOption = ViewBindings.findChildViewById(rootView, id);
            if (buttonOption == null) {
                break missingId;
            }

            id = R.id.button_text;
            AppCompatButton buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.div_input;
            View divInput = ViewBindings.findChildViewById(rootView, id);
            if (divInput == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.text_guide;
            AppCompatTextView textGuide = ViewBindings.findChildViewById(rootView, id);
            if (textGuide == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException for
            // a root that is not a RelativeLayout.
            return new OneLineTextInputViewBinding((RelativeLayout) rootView, buttonImage,
                    buttonOption, buttonText, divInput, input, textGuide, textTitle);
        }
        // Turns the failed id into its resource name, so the message names the view instead of a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
