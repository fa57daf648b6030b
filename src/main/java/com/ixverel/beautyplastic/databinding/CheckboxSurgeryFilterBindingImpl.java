/*
 * Binds one filter checkbox to an optional click callback, an optional text override and a
 * CheckedSubSurgeryFilterViewModel whose text, check and enabled observables are watched. Setters
 * and observable callbacks set bits in mDirtyFlags; executeBindings takes a snapshot of those
 * bits, adds branch bits for its null and empty checks, and recomputes and pushes only the values
 * whose inputs changed. The checked state is two-way: filterCheckBoxandroidCheckedAttrChanged
 * copies the box's state back into viewModel.check. A non-null clickEvent wins over
 * viewModel.selectCommand, and non-empty text wins over viewModel.text.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckboxSurgeryFilterBindingImpl extends CheckboxSurgeryFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views; the checkbox itself is the root and sits at
        // slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener filterCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.check
            //         is viewModel.check.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = filterCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel.check
            androidx.databinding.ObservableBoolean viewModelCheck = null;
            // viewModel
            com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.check != null
                boolean viewModelCheckJavaLangObjectNull = false;

                viewModelCheck = viewModel.check;

                viewModelCheckJavaLangObjectNull = (viewModelCheck) != (null);
                if (viewModelCheckJavaLangObjectNull) {

                    viewModelCheck.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public CheckboxSurgeryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CheckboxSurgeryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 viewModel.text, 1 viewModel.check, 2 viewModel, 3
        // viewModel.enabled, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[0]
            );
        this.filterCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every guard mask in executeBindings, so all values are
                // recomputed and the checked listener is installed.
                mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 3, 8 and 6 map to the three setters; any other id leaves the binding untouched and
        // returns false.
        boolean variableSet = true;
        // 3: clickEvent, 8: viewModel, 6: text
        if (3 == variableId) {
            setClickEvent((com.ixverel.beautyplastic.utils.Callback) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel) variable);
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
     * clickEvent and text are not registered as observables; only calling their setters marks them
     * dirty.
     */
    public void setClickEvent(@Nullable com.ixverel.beautyplastic.utils.Callback ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel ViewModel) {
        // Slot 2 watches the view model object; its text, check and enabled fields are registered
        // later in executeBindings, which re-reads them once bit 0x4 is set.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot narrows a change notice to one dirty bit, and the cast matches the type
        // registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCheck((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Only field id 0 marks the binding dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheck(androidx.databinding.ObservableBoolean ViewModelCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock; the branch bits 0x80 to 0x1000 are added
        // only to this local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixverel.beautyplastic.utils.Callback clickEvent = mClickEvent;
        com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel viewModel = mViewModel;
        java.lang.String text = mText;
        boolean clickEventNotNull = false;
        androidx.databinding.ObservableBoolean viewModelCheck = null;
        boolean viewModelCheckGet = false;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        boolean textNotNull = false;
        com.ixverel.beautyplastic.utils.Callback viewModelSelectCommand = null;
        boolean textNotEmpty = false;
        boolean textNotNullAndNotEmpty = false;
        com.ixverel.beautyplastic.utils.Callback clickEventOrViewModelSelectCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextGet = null;
        java.lang.String textOrViewModelText = null;

        // 0x54 covers viewModel (0x4), clickEvent (0x10) and invalidate-all (0x40); the branch bit
        // records which side of the null test applies, so selectCommand is read only when no
        // explicit callback exists.
        if ((dirtyFlags & 0x54L) != 0) {
                // read clickEvent != null
                clickEventNotNull = (clickEvent) != (null);
                if (clickEventNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        // 0x4e joins the check group (0x46) and the enabled group (0x4c); each fires on its own
        // observable, the view model, or invalidate-all.
        if ((dirtyFlags & 0x4eL) != 0) {
            if ((dirtyFlags & 0x46L) != 0) {
                if (viewModel != null) {
                    // read viewModel.check
                    viewModelCheck = viewModel.check;
                }
                // Registered each time this group runs so slot 1 follows the check field of the
                // current view model.
                updateRegistration(1, viewModelCheck);
                if (viewModelCheck != null) {
                    // read viewModel.check.get()
                    viewModelCheckGet = viewModelCheck.get();
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.enabled;
                }
                updateRegistration(3, viewModelEnabled);
                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
        }
        // 0x65 covers viewModel.text (0x1), text (0x20) and invalidate-all (0x40).
        if ((dirtyFlags & 0x65L) != 0) {
                // read text != null
                textNotNull = (text) != (null);
                if (textNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }
        // Bit 0x800 is set only when clickEvent was null above.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectCommand
                viewModelSelectCommand = viewModel.selectCommand;
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read text.length() > 0
                textNotEmpty = ((text != null) ? text.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x65L) != 0) {
                // read text != null ? text.length() > 0 : false
                textNotNullAndNotEmpty = ((textNotNull) ? (textNotEmpty) : (false));
                if (textNotNullAndNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        if ((dirtyFlags & 0x54L) != 0) {
                // read clickEvent != null ? clickEvent : viewModel.selectCommand
                clickEventOrViewModelSelectCommand = ((clickEventNotNull) ? (clickEvent) : (viewModelSelectCommand));
        }
        // viewModel.text is read and observed only when the explicit text is null or empty.
        if ((dirtyFlags & 0x80L) != 0) {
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
        if ((dirtyFlags & 0x65L) != 0) {
                // read text non-empty ? text : viewModel.text.get()
                textOrViewModelText = ((textNotNullAndNotEmpty) ? (text) : (viewModelTextGet));
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Attaches the callback chosen above, which is null when both clickEvent and the view
            // model are absent.
            com.ixverel.beautyplastic.utils.BindingUtil.clickEvent(this.filterCheckBox, clickEventOrViewModelSelectCommand);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterCheckBox, textOrViewModelText);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // Pushes the value read from viewModel.check, false when it was unavailable.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.filterCheckBox, viewModelCheckGet);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            this.filterCheckBox.setEnabled(viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only on invalidate-all, so the inverse listener is installed once rather than on
            // every rebind; no separate OnCheckedChangeListener is set alongside it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.filterCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, filterCheckBoxandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.check
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.enabled
        flag 4 (0x10L): clickEvent
        flag 5 (0x20L): text
        flag 6 (0x40L): null (invalidate all)
        flag 7 (0x80L): text is null or empty
        flag 8 (0x100L): text is not empty
        flag 9 (0x200L): text == null
        flag 10 (0x400L): text != null
        flag 11 (0x800L): clickEvent == null
        flag 12 (0x1000L): clickEvent != null
    flag mapping end*/
}
