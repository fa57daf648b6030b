/*
 * Wraps one header row of a RecyclerView. It binds the row view to its data-binding object and,
 * when a click callback is given, reports the row's adapter position on each tap.
 */
package com.ixverel.beautyplastic.adapters.holders;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverel.beautyplastic.databinding.HeaderSurgeryFilterBinding;
import com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel;
import com.ixverel.beautyplastic.utils.ItemClick;

public class HeaderSurgeryFilterViewHolder extends RecyclerView.ViewHolder {
    private HeaderSurgeryFilterBinding binding;
    private HeaderSurgeryFilterViewModel viewModel;

    public HeaderSurgeryFilterViewHolder(View itemView, ItemClick itemClick) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // With a null callback no listener is set, so taps on the row reach no handler from this
        // holder.
        if (itemClick != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows later inserts and moves; it
                    // can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
                    itemClick.onClick(getAdapterPosition());
                }
            });
        }
    }

    public HeaderSurgeryFilterBinding getBinding() {
        return binding;
    }
}
