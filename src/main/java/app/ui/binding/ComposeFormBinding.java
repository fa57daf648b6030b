/*
 * Binds every named view of a form layout rooted at a LinearLayout, so callers get typed fields
 * instead of repeated id lookups: buttons, banner and status texts, two themed compose views, a
 * radio group with five choices, text inputs and several message texts. The one-argument inflate
 * forwards to the three-argument one, which inflates LayoutIds2.compose_form and passes the root
 * to bind. bind resolves thirty child ids in a fixed sequence and stops at the first absent one.
 * As a result, a binding that is returned holds a non-null reference in every public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ComposeFormBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is typed as LinearLayout because bind casts the
     * root to that type.
     */
    private final LinearLayout root;

    public final RoundRectTextView primaryButton;

    public final BannerTextView bannerText;

    public final TextView statusText;

    public final AppCompatImageView iconImage;

    public final RoundRectTextView secondaryButton;

    public final RelativeLayout toolbarLayout;

    public final BabiThemeComposeView composeHeader;

    public final LinearLayout optionsLayout;

    public final FlexboxLayout tagsLayout;

    /**
     * The group and its five choices are bound separately. Each RadioButton is found by its own id
     * under the root, not through this group, so each choice needs a distinct id in the layout.
     */
    public final RadioGroup choiceGroup;

    public final RadioButton firstChoice;

    public final RadioButton secondChoice;

    public final RadioButton thirdChoice;

    public final BabiThemeComposeView composeFooter;

    /**
     * fourthChoice comes after composeFooter in the field, parameter and lookup order alike, so
     * the choices are not contiguous. A new field has to be slotted into all three lists at the
     * same position.
     */
    public final RadioButton fourthChoice;

    public final LinearLayout footerLayout;

    /**
     * nameInput and emailInput are both OneLineTextInputView, so only their ids tell them apart.
     */
    public final OneLineTextInputView nameInput;

    public final AppCompatTextView hintLabel;

    public final AppCompatEditText commentInput;

    public final RadioButton fifthChoice;

    public final OneLineTextInputView emailInput;

    public final TextView errorText;

    public final TextView warningText;

    public final TextView infoText;

    public final RoundRectButton submitButton;

    public final LinearLayout actionLayout;

    public final AppCompatTextView linkText;

    public final TextView noteText;

    public final TextView countText;

    public final AppCompatTextView helperText;

    /**
     * Parameters are positional, and many share a type: five RadioButton, six TextView, three
     * AppCompatTextView, three LinearLayout, two RoundRectTextView, two OneLineTextInputView and
     * two BabiThemeComposeView. Reordering them, or the arguments in bind, still compiles but
     * wires views to the wrong fields, so both lists must keep the field order.
     */
    private ComposeFormBinding(LinearLayout root, RoundRectTextView primaryButton,
            BannerTextView bannerText, TextView statusText, AppCompatImageView iconImage,
            RoundRectTextView secondaryButton, RelativeLayout toolbarLayout,
            BabiThemeComposeView composeHeader, LinearLayout optionsLayout, FlexboxLayout tagsLayout,
            RadioGroup choiceGroup, RadioButton firstChoice, RadioButton secondChoice,
            RadioButton thirdChoice, BabiThemeComposeView composeFooter, RadioButton fourthChoice,
            LinearLayout footerLayout, OneLineTextInputView nameInput, AppCompatTextView hintLabel,
            AppCompatEditText commentInput, RadioButton fifthChoice, OneLineTextInputView emailInput,
            TextView errorText, TextView warningText, TextView infoText,
            RoundRectButton submitButton, LinearLayout actionLayout, AppCompatTextView linkText,
            TextView noteText, TextView countText, AppCompatTextView helperText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.bannerText = bannerText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.toolbarLayout = toolbarLayout;
        this.composeHeader = composeHeader;
        this.optionsLayout = optionsLayout;
        this.tagsLayout = tagsLayout;
        this.choiceGroup = choiceGroup;
        this.firstChoice = firstChoice;
        this.secondChoice = secondChoice;
        this.thirdChoice = thirdChoice;
        this.composeFooter = composeFooter;
        this.fourthChoice = fourthChoice;
        this.footerLayout = footerLayout;
        this.nameInput = nameInput;
        this.hintLabel = hintLabel;
        this.commentInput = commentInput;
        this.fifthChoice = fifthChoice;
        this.emailInput = emailInput;
        this.errorText = errorText;
        this.warningText = warningText;
        this.infoText = infoText;
        this.submitButton = submitButton;
        this.actionLayout = actionLayout;
        this.linkText = linkText;
        this.noteText = noteText;
        this.countText = countText;
        this.helperText = helperText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in field order. On success rootView is cast to LinearLayout, so a root of
     * another type fails with ClassCastException only after all thirty children have been found.
     */
    public static ComposeFormBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The only way out of this block without a break is the return at its end. Reaching the
        // code after the block therefore always means one lookup came back null.
        missingId: {
            // Each id is written to the shared variable before its lookup, so after a break it
            // still names the view that was absent.
            id = ResourceIds.compose_form_primary_button;
            RoundRectTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_banner_text;
            BannerTextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_secondary_button;
            RoundRectTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_compose_header;
            BabiThemeComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_options_layout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_tags_layout;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_choice_group;
            // The group is found by id only. Whether the choices looked up below actually sit
            // inside it is not checked here.
            RadioGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroup == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_first_choice;
            RadioButton firstChoice = ViewBindings.findChildViewById(rootView, id);
            if (firstChoice == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_second_choice;
            RadioButton secondChoice = ViewBindings.findChildViewById(rootView, id);
            if (secondChoice == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_third_choice;
            RadioButton thirdChoice = ViewBindings.findChildViewById(rootView, id);
            if (thirdChoice == null) {
                break missingId;
            }

            // composeHeader and composeFooter are both BabiThemeComposeView, so the compiler
            // cannot catch a swap between these two lookups or their arguments.
            id = ResourceIds.compose_form_compose_footer;
            BabiThemeComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_fourth_choice;
            RadioButton fourthChoice = ViewBindings.findChildViewById(rootView, id);
            if (fourthChoice == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_name_input;
            OneLineTextInputView nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_hint_label;
            AppCompatTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
            if (hintLabel == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_comment_input;
            AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_fifth_choice;
            RadioButton fifthChoice = ViewBindings.findChildViewById(rootView, id);
            if (fifthChoice == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_email_input;
            OneLineTextInputView emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_warning_text;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_submit_button;
            RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_link_text;
            AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ResourceIds.compose_form_helper_text;
            AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. Here it also matches the
            // lookup order, which keeps the two easy to compare line by line.
            return new ComposeFormBinding((LinearLayout) rootView, primaryButton, bannerText,
                    statusText, iconImage, secondaryButton, toolbarLayout, composeHeader,
                    optionsLayout, tagsLayout, choiceGroup, firstChoice, secondChoice, thirdChoice,
                    composeFooter, fourthChoice, footerLayout, nameInput, hintLabel, commentInput,
                    fifthChoice, emailInput, errorText, warningText, infoText, submitButton,
                    actionLayout, linkText, noteText, countText, helperText);
        }
        // For example, if the helper text view is absent, every earlier lookup succeeds, id holds
        // ResourceIds.compose_form_helper_text, and the message ends with that id's name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Produces a detached root: with a null parent the inflated root takes no layout params from a
     * container, and the false flag means nothing is attached.
     */
    public static ComposeFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComposeFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attachToRoot false so its layout params apply while inflate still
        // returns the new root. With true, inflate would return parent, and bind would search and
        // cast the wrong view.
        View root = inflater.inflate(LayoutIds2.compose_form, parent, false);
        // parent must be non-null here. The one-argument overload never reaches this branch
        // because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
