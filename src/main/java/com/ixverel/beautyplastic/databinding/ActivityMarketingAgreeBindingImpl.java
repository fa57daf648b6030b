/*
 * Keeps the marketing-consent screen and its MarketingAgreeViewModel in step. The checkEmail,
 * checkPush and checkSms boxes are two-way bound to recvEmail, recvPush and recvSms. The three
 * agree texts show savedRecvEmail, savedRecvPush and savedRecvSms through BindingUtil.agreeText,
 * and the three date texts show the *UpdatedAtString fields. Any observable change or setViewModel
 * call sets a bit in mDirtyFlags under the object's lock and schedules a rebind. executeBindings
 * then takes and clears all bits at once, reads and re-registers only the fields whose bits are
 * set, and writes only the views that depend on them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixverel.beautyplastic.R;

public class ActivityMarketingAgreeBindingImpl extends ActivityMarketingAgreeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) holds one included simple_toolbar layout. Its binding is placed at
        // slot 12 of the 14-slot bindings array and handed to the base class as toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"simple_toolbar"},
            new int[] {12},
            new int[] {R.layout.simple_toolbar});
        // Views that have an id but no expression are found by id instead: progress goes to slot
        // 11 and saveBtn to slot 13, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.saveBtn, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkEmailandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when checkEmail's checked state changes and copies it into viewModel.recvEmail. If
        // the view model or its recvEmail is still null, the change is dropped and nothing in the
        // model is updated.
        @Override
        public void onChange() {
            // Inverse of viewModel.recvEmail.get()
            //         is viewModel.recvEmail.set((Boolean) callbackArg_0)
            boolean callbackArg_0 = checkEmail.isChecked();
            // localize variables for thread safety
            // viewModel.recvEmail
            androidx.databinding.ObservableBoolean recvEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recvEmail != null
            boolean viewModelRecvEmailJavaLangObjectNull = false;
            // viewModel
            com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                recvEmail = viewModel.recvEmail;

                viewModelRecvEmailJavaLangObjectNull = (recvEmail) != (null);
                if (viewModelRecvEmailJavaLangObjectNull) {




                    // ObservableBoolean.set notifies only when the value differs. When it does,
                    // slot 0 marks bit 0x1, and the following setChecked finds the box already in
                    // that state, so the round trip ends there.
                    recvEmail.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip as the email listener, from checkPush into viewModel.recvPush, which is
     * watched through slot 5 and bit 0x20.
     */
    private androidx.databinding.InverseBindingListener checkPushandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recvPush.get()
            //         is viewModel.recvPush.set((Boolean) callbackArg_0)
            boolean callbackArg_0 = checkPush.isChecked();
            // localize variables for thread safety
            // viewModel.recvPush
            androidx.databinding.ObservableBoolean recvPush = null;
            // viewModel.recvPush != null
            boolean viewModelRecvPushJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                recvPush = viewModel.recvPush;

                viewModelRecvPushJavaLangObjectNull = (recvPush) != (null);
                if (viewModelRecvPushJavaLangObjectNull) {




                    recvPush.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip again, from checkSms into viewModel.recvSms, which is watched through slot 4
     * and bit 0x10.
     */
    private androidx.databinding.InverseBindingListener checkSmsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recvSms.get()
            //         is viewModel.recvSms.set((Boolean) callbackArg_0)
            boolean callbackArg_0 = checkSms.isChecked();
            // localize variables for thread safety
            // viewModel.recvSms
            androidx.databinding.ObservableBoolean recvSms = null;
            // viewModel
            com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel viewModel = mViewModel;
            // viewModel.recvSms != null
            boolean viewModelRecvSmsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                recvSms = viewModel.recvSms;

                viewModelRecvSmsJavaLangObjectNull = (recvSms) != (null);
                if (viewModelRecvSmsJavaLangObjectNull) {




                    recvSms.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    // State tracking for @Bindable properties
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 14-element array by index, using sIncludes for
     * the toolbar and sViewsWithIds for progress and saveBtn.
     */
    public ActivityMarketingAgreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMarketingAgreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable slots, matching localFieldIds 0 to 10 in
        // onFieldChange. Each array index cast here must agree with the tables above, for example
        // toolbar at 12 and progress at 11.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.Button) bindings[13]
            , (com.ixverel.beautyplastic.databinding.SimpleToolbarBinding) bindings[12]
            );
        // Clears the tags these views carried in the layout, which mapBindings needed only to find
        // them.
        this.agreeDateEmail.setTag(null);
        this.agreeDatePush.setTag(null);
        this.agreeDateSms.setTag(null);
        this.agreeTextEmail.setTag(null);
        this.agreeTextPush.setTag(null);
        this.agreeTextSms.setTag(null);
        this.checkEmail.setTag(null);
        this.checkPush.setTag(null);
        this.checkSms.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so later lookups of the root's binding return this
        // object.
        setRootTag(root);
        // Replaces the initial -1 (all bits) with just the full-rebind bit and schedules the first
        // pass. Listeners, title and every view are therefore set even before a view model is
        // supplied.
        invalidateAll();
    }

    /**
     * Sets only bit 0x800. Every read and write mask in executeBindings contains 0x800 (0xc01 is
     * 0x800 | 0x400 | 0x1), so the whole screen is refreshed. The check-box listeners and toolbar
     * title are guarded by 0x800 alone, so they are installed only on this path. The included
     * toolbar is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding has any dirty bit set or the included toolbar still has pending
     * work; the toolbar check runs outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 8, the view model. Any other id returns false and changes nothing,
     * and a value of another type fails the cast with ClassCastException. This 8 is a variable id
     * and is unrelated to observable slot 8.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the slot-10 listener from the old view model to the new one, or removes it for null,
     * then stores the model and sets bit 0x400. Because 0x400 is in every read mask, the next pass
     * re-reads and re-registers all nine observables. With a null model all booleans read false
     * and the date strings read null.
     */
    @Override
    public void setViewModel(@Nullable com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel ViewModel) {
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included toolbar, so both bindings share one lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Receives change callbacks from the eleven observable slots. Each handler sets bit 1 << slot
     * (slot 6 sets 0x40) and returns true, and the base class then schedules a rebind. The casts
     * rely on each slot holding the type registered for it in executeBindings or setViewModel.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecvEmail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSavedRecvEmail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeToolbar((com.ixverel.beautyplastic.databinding.SimpleToolbarBinding) object, fieldId);
            case 3 :
                return onChangeViewModelSavedRecvSms((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRecvSms((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelRecvPush((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelPushUpdatedAtString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSmsUpdatedAtString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEmailUpdatedAtString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelSavedRecvPush((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModel((com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecvEmail(androidx.databinding.ObservableBoolean ViewModelRecvEmail, int fieldId) {
        // fieldId 0 is the whole-object notice an ObservableBoolean sends from set; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavedRecvEmail(androidx.databinding.ObservableBoolean ViewModelSavedRecvEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in none of the read or write masks (0xffb leaves it out). A toolbar change
     * therefore only leads to the executeBindingsOn(toolbar) call at the end of the pass.
     */
    private boolean onChangeToolbar(com.ixverel.beautyplastic.databinding.SimpleToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavedRecvSms(androidx.databinding.ObservableBoolean ViewModelSavedRecvSms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecvSms(androidx.databinding.ObservableBoolean ViewModelRecvSms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecvPush(androidx.databinding.ObservableBoolean ViewModelRecvPush, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPushUpdatedAtString(androidx.databinding.ObservableField<java.lang.String> ViewModelPushUpdatedAtString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsUpdatedAtString(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsUpdatedAtString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailUpdatedAtString(androidx.databinding.ObservableField<java.lang.String> ViewModelEmailUpdatedAtString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavedRecvPush(androidx.databinding.ObservableBoolean ViewModelSavedRecvPush, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel ViewModel, int fieldId) {
        // Only a whole-object notice (fieldId 0, as from notifyChange) dirties bit 0x400 and
        // re-reads every field. A notifyPropertyChanged with a specific id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. Changes that arrive during the pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of false and null are what a missing view model or observable produces,
        // leaving the boxes unchecked and the date texts empty.
        boolean viewModelRecvEmailGet = false;
        java.lang.String viewModelPushUpdatedAtStringGet = null;
        androidx.databinding.ObservableBoolean viewModelRecvEmail = null;
        androidx.databinding.ObservableBoolean viewModelSavedRecvEmail = null;
        boolean viewModelRecvPushGet = false;
        androidx.databinding.ObservableBoolean viewModelSavedRecvSms = null;
        java.lang.String viewModelSmsUpdatedAtStringGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsUpdatedAtString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPushUpdatedAtString = null;
        androidx.databinding.ObservableBoolean viewModelRecvSms = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmailUpdatedAtString = null;
        boolean viewModelSavedRecvPushGet = false;
        androidx.databinding.ObservableBoolean viewModelSavedRecvPush = null;
        boolean viewModelSavedRecvSmsGet = false;
        com.ixverel.beautyplastic.presentation.viewmodel.MarketingAgreeViewModel viewModel = mViewModel;
        boolean viewModelRecvSmsGet = false;
        androidx.databinding.ObservableBoolean viewModelRecvPush = null;
        java.lang.String viewModelEmailUpdatedAtStringGet = null;
        boolean viewModelSavedRecvEmailGet = false;

        // 0xffb is every bit except the toolbar's 0x4; when only the toolbar changed, no
        // view-model field is read.
        if ((dirtyFlags & 0xffbL) != 0) {


            // Each block runs when its own bit, 0x400 (view model) or 0x800 (full rebind) is set.
            // Example: after recvEmail.set(true) alone, dirtyFlags is 0x1, and 0x1 & 0xc01 is
            // non-zero, so only this read and the checkEmail write below run. Since 0x1 & 0xc02 is
            // zero, agreeTextEmail is left alone.
            if ((dirtyFlags & 0xc01L) != 0) {
                    // read viewModel.recvEmail
                    viewModelRecvEmail = (viewModel != null) ? viewModel.recvEmail : null;
                    // Points slot 0 at the current recvEmail object, or removes the listener when
                    // it is null. A replaced field or view model therefore keeps no listener on
                    // the old object.
                    updateRegistration(0, viewModelRecvEmail);
                    // read viewModel.recvEmail.get()
                    viewModelRecvEmailGet = (viewModelRecvEmail != null) ? viewModelRecvEmail.get() : false;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    // read viewModel.savedRecvEmail
                    viewModelSavedRecvEmail = (viewModel != null) ? viewModel.savedRecvEmail : null;
                    updateRegistration(1, viewModelSavedRecvEmail);
                    // read viewModel.savedRecvEmail.get()
                    viewModelSavedRecvEmailGet = (viewModelSavedRecvEmail != null) ? viewModelSavedRecvEmail.get() : false;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    // read viewModel.savedRecvSms
                    viewModelSavedRecvSms = (viewModel != null) ? viewModel.savedRecvSms : null;
                    updateRegistration(3, viewModelSavedRecvSms);
                    // read viewModel.savedRecvSms.get()
                    viewModelSavedRecvSmsGet = (viewModelSavedRecvSms != null) ? viewModelSavedRecvSms.get() : false;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    // read viewModel.recvSms
                    viewModelRecvSms = (viewModel != null) ? viewModel.recvSms : null;
                    updateRegistration(4, viewModelRecvSms);
                    // read viewModel.recvSms.get()
                    viewModelRecvSmsGet = (viewModelRecvSms != null) ? viewModelRecvSms.get() : false;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    // read viewModel.recvPush
                    viewModelRecvPush = (viewModel != null) ? viewModel.recvPush : null;
                    updateRegistration(5, viewModelRecvPush);
                    // read viewModel.recvPush.get()
                    viewModelRecvPushGet = (viewModelRecvPush != null) ? viewModelRecvPush.get() : false;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    // read viewModel.pushUpdatedAtString
                    viewModelPushUpdatedAtString = (viewModel != null) ? viewModel.pushUpdatedAtString : null;
                    updateRegistration(6, viewModelPushUpdatedAtString);
                    // read viewModel.pushUpdatedAtString.get()
                    viewModelPushUpdatedAtStringGet = (viewModelPushUpdatedAtString != null) ? viewModelPushUpdatedAtString.get() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    // read viewModel.smsUpdatedAtString
                    viewModelSmsUpdatedAtString = (viewModel != null) ? viewModel.smsUpdatedAtString : null;
                    updateRegistration(7, viewModelSmsUpdatedAtString);
                    // read viewModel.smsUpdatedAtString.get()
                    viewModelSmsUpdatedAtStringGet = (viewModelSmsUpdatedAtString != null) ? viewModelSmsUpdatedAtString.get() : null;
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, the bit for emailUpdatedAtString; likewise 0xe00
            // below adds 0x200 for savedRecvPush.
            if ((dirtyFlags & 0xd00L) != 0) {
                    // read viewModel.emailUpdatedAtString
                    viewModelEmailUpdatedAtString = (viewModel != null) ? viewModel.emailUpdatedAtString : null;
                    updateRegistration(8, viewModelEmailUpdatedAtString);
                    // read viewModel.emailUpdatedAtString.get()
                    viewModelEmailUpdatedAtStringGet = (viewModelEmailUpdatedAtString != null) ? viewModelEmailUpdatedAtString.get() : null;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                    // read viewModel.savedRecvPush
                    viewModelSavedRecvPush = (viewModel != null) ? viewModel.savedRecvPush : null;
                    updateRegistration(9, viewModelSavedRecvPush);
                    // read viewModel.savedRecvPush.get()
                    viewModelSavedRecvPushGet = (viewModelSavedRecvPush != null) ? viewModelSavedRecvPush.get() : false;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd00L) != 0) {

            // Each write reuses the mask of its read, so a view is written only in a pass that
            // also read its value. A null date string shows as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeDateEmail, viewModelEmailUpdatedAtStringGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeDatePush, viewModelPushUpdatedAtStringGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeDateSms, viewModelSmsUpdatedAtStringGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The agree texts follow savedRecvEmail, savedRecvPush and savedRecvSms. These are
            // separate observables from the ones the boxes write, so ticking a box alone does not
            // change these texts.
            com.ixverel.beautyplastic.utils.BindingUtil.agreeText(this.agreeTextEmail, viewModelSavedRecvEmailGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            com.ixverel.beautyplastic.utils.BindingUtil.agreeText(this.agreeTextPush, viewModelSavedRecvPushGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            com.ixverel.beautyplastic.utils.BindingUtil.agreeText(this.agreeTextSms, viewModelSavedRecvSmsGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkEmail, viewModelRecvEmailGet);
        }
        // Guarded by 0x800 alone, so the listeners and title are set once after construction or
        // invalidateAll, not on each change. setViewModel does not redo them.
        if ((dirtyFlags & 0x800L) != 0) {

            // No plain OnCheckedChangeListener is given; the inverse listener is the one called on
            // each check change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkEmail, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkEmailandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkPush, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkPushandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkSms, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkSmsandroidCheckedAttrChanged);
            // The title string is read from the root's resources during each full rebind.
            this.toolbar.setTitleText(getRoot().getResources().getString(R.string.change_marketing_agree_status));
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkPush, viewModelRecvPushGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkSms, viewModelRecvSmsGet);
        }
        // Runs the included toolbar's own pending bindings in this same pass, after this layout's
        // views are written.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.recvEmail
        flag 1 (0x2L): viewModel.savedRecvEmail
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): viewModel.savedRecvSms
        flag 4 (0x10L): viewModel.recvSms
        flag 5 (0x20L): viewModel.recvPush
        flag 6 (0x40L): viewModel.pushUpdatedAtString
        flag 7 (0x80L): viewModel.smsUpdatedAtString
        flag 8 (0x100L): viewModel.emailUpdatedAtString
        flag 9 (0x200L): viewModel.savedRecvPush
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): full rebind
    flag mapping end*/
}
