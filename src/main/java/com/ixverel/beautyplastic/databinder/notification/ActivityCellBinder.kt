/*
 * Attaches the click behavior to notification Activity items, either with an Android Context or
 * with a view model alone. The Context path opens the item's scheme right away, then asks an
 * ActivityListViewModel to mark the item read and tells the host screen on success. The view-model
 * path only pushes the scheme's URI.
 */
package com.ixverel.beautyplastic.databinder.notification

import android.content.Context
import android.net.Uri

import com.ixverel.beautyplastic.compose.notification.OnReadResponseListener
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ActivityListViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class ActivityCellBinder : DataBinder<Activity> {

    override fun bind(data: Activity, context: Context, viewModel: ActionViewModel) {


        // disposableActivity is set only when the context is an RxAppCompatActivity; for any other
        // context the field is left as it was.
        val activity =
            if (context is RxAppCompatActivity) context
            else null
        activity?.also {
            data.disposableActivity = it
        }


        data.detailHandler = {
            if (it is Activity) {
                val uri = Uri.parse(it.scheme)
                // With a non-Activity context, such as an application context, a tap does nothing:
                // no navigation and no read marking.
                if (context is android.app.Activity) {
                    SchemeHandler.handleScheme(context, uri.toString(), "")
                    (viewModel as? ActivityListViewModel)?.readActivity(it){
                        (context as? OnReadResponseListener)?.onReadSuccess(it)
                    }
                }
            }
        }
    }

    /**
     * Context-free variant: the handler only hands the parsed scheme to the view model and never
     * marks the item read.
     */
    override fun bind(data: Activity, viewModel: ActionViewModel) {
        data.detailHandler = {
            if (it is Activity) {
                val uri = Uri.parse(it.scheme)
                viewModel.push(uri.toString(), "")
            }
        }
    }
}
