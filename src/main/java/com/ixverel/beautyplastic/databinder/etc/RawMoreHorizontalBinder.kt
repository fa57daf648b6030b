/*
 * Binds a ContentMore's detail handler to open its scheme without a title, via SchemeHandler for
 * an Activity context or via the view model otherwise. It then sends the model's abTestEvent to
 * EventTracker when one is set.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class RawMoreHorizontalBinder : DataBinder<ContentMore> {
    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        // Only an RxAppCompatActivity context is stored on the model.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        data.detailHandler = {
            (it as? ContentMore)?.let { more ->
                (context as? Activity)?.let {
                    SchemeHandler.push(it, more.scheme)
                }
                // The event comes from the bound data, not the handler's argument. It is sent even
                // when the context is not an Activity and no navigation happened.
                data.abTestEvent?.let {
                    EventTracker.shared.sendEvent(it)
                }
            }
        }
    }

    override fun bind(data: ContentMore, viewModel: ActionViewModel) {
        data.detailHandler = {
            (it as? ContentMore)?.let { more ->
                viewModel.push(more.scheme)
                // The event is sent after the push, and only when the argument was a ContentMore.
                data.abTestEvent?.let {
                    EventTracker.shared.sendEvent(it)
                }
            }
        }
    }
}
