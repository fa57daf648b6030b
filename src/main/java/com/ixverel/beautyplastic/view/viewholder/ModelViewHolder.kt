/*
 * Base RecyclerView view holder that receives an untyped model through bindData and offers attach
 * and detach hooks for subclasses. It keeps a subscription group that viewRecycled clears, so work
 * started while bound ends when the holder is reused. Helpers set the visibility of several
 * nullable views at once and skip nulls.
 */
package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import rx.subscriptions.CompositeSubscription

abstract class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    protected var subscriptions: CompositeSubscription = CompositeSubscription()

    @JvmField
    var detachDisposable: CompositeSubscription? = null

    abstract fun bindData(data: Model?)

    open fun attachedToWindow() {/* for subclass override */
    }

    open fun detachedFromWindow() {/* for subclass override */
    }

    fun viewRecycled() {
        clearSubscriptions()
    }

    protected open fun clearSubscriptions() {
        // clear unsubscribes the held subscriptions but leaves the group usable for the next bind.
        subscriptions.clear()
    }

    fun setViewsVisible(vararg view: View?) {
        view.forEach {
            it?.visibility = View.VISIBLE
        }
    }

    fun setViewsGone(vararg view: View?) {
        view.forEach {
            it?.visibility = View.GONE
        }
    }

    protected fun setViewsInvisible(vararg view: View?) {
        view.forEach {
            it?.visibility = View.INVISIBLE
        }
    }
}
