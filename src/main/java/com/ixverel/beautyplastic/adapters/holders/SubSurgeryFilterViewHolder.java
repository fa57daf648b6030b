/*
 * Wraps one sub-row of a RecyclerView. It binds whatever data-binding layout the row view uses
 * and, when a click callback is given, reports the row's adapter position on each tap.
 */
package com.ixverel.beautyplastic.adapters.holders;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverel.beautyplastic.utils.ItemClick;

public class SubSurgeryFilterViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public SubSurgeryFilterViewHolder(View itemView, ItemClick itemClick) {
        super(itemView);
        // Typed as the general ViewDataBinding, so callers must cast getBinding() to the row's
        // concrete binding class.
        binding = DataBindingUtil.bind(itemView);
        if (itemClick != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onClick(getAdapterPosition());
                }
            });
        }
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
