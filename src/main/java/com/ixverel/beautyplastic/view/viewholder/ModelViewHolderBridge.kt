package com.ixverel.beautyplastic.view.viewholder

import com.ixverel.beautyplastic.model.Model

/**
 * Lets a holder written on ModelViewHolder (bindData) serve an adapter typed on BaseViewHolder
 * (bind2): binding, appearing, disappearing and recycling are handed on to the wrapped holder,
 * which shares this holder's item view.
 */
class ModelViewHolderBridge(val holder: ModelViewHolder) : BaseViewHolder(holder.itemView) {

    override fun bind2(model: Model?) {
        holder.bindData(model)
    }

    override fun onAppear() {
        holder.attachedToWindow()
    }

    override fun onDisappear() {
        holder.detachedFromWindow()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        holder.viewRecycled()
    }
}
