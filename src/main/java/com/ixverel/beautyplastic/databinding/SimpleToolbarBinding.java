/*
 * Declares the views and the bindable title of the simple_toolbar layout, plus static helpers that
 * create a binding for it; the concrete subclass supplies setTitleText and the view updates. Each
 * inflate variant ends in ViewDataBinding.inflateInternal with R.layout.simple_toolbar, and each
 * bind variant in ViewDataBinding.bind. Variants without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixverel.beautyplastic.R;

public abstract class SimpleToolbarBinding extends ViewDataBinding {


        @NonNull
        public final ImageView ivBack;
        @NonNull
        public final androidx.appcompat.widget.Toolbar mainToolbar;
        @NonNull
        public final RelativeLayout relBack;
        @NonNull
        public final TextView tvTitle ;

        /**
         * Holds the last value given to setTitleText; getTitleText returns it unchanged.
         */
        @Bindable
        protected String mTitleText;



        /**
         * Stores the views located by the subclass; _localFieldCount is the number of observables
         * the subclass tracks.
         */
        protected SimpleToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , androidx.appcompat.widget.Toolbar mainToolbar
            , RelativeLayout relBack
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.mainToolbar = mainToolbar;
        this.relBack = relBack;
        this.tvTitle = tvTitle;

    }
        public abstract void setTitleText(@Nullable String TitleText);
        @Nullable
        public String getTitleText() {
            return mTitleText;
        }

    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches; the single-argument inflate routes here.
        return (SimpleToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.simple_toolbar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SimpleToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.simple_toolbar, root, attachToRoot, component);
    }
    public static SimpleToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SimpleToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes the view's layout is
        // simple_toolbar.
        return (SimpleToolbarBinding) ViewDataBinding.bind(component, view, R.layout.simple_toolbar);
    }
}
