/*
 * Base class for RecyclerView holders. Subclasses fill bind2 with a Model that may be null and
 * toggle views with visibility helpers that skip null views. Rx subscriptions are collected in one
 * CompositeSubscription, which recycle clears through the overridable clearSubscriptions.
 */
package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import rx.subscriptions.CompositeSubscription

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected val subscriptions = CompositeSubscription()
    var disposables: CompositeSubscription? = null

    abstract fun bind2(model: Model?)

    protected fun goneViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.GONE
        }
    }

    protected fun invisibleViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.INVISIBLE
        }
    }

    protected fun showViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.VISIBLE
        }
    }

    /**
     * CompositeSubscription.clear unsubscribes every member but leaves the composite usable. The
     * holder can therefore subscribe again on its next bind, which unsubscribe would not allow.
     */
    protected open fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun recycle() {
        clearSubscriptions()
    }

    open fun onAppear() {}
    open fun onDisappear() {}
}
