/*
 * Keeps a two-button dialog layout (title, contents text, cancel and ok buttons) in sync with a
 * CustomDialogWithTitleTwoBtnsViewModel through a bit set of dirty flags. Setting the view model,
 * or any observable it exposes, sets a bit under the object's lock, and requestRebind later leads
 * to executeBindings. That method takes and clears the bits in one locked step, then reapplies
 * only the views whose mask overlaps them. Each pass also re-registers listeners on the view
 * model's current observable fields at fixed local ids, and onFieldChange maps those ids back to
 * bits, so later changes to those fields feed the same loop.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bit map of mDirtyFlags: 0x1 title, 0x2 cancelBtn, 0x4 cancelBtnText, 0x8 okBtnText, 0x10 view
 * model replaced or fully changed, 0x20 contents, 0x40 okBtn, 0x80 and 0x100 view model property
 * ids 2 and 4, 0x200 invalidateAll. Each view's mask in executeBindings is its own bits plus 0x10
 * and 0x200.
 */
public class CustomDialogWithTitleTwoBtnsBindingImpl extends CustomDialogWithTitleTwoBtnsBinding  {

    /**
     * Both are null, so mapBindings gets no include table and no table of views that have an id
     * but no binding for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Title TextView, bindings[1], filled from viewModel.title. It and the root at bindings[0] are
     * not passed to the base constructor, so this class keeps its own references.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings walks root and collects 5 tagged views into an array: 0 root, 1 title, 2
     * contents, 3 cancel, 4 ok. The private constructor then casts each one by that index.
     */
    public CustomDialogWithTitleTwoBtnsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomDialogWithTitleTwoBtnsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 matches the local field ids 0 to 6 that onFieldChange dispatches on.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, once it is
        // held in a field.
        this.cancel.setTag(null);
        this.contents.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ok.setTag(null);
        // Stores this binding on the root view, which is how the bind and getBinding lookups find
        // an existing binding.
        setRootTag(root);
        // Runs only after every view field is assigned, and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask checked in executeBindings, so this refreshes every view. It
                // replaces the flags rather than ORing into them, which drops the all-ones start
                // value.
                mDirtyFlags = 0x200L;
        }
        // Only schedules executeBindings; the views change on the next rebind or on an explicit
        // executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but 8, so a caller setting variables generically learns this layout
     * has no such variable. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener is moved to the new object before the field is stored and the bit is set, and
     * notifyPropertyChanged(8) tells observers of this binding that viewModel changed. Passing
     * null stores null, and the next pass then sets all text to null, hides both buttons and
     * passes null callbacks.
     */
    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel ViewModel) {
        // 4 is the local field id that onFieldChange sends to onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask in executeBindings, so swapping the view model refreshes all views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class request a rebind. False, for an unknown id or a
        // field id a handler ignores, leaves the views alone.
        switch (localFieldId) {
            // These ids must match the first argument of each updateRegistration call in executeBindings and setViewModel, or a
            // change would be routed to the wrong handler.
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCancelBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCancelBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOkBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelContents((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelOkBtn((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // ObservableField.set notifies with field id 0, so any title.set marks 0x1. Example:
        // title.set("Notice") goes through onFieldChange(0, field, 0) to 0x1, and the next pass
        // matches only the 0x211 blocks, so only mboundView1's text is reset.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A set on cancelBtn marks 0x2, which re-reads the boolean and reapplies only the cancel
     * button's visibility (mask 0x212).
     */
    private boolean onChangeViewModelCancelBtn(androidx.databinding.ObservableBoolean ViewModelCancelBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, which touches only the cancel button's text (mask 0x214).
     */
    private boolean onChangeViewModelCancelBtnText(androidx.databinding.ObservableField<java.lang.String> ViewModelCancelBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8, which reapplies only the ok button's text (mask 0x218).
     */
    private boolean onChangeViewModelOkBtnText(androidx.databinding.ObservableField<java.lang.String> ViewModelOkBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 is a whole-object change and marks 0x10, which is in every mask. Ids 2 and 4 mark
     * 0x80 and 0x100, which sit only in masks 0x290 and 0x310, so they reload just the cancel or
     * the ok click callback through the getters.
     */
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20, which reapplies only the contents text (mask 0x230).
     */
    private boolean onChangeViewModelContents(androidx.databinding.ObservableField<java.lang.String> ViewModelContents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x40, which reapplies only the ok button's visibility (mask 0x250).
     */
    private boolean onChangeViewModelOkBtn(androidx.databinding.ObservableBoolean ViewModelOkBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen in one locked step, so a change made while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel viewModel = mViewModel;
        java.lang.String cancelBtnText = null;
        int viewModelCancelBtnViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;
        com.ixverel.beautyplastic.utils.Callback viewModelCancelCallback = null;
        java.lang.String viewModelOkBtnTextGet = null;
        java.lang.String viewModelContentsGet = null;
        com.ixverel.beautyplastic.utils.Callback viewModelOkCallback = null;
        int viewModelOkBtnViewVISIBLEViewGONE = 0;
        boolean viewModelCancelBtnGet = false;
        boolean viewModelOkBtnGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancelBtnText = null;
        androidx.databinding.ObservableBoolean viewModelCancelBtn = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContents = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOkBtnText = null;
        androidx.databinding.ObservableBoolean viewModelOkBtn = null;

        // 0x3ff covers the bits 0x1 through 0x200, which are all the bits the setters, handlers
        // and invalidateAll can set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Reached on a view model swap (0x10), property id 2 (0x80) or invalidateAll (0x200).
            // A null view model leaves the callback null.
            if (((dirtyFlags & 0x290L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.cancelCallback
                        viewModelCancelCallback = viewModel.getCancelCallback();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registering on every pass that reads title moves the id-0 listener to
                    // whichever field the current view model holds.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if (((dirtyFlags & 0x212L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cancelBtn
                        viewModelCancelBtn = viewModel.cancelBtn;
                    }
                    updateRegistration(1, viewModelCancelBtn);


                    // When cancelBtn or the view model is null, viewModelCancelBtnGet stays false,
                    // so the cancel button is set to GONE.
                    if (viewModelCancelBtn != null) {
                        // read viewModel.cancelBtn.get()
                        viewModelCancelBtnGet = viewModelCancelBtn.get();
                    }
                // These bits go into the local copy only. mDirtyFlags was already cleared above,
                // so they start no further pass.
                if((dirtyFlags & 0x212L) != 0) {
                    if(viewModelCancelBtnGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModelCancelBtn.get() ? View.VISIBLE : View.GONE
                    viewModelCancelBtnViewVISIBLEViewGONE = ((viewModelCancelBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x214L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cancelBtnText
                        viewModelCancelBtnText = viewModel.cancelBtnText;
                    }
                    updateRegistration(2, viewModelCancelBtnText);


                    if (viewModelCancelBtnText != null) {
                        // read viewModel.cancelBtnText.get()
                        cancelBtnText = viewModelCancelBtnText.get();
                    }
            }
            if (((dirtyFlags & 0x310L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.okCallback
                        viewModelOkCallback = viewModel.getOkCallback();
                    }
            }
            if (((dirtyFlags & 0x218L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.okBtnText
                        viewModelOkBtnText = viewModel.okBtnText;
                    }
                    updateRegistration(3, viewModelOkBtnText);


                    if (viewModelOkBtnText != null) {
                        // read viewModel.okBtnText.get()
                        viewModelOkBtnTextGet = viewModelOkBtnText.get();
                    }
            }
            if (((dirtyFlags & 0x230L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.contents
                        viewModelContents = viewModel.contents;
                    }
                    updateRegistration(5, viewModelContents);


                    if (viewModelContents != null) {
                        // read viewModel.contents.get()
                        viewModelContentsGet = viewModelContents.get();
                    }
            }
            if (((dirtyFlags & 0x250L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.okBtn
                        viewModelOkBtn = viewModel.okBtn;
                    }
                    updateRegistration(6, viewModelOkBtn);


                    if (viewModelOkBtn != null) {
                        // read viewModel.okBtn.get()
                        viewModelOkBtnGet = viewModelOkBtn.get();
                    }
                // Same local-only bit choice as for cancelBtn. A false or missing okBtn hides the
                // ok button with GONE.
                if((dirtyFlags & 0x250L) != 0) {
                    if(viewModelOkBtnGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModelOkBtn.get() ? View.VISIBLE : View.GONE
                    viewModelOkBtnViewVISIBLEViewGONE = ((viewModelOkBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The writes start here. Each guard repeats the mask used for its read, so a view is set
        // only when its value was reloaded above.
        if ((dirtyFlags & 0x290L) != 0) {

            com.ixverel.beautyplastic.utils.BindingUtil.clickEvent(this.cancel, viewModelCancelCallback);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            this.cancel.setVisibility(viewModelCancelBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x214L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancel, cancelBtnText);
        }
        if ((dirtyFlags & 0x230L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contents, viewModelContentsGet);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.ixverel.beautyplastic.utils.BindingUtil.clickEvent(this.ok, viewModelOkCallback);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            this.ok.setVisibility(viewModelOkBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x218L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ok, viewModelOkBtnTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
