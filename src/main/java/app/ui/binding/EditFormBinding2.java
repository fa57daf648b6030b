/*
 * Binds a long edit form, with name, phone, email, address, code, extra, photo, detail and memo
 * parts plus a title, navigation bar and accessory label, to typed fields resolved once by id.
 * inflate builds the view from LayoutIds2.editForm and hands it to bind. bind resolves 24 children
 * in a fixed order and builds the object only when every one is present, so a finished binding
 * never holds a null field. A missing child stops the process with an exception that names that
 * child's resource, and a child of the wrong type fails its cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.AccessoryLabelItemView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding2 implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root view to that type; it is reachable only
     * through getRoot.
     */
    private final LinearLayout root;

    public final OneLineTextInputView nameInput;

    public final RelativeLayout nameRow;

    public final OneLineTextInputView phoneInput;

    public final RelativeLayout phoneRow;

    public final AccessoryLabelItemView accessoryLabel;

    public final OneLineTextInputView emailInput;

    public final AppCompatImageView emailIcon;

    public final RelativeLayout emailRow;

    public final OneLineTextInputView addressInput;

    public final AppCompatImageView addressIcon;

    public final RelativeLayout addressRow;

    public final TextView titleText;

    public final NavigationBarView navigationBar;

    public final OneLineTextInputView codeInput;

    public final AppCompatImageView codeIcon;

    public final OneLineTextInputView extraInput;

    public final RoundRectImageView photoImage;

    public final AppCompatImageView photoIcon;

    public final OneLineTextInputView detailInput;

    public final AppCompatImageView detailIcon;

    public final RelativeLayout detailRow;

    public final OneLineTextInputView memoInput;

    public final AppCompatImageView memoIcon;

    public final RelativeLayout memoRow;

    /**
     * Called only from the end of bind's innermost branch, after every lookup has returned
     * non-null, so each argument here is a real view and the assignments need no checks.
     */
    private EditFormBinding2(LinearLayout root, OneLineTextInputView nameInput,
            RelativeLayout nameRow, OneLineTextInputView phoneInput, RelativeLayout phoneRow,
            AccessoryLabelItemView accessoryLabel, OneLineTextInputView emailInput,
            AppCompatImageView emailIcon, RelativeLayout emailRow,
            OneLineTextInputView addressInput, AppCompatImageView addressIcon,
            RelativeLayout addressRow, TextView titleText, NavigationBarView navigationBar,
            OneLineTextInputView codeInput, AppCompatImageView codeIcon,
            OneLineTextInputView extraInput, RoundRectImageView photoImage,
            AppCompatImageView photoIcon, OneLineTextInputView detailInput,
            AppCompatImageView detailIcon, RelativeLayout detailRow,
            OneLineTextInputView memoInput, AppCompatImageView memoIcon,
            RelativeLayout memoRow) {
        this.root = root;
        this.nameInput = nameInput;
        this.nameRow = nameRow;
        this.phoneInput = phoneInput;
        this.phoneRow = phoneRow;
        this.accessoryLabel = accessoryLabel;
        this.emailInput = emailInput;
        this.emailIcon = emailIcon;
        this.emailRow = emailRow;
        this.addressInput = addressInput;
        this.addressIcon = addressIcon;
        this.addressRow = addressRow;
        this.titleText = titleText;
        this.navigationBar = navigationBar;
        this.codeInput = codeInput;
        this.codeIcon = codeIcon;
        this.extraInput = extraInput;
        this.photoImage = photoImage;
        this.photoIcon = photoIcon;
        this.detailInput = detailInput;
        this.detailIcon = detailIcon;
        this.detailRow = detailRow;
        this.memoInput = memoInput;
        this.memoIcon = memoIcon;
        this.memoRow = memoRow;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Works on a view that is already inflated and never inflates anything itself; each lookup
     * sits inside the previous one's null check, so the first absent child ends the chain and
     * control falls through to the throw below.
     */
    public static EditFormBinding2 bind(View rootView) {
        // id always holds the id of the lookup in progress. If, for example, the first five
        // lookups succeed and emailInput returns null, control leaves the chain with id equal to
        // ResourceIds.emailInput, and the message names that resource rather than any earlier one.
        int id = ResourceIds.nameInput;
        OneLineTextInputView nameInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
        if (nameInput != null) {
            id = ResourceIds.nameRow;
            RelativeLayout nameRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameRow != null) {
                id = ResourceIds.phoneInput;
                OneLineTextInputView phoneInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                if (phoneInput != null) {
                    id = ResourceIds.phoneRow;
                    RelativeLayout phoneRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (phoneRow != null) {
                        id = ResourceIds.accessoryLabel;
                        AccessoryLabelItemView accessoryLabel = (AccessoryLabelItemView) ViewBindings.findChildViewById(rootView, id);
                        if (accessoryLabel != null) {
                            id = ResourceIds.emailInput;
                            OneLineTextInputView emailInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                            if (emailInput != null) {
                                id = ResourceIds.emailIcon;
                                AppCompatImageView emailIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (emailIcon != null) {
                                    id = ResourceIds.emailRow;
                                    RelativeLayout emailRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (emailRow != null) {
                                        id = ResourceIds.addressInput;
                                        OneLineTextInputView addressInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                                        if (addressInput != null) {
                                            id = ResourceIds.addressIcon;
                                            AppCompatImageView addressIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (addressIcon != null) {
                                                id = ResourceIds.addressRow;
                                                RelativeLayout addressRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (addressRow != null) {
                                                    // The id constant is formTitleText while the field
                                                    // is titleText; the names differ, so search for
                                                    // either when changing the layout.
                                                    id = ResourceIds.formTitleText;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        id = ResourceIds.navigationBar;
                                                        NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(rootView, id);
                                                        if (navigationBar != null) {
                                                            id = ResourceIds.codeInput;
                                                            OneLineTextInputView codeInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                                                            if (codeInput != null) {
                                                                id = ResourceIds.codeIcon;
                                                                AppCompatImageView codeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (codeIcon != null) {
                                                                    id = ResourceIds.extraInput;
                                                                    OneLineTextInputView extraInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (extraInput != null) {
                                                                        // ResourceIds.photoImage is also looked up in
                                                                        // ButtonTextImageBinding; in both places the view
                                                                        // must be a RoundRectImageView or the cast fails.
                                                                        id = ResourceIds.photoImage;
                                                                        RoundRectImageView photoImage = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (photoImage != null) {
                                                                            id = ResourceIds.photoIcon;
                                                                            AppCompatImageView photoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (photoIcon != null) {
                                                                                id = ResourceIds.detailInput;
                                                                                OneLineTextInputView detailInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (detailInput != null) {
                                                                                    id = ResourceIds.detailIcon;
                                                                                    AppCompatImageView detailIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (detailIcon != null) {
                                                                                        id = ResourceIds.detailRow;
                                                                                        RelativeLayout detailRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailRow != null) {
                                                                                            id = ResourceIds.memoInput;
                                                                                            OneLineTextInputView memoInput = (OneLineTextInputView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (memoInput != null) {
                                                                                                id = ResourceIds.memoIcon;
                                                                                                AppCompatImageView memoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (memoIcon != null) {
                                                                                                    id = ResourceIds.memoRow;
                                                                                                    RelativeLayout memoRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (memoRow != null) {
                                                                                                        // The root cast to LinearLayout runs only after all
                                                                                                        // 24 children are found, so a layout with the right
                                                                                                        // children but a different root type throws
                                                                                                        // ClassCastException here, not NullPointerException.
                                                                                                        return new EditFormBinding2((LinearLayout) rootView, nameInput, nameRow, phoneInput, phoneRow, accessoryLabel, emailInput, emailIcon, emailRow, addressInput, addressIcon, addressRow, titleText, navigationBar, codeInput, codeIcon, extraInput, photoImage, photoIcon, detailInput, detailIcon, detailRow, memoInput, memoIcon, memoRow); }}}}}}}}}}}}}}}}}}}}}}}
        }
        // Resources.getResourceName returns the full "package:type/entry" form; an id unknown to
        // the resources throws Resources.NotFoundException here instead of reaching the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a half-filled binding;
        // the exception carries the name of the single view that was missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * Uses no parent, so the inflated root gets no layout params derived from a parent and is not
     * attached anywhere.
     */
    public static EditFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes the parent with attachToRoot false so the inflater can build layout params suited
        // to the parent without adding the view; attaching is done separately below.
        View root = inflater.inflate(LayoutIds2.editForm, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root); }
        // bind runs after the view is added, so if bind throws, the inflated root has already been
        // attached to parent.
        return bind(root);
    }
}
