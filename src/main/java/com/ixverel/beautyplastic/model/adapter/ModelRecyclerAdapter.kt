/*
 * Shows a list of Model objects in a RecyclerView through ListAdapter, which diffs each submitted
 * list with ModelDiffCallback. A row's view type is its layout ID from ModelLayoutMapper, and
 * ModelViewHolderMapper turns that ID back into a view holder. Every holder receives the adapter's
 * one CompositeSubscription, and holders that are ScrollListenerHolder also share one
 * RecycledViewPool and one ScrollStateHolder. Attach, detach and recycle events reach the holder
 * as onAppear, onDisappear and recycle, and dispose clears the shared subscriptions.
 */
package com.ixverel.beautyplastic.model.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.custom.ScrollListenerHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

import rx.subscriptions.CompositeSubscription

/**
 * RecyclerView adapter for Model lists.
 * View types come from [ModelLayoutMapper]; supports ScrollListenerHolder.
 */
open class ModelRecyclerAdapter(
    dataList: List<Model> = ArrayList()
) : ListAdapter<Model, BaseViewHolder>(ModelDiffCallback()) {

    /**
     * One container handed to every holder created here; only dispose clears it.
     */
    private val detachDisposable = CompositeSubscription()
    var onViewAttachedToWindowCallback: ((BaseViewHolder) -> Unit)? = null

    /**
     * One pool shared by all ScrollListenerHolder rows, so their nested lists can reuse views
     * across rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    val scrollStateHolder = ScrollStateHolder()

    init {
        // Copies the list, so later changes to the caller's list do not change what the adapter
        // holds.
        submitList(dataList.toList())
    }

    fun dispose() {
        // clear unsubscribes everything added so far but leaves the container usable, so holders
        // can keep adding to it afterwards.
        detachDisposable.clear()
    }

    /** Submits a copy of [dataList]; optional [commitCallback] runs once the list is committed. */
    open fun notifyDataList(dataList: List<Model>?, commitCallback: (() -> Unit)? = null) {
        // A null list empties the adapter; the callback runs after ListAdapter has committed the
        // diffed list.
        submitList(
            dataList?.toList(),
            commitCallback?.let { Runnable { it() } }
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is a layout resource ID, which is what onCreateViewHolder receives as
        // viewType.
        return ModelLayoutMapper.getLayoutResId(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vh = ModelViewHolderMapper.createViewHolder(parent, viewType)
        vh.disposables = detachDisposable
        if (vh is ScrollListenerHolder) {
            vh.attachScrollListener(recycledViewPool)
            vh.setScrollStateHolder(scrollStateHolder)
        }
        return vh
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        try {
            holder.bind2(getItem(position))
        } catch (_: IndexOutOfBoundsException) {
            // Positions no longer in the list are skipped.
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // onAppear runs first, then the optional callback, so the callback sees the holder after
        // its appear handling.
        holder.onAppear()
        onViewAttachedToWindowCallback?.invoke(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDisappear()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }
}
