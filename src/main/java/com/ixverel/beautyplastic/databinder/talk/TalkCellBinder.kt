package com.ixverel.beautyplastic.databinder.talk

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class TalkCellBinder : DataBinder<Talk> {
    override fun bind(data: Talk, context: Context, viewModel: ViewModel) {
        (context as? RxAppCompatActivity)?.let {
            // disposableActivity is assigned only for an RxAppCompatActivity. Other contexts leave
            // it unchanged.
            data.disposableActivity = it
        }
        // Delegates so both bind paths set detailHandler the same way.
        bind(data, viewModel)
    }

    override fun bind(data: Talk, viewModel: ViewModel) {
        with(data) {
            onUpdate(data)
            detailHandler = {
                viewModel.push(it.scheme)
            }
        }
    }
}
