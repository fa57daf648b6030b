/*
 * Binds a header row to a HeaderSurgeryFilterViewModel. The head text goes into headName. The
 * expand flag drives the arrow image and the visibility of subLayout, and expandSubCommand becomes
 * the row's click callback. An included checkbox binding is shown or hidden by canReSurgery and
 * gets its own view model from getReSurgeryViewModel. Observable changes arrive through
 * onFieldChange and set bits in mDirtyFlags; executeBindings later takes those bits and refreshes
 * only the views whose masks match. With a null view model, every view gets its default: null
 * text, GONE, arrowSrc with false, and no callback.
 */
package com.ixverel.beautyplastic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel;
import com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel;
import com.ixverel.beautyplastic.utils.BindingUtil;
import com.ixverel.beautyplastic.utils.Callback;

public class HeaderSurgeryFilterBindingImpl extends HeaderSurgeryFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 to 4 are tagged views (root, row, headName, arrow, subLayout), 5
        // is the included checkbox binding and 6 is the id-only subList.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The checkbox_surgery_filter layout is included inside slot 4 (subLayout), and its
        // binding object is stored in slot 5.
        sIncludes.setIncludes(4, 
            new String[] {"checkbox_surgery_filter"},
            new int[] {5},
            new int[] {com.ixverel.beautyplastic.R.layout.checkbox_surgery_filter});
        sViewsWithIds = new SparseIntArray();
        // subList has an id but no binding expression, so mapBindings finds it by R.id and puts it
        // in slot 6.
        sViewsWithIds.put(R.id.subList, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public HeaderSurgeryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the seven-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeaderSurgeryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 matches the local field ids 0 to 5 handled in onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.ixverel.beautyplastic.databinding.CheckboxSurgeryFilterBinding) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.arrow.setTag(null);
        this.headName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x40, so the first pass in executeBindings refreshes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask tested in executeBindings, so a full invalidation rebinds all views.
                mDirtyFlags = 0x40L;
        }
        // The included child keeps its own dirty flags, so it must be invalidated separately.
        reSurgeryCheck.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding or the included child still has changes to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reSurgeryCheck.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel ViewModel) {
        // Moves the observer in local field 4 from the old view model to the new one, so property
        // changes reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so swapping the view model refreshes all bound
            // views. This includes setting it to null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included child is given the same lifecycle owner as this binding.
        reSurgeryCheck.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id selects the handler for one tracked object. Returning true reports
        // the change as relevant, and the base class then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReSurgeryViewModel((com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel) object, fieldId);
            case 1 :
                return onChangeReSurgeryCheck((com.ixverel.beautyplastic.databinding.CheckboxSurgeryFilterBinding) object, fieldId);
            case 2 :
                return onChangeViewModelCanReSurgery((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelHeadText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelExpand((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReSurgeryViewModel(com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel ViewModelReSurgeryViewModel, int fieldId) {
        // fieldId 0 means every property of the object changed; any other id is ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReSurgeryCheck(com.ixverel.beautyplastic.databinding.CheckboxSurgeryFilterBinding ReSurgeryCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is outside the 0x7d mask, so a change inside the child alone skips this
                    // binding's views and is handled only by executeBindingsOn(reSurgeryCheck).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanReSurgery(androidx.databinding.ObservableBoolean ViewModelCanReSurgery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeadText(androidx.databinding.ObservableField<java.lang.String> ViewModelHeadText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpand(androidx.databinding.ObservableBoolean ViewModelExpand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. Changes that arrive while bindings
            // run set new bits and get their own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model; when it is null, every local below
        // keeps its default.
        HeaderSurgeryFilterViewModel viewModel = mViewModel;
        Callback viewModelExpandSubCommand = null;
        java.lang.String viewModelHeadTextGet = null;
        CheckedSubSurgeryFilterViewModel viewModelReSurgeryViewModel = null;
        int viewModelCanReSurgeryViewVISIBLEViewGONE = 0;
        boolean viewModelExpandGet = false;
        int viewModelExpandViewVISIBLEViewGONE = 0;

        // 0x7d covers every source bit except 0x2. Example: a headText change sets 0x8. Then 0x8 &
        // 0x58 is nonzero, but 0x8 & 0x51, 0x50, 0x54 and 0x70 are all zero, so only headName is
        // refreshed.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    viewModelReSurgeryViewModel = viewModel.getReSurgeryViewModel();
                }
                // Passing null releases the observer in slot 0, so a dropped re-surgery view model
                // stops triggering rebinds.
                updateRegistration(0, viewModelReSurgeryViewModel);
            }
            if ((dirtyFlags & 0x50L) != 0 && viewModel != null) {
                viewModelExpandSubCommand = viewModel.expandSubCommand;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                ObservableBoolean viewModelCanReSurgery = null;
                if (viewModel != null) {
                    viewModelCanReSurgery = viewModel.canReSurgery;
                }
                updateRegistration(2, viewModelCanReSurgery);
                boolean viewModelCanReSurgeryGet = false;
                if (viewModelCanReSurgery != null) {
                    viewModelCanReSurgeryGet = viewModelCanReSurgery.get();
                }
                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelCanReSurgeryGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // canReSurgery true gives VISIBLE; false or a missing observable gives GONE.
                viewModelCanReSurgeryViewVISIBLEViewGONE = viewModelCanReSurgeryGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x58L) != 0) {
                ObservableField<String> viewModelHeadText = null;
                if (viewModel != null) {
                    viewModelHeadText = viewModel.headText;
                }
                updateRegistration(3, viewModelHeadText);
                if (viewModelHeadText != null) {
                    viewModelHeadTextGet = viewModelHeadText.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelExpand = null;
                if (viewModel != null) {
                    viewModelExpand = viewModel.expand;
                }
                updateRegistration(5, viewModelExpand);
                if (viewModelExpand != null) {
                    viewModelExpandGet = viewModelExpand.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelExpandGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                viewModelExpandViewVISIBLEViewGONE = viewModelExpandGet ? View.VISIBLE : View.GONE;
            }
        }
            // All writes come after all reads, and each sits behind the same mask that guarded its
            // value. A view is touched only when its source changed or on a full invalidation.
            if ((dirtyFlags & 0x70L) != 0) {
                BindingUtil.arrowSrc(this.arrow, viewModelExpandGet);
                this.subLayout.setVisibility(viewModelExpandViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headName, viewModelHeadTextGet);
            }
            if ((dirtyFlags & 0x50L) != 0) {
                BindingUtil.clickEvent(this.mboundView1, viewModelExpandSubCommand);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                // Visibility is applied to the included layout's root view, not to a view inside
                // it.
                this.reSurgeryCheck.getRoot().setVisibility(viewModelCanReSurgeryViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // The child's view model is set before executeBindingsOn below, so the child binds
                // the current value in this same pass.
                this.reSurgeryCheck.setViewModel(viewModelReSurgeryViewModel);
            }
        // Runs the child's pending bindings synchronously, after this binding has pushed its
        // values.
        ViewDataBinding.executeBindingsOn(reSurgeryCheck);
    }
    /**
     * After construction, every read and write of this field happens inside a synchronized(this)
     * block.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
