package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import e10.b_2

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected val subscriptions = b_2()
    var disposables: b_2? = null

    abstract fun bind2(model: Model?)

    /**
     * Null entries are skipped, so optional views can be passed directly.
     */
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

    protected open fun clearSubscriptions() {
        subscriptions.b()
    }

    /**
     * Call when the holder is recycled. Subclasses extend clearSubscriptions to reset their views.
     */
    fun recycle() {
        clearSubscriptions()
    }

    open fun onAppear() {}
    open fun onDisappear() {}
}
