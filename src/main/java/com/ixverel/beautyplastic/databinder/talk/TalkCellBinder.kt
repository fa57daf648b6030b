/*
 * Binds a talk cell so that tapping pushes the talk's scheme through the view model. The Context
 * variant first stores the hosting activity when it is an RxAppCompatActivity, then delegates to
 * the view-model variant.
 */
package com.ixverel.beautyplastic.databinder.talk

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class TalkCellBinder : DataBinder<Talk> {
    override fun bind(data: Talk, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let {
            // Any other context leaves disposableActivity unchanged.
            data.disposableActivity = it
        }
        bind(data, viewModel)
    }

    override fun bind(data: Talk, viewModel: ActionViewModel) {
        with(data) {
            onUpdate(data)
            detailHandler = {
                viewModel.push(it.scheme)
            }
        }
    }
}
