/*
 * Binds the surgery-filter selection screen: a root LinearLayout holding an included toolbar
 * binding, a list, a completion card and a reset card. The constructor maps the inflated views
 * into five slots, marks everything dirty and requests a rebind. Setters and observable callbacks
 * set bits in mDirtyFlags, and executeBindings consumes those bits to attach the view model's
 * removeAllCommand to the reset card and set the toolbar title. Every read and write of the flags
 * sits inside synchronized(this), so bits set from another thread are not lost when
 * executeBindings clears them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixverel.beautyplastic.R;

public class ActivitySelectSurgeryFilterBindingImpl extends ActivitySelectSurgeryFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root, 1 reset, 2 toolbar, 3 list, 4 complete; slot 2 is the simple_toolbar
        // layout included under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"simple_toolbar"},
            new int[] {2},
            new int[] {R.layout.simple_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list and complete views carry ids but no expressions, so they are given fixed slots
        // 3 and 4, which the constructor then casts.
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.complete, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySelectSurgeryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectSurgeryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the toolbar and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.ixverel.beautyplastic.databinding.SimpleToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reset.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings sets both the toolbar title and
        // the reset click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x4 alone satisfies both the 0x6 and 0x4 guards in
                // executeBindings, so everything is rebound.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar keeps its own flags, so it must be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work also counts, since executeBindings ends by running the toolbar's
        // bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 8 leaves the binding untouched and returns false, so the caller can
        // tell the variable was not applied.
        boolean variableSet = true;
        // 8: viewModel
        if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel ViewModel) {
        // Registers the new view model in observed slot 1 so its change notices reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ixverel.beautyplastic.databinding.SimpleToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ixverel.beautyplastic.databinding.SimpleToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 marks the binding dirty; any other property id is ignored and reported
        // as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel ViewModel, int fieldId) {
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
        // Snapshots and clears the flags under the lock, so changes arriving while binding runs
        // set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel viewModel = mViewModel;
        com.ixverel.beautyplastic.utils.Callback viewModelRemoveAllCommand = null;

        // 0x6 joins viewModel (0x2) and invalidate-all (0x4); after setViewModel only 0x2 is set,
        // so the reset handler is rebound but the title is not.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the reset card is given a null command.
            if (viewModel != null) {
                viewModelRemoveAllCommand = viewModel.removeAllCommand;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.ixverel.beautyplastic.utils.BindingUtil.clickEvent(this.reset, viewModelRemoveAllCommand);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbar.setTitleText(this.getRoot().getResources().getString(R.string.operation_part_select));
        }
        // Toolbar bindings run after this layout's on every pass, whatever flags were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null (invalidate all)
    flag mapping end*/
}
