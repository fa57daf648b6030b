/*
 * Gives a ContentMore a detail handler that opens its scheme with its title, through SchemeHandler
 * when bound with a context and through the view model otherwise; the context overload also keeps
 * an RxAppCompatActivity on the model.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class RawMoreBinder : DataBinder<ContentMore> {
    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        // Other kinds of context leave disposableActivity unchanged.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        data.detailHandler = {
            (it as? ContentMore)?.let { more ->
                (context as? Activity)?.let {
                    SchemeHandler.push(it, more.scheme, more.title)
                }
            }
        }
    }

    override fun bind(data: ContentMore, viewModel: ActionViewModel) {
        data.detailHandler = {
            (it as? ContentMore)?.let { more ->
                viewModel.push(more.scheme, more.title)
            }
        }
    }
}
