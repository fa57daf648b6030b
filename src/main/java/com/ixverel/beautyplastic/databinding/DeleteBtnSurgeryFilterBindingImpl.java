/*
 * Drives one CheckBox from three inputs: an explicit click callback, an explicit text, and a
 * SubSurgeryFilterViewModel that serves as fallback for both. Each setter stores its value, sets a
 * dirty bit under the lock and asks for a rebind. executeBindings then takes and clears the bits,
 * works out which source wins for the click and for the label, and writes the CheckBox. Only the
 * view model and its text field are observed, at local ids 1 and 0, which onFieldChange routes
 * back to bits, so later changes to them also start a pass.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bits: 0x1 viewModel.text set, 0x2 view model replaced or changed, 0x4 clickEvent, 0x8 text, 0x10
 * invalidateAll. The click mask is 0x16 = 0x10|0x4|0x2 and the label mask is 0x1b =
 * 0x10|0x8|0x2|0x1, so a new text or text field never touches the click handler.
 */
public class DeleteBtnSurgeryFilterBindingImpl extends DeleteBtnSurgeryFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DeleteBtnSurgeryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, because the root itself is the CheckBox, bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DeleteBtnSurgeryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the local field ids 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[0]
            );
        this.filterCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both write masks, so the first pass sets both the click handler and
                // the label.
                mDirtyFlags = 0x10L;
        }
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
     * Ids other than 3, 8 and 6 return false. A value of the wrong type fails its cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 3 = clickEvent, 8 = viewModel, 6 = text
        if (3 == variableId) {
            setClickEvent((com.ixverel.beautyplastic.utils.Callback) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel) variable);
        }
        else if (6 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x4, which is only in the click mask 0x16, so the label is not recomputed.
     */
    public void setClickEvent(@Nullable com.ixverel.beautyplastic.utils.Callback ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Marks 0x8, which is only in the label mask 0x1b, so the click handler is left alone.
     */
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel ViewModel) {
        // 1 is the local field id that onFieldChange sends to onChangeViewModel. setClickEvent and setText
        // have no such call.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Any set on viewModel.text notifies with field id 0 and marks 0x1, which recomputes only
        // the label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel ViewModel, int fieldId) {
        // Only a whole-object change (field id 0) is handled. A notice for a single property of
        // the view model returns false and starts no pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released. A setter that runs during the pass sets
        // its bit again for a later pass.
        com.ixverel.beautyplastic.utils.Callback clickEvent = mClickEvent;
        com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel viewModel = mViewModel;
        java.lang.String text = mText;
        com.ixverel.beautyplastic.utils.Callback viewModelSelectCommand = null;
        com.ixverel.beautyplastic.utils.Callback clickEventOrSelectCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextGet = null;
        int textLength = 0;
        boolean textLength0 = false;
        boolean clickEventJavaLangObjectNull = false;
        boolean textJavaLangObjectNull = false;
        boolean textNotEmpty = false;
        java.lang.String textOrViewModelText = null;

        // The bits 0x400 and 0x200 record on the local copy whether clickEvent is non-null. 0x200
        // then gates reading selectCommand, so the view model is consulted only when no explicit
        // callback is set.
        if ((dirtyFlags & 0x16L) != 0) {

                    // read (clickEvent) != (null)
                    clickEventJavaLangObjectNull = (clickEvent) != (null);
                if((dirtyFlags & 0x16L) != 0) {
                    if(clickEventJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // The bits 0x100 and 0x80 record whether text is non-null. 0x100 gates the length check,
        // so text.length() is never called on null.
        if ((dirtyFlags & 0x1bL) != 0) {

                    // read (text) != (null)
                    textJavaLangObjectNull = (text) != (null);
                if((dirtyFlags & 0x1bL) != 0) {
                    if(textJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectCommand
                    viewModelSelectCommand = viewModel.selectCommand;
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (text != null) {
                    // read text.length()
                    textLength = text.length();
                }


                // read (text.length()) > (0)
                textLength0 = (textLength) > (0);
        }
        // With text "" the value is non-null with length 0, so textNotEmpty is false and bit 0x20
        // is set. With text "Nose", textNotEmpty is true and bit 0x40 is set. Null text also ends
        // false.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (text) != (null) ? (text.length()) > (0) : false
                textNotEmpty = ((textJavaLangObjectNull) ? (textLength0) : (false));
                if((dirtyFlags & 0x1bL) != 0) {
                    if(textNotEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                // read (clickEvent) != (null) ? clickEvent : viewModel.selectCommand
                clickEventOrSelectCommand = ((clickEventJavaLangObjectNull) ? (clickEvent) : (viewModelSelectCommand));
        }
        // Only the 0x20 case reads viewModel.text and refreshes the id-0 registration. The label
        // therefore comes from the view model only when the explicit text is null or empty, and a
        // null view model or field leaves the label null.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // read text is non-empty ? text : viewModel.text.get()
                textOrViewModelText = ((textNotEmpty) ? (text) : (viewModelTextGet));
        }
        // Each write reuses the mask of the value it writes: the click handler for 0x16 and the
        // label for 0x1b.
        if ((dirtyFlags & 0x16L) != 0) {

            com.ixverel.beautyplastic.utils.BindingUtil.clickEvent(this.filterCheckBox, clickEventOrSelectCommand);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterCheckBox, textOrViewModelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
