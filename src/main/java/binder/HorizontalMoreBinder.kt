package binder

import android.content.Context
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * Binds the "more" cell that ends a horizontal list: a tap pushes the tapped cell's scheme through the
 * list's view model.
 */
class HorizontalMoreBinder {

    fun bind(model: ContentMore, context: Context, viewModel: ActionViewModel) {
        if (context is RxAppCompatActivity) {
            model.disposableActivity = context
        }
        model.detailHandler = { tapped ->
            val more = tapped as? ContentMore
            if (more != null) {
                viewModel.push(more.scheme)
            }
        }
    }
}
