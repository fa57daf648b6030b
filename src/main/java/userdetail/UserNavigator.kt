/*
 * Binds a User's detailHandler so that opening the user either redirects through RedirectHelper
 * with an Android Context, or asks the MemoViewModel to navigate to the user route.
 */
package userdetail

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import navigation.navigate
import app.navigation2.AppNavigator

class UserNavigator : ModelBinder<User> {

    override fun canHandle(model: Model): Boolean {
        return super.canHandle(model)
    }

    override fun bindContextHandler(
        data: User,
        context: Context,
        viewModel: MemoViewModel
    ) {
        // Each bind method replaces detailHandler, so whichever one is called last decides how the
        // user is opened.
        data.detailHandler = { redirectToUser(context, it) }
    }

    override fun bindViewModelHandler(
        data: User,
        viewModel: MemoViewModel
    ) {
        data.detailHandler = { navigateToUser(viewModel, it) }
    }

    /**
     * Both handlers do nothing for a model that is not a User.
     */
    private fun navigateToUser(viewModel: MemoViewModel, model: Model) {
        (model as? User)?.let { user ->
            viewModel.navigate { AppNavigator.userRoute(user) }
        }
    }

    private fun redirectToUser(context: Context, model: Model) {
        (model as? User)?.let { user ->
            RedirectHelper.goUserProfile(context, user)
        }
    }
}
