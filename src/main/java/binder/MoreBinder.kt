package binder

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * Binds a "more" cell: a tap opens the tapped cell's scheme, with its title, from the activity the
 * cell is shown in.
 */
class MoreBinder {

    fun bind(model: ContentMore, context: Context, viewModel: ActionViewModel) {
        if (context is RxAppCompatActivity) {
            model.disposableActivity = context
        }
        model.detailHandler = { tapped ->
            val more = tapped as? ContentMore
            val activity = context as? Activity
            if (more != null && activity != null) {
                SchemeHandler.handleScheme(activity, more.scheme, more.title)
            }
        }
    }
}
