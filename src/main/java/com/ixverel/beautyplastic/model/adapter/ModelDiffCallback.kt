package com.ixverel.beautyplastic.model.adapter

import androidx.recyclerview.widget.DiffUtil

import com.ixverel.beautyplastic.model.Model

/**
 * DiffUtil.ItemCallback for RecyclerView diffing.
 * 1) Same item: the old and new models are equal.
 * 2) Content: uses Model.isEqualTo(other) so content changes update the binding.
 */
class ModelDiffCallback : DiffUtil.ItemCallback<Model>() {

    /**
     * DiffUtil asks areContentsTheSame only after this returns true, so item identity follows
     * Model's equality.
     */
    override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
        return oldItem.isEqualTo(newItem)
    }
}
