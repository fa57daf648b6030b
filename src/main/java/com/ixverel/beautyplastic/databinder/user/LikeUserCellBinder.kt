/*
 * Gives a User model a detail handler that opens a user profile when the handler is called. One
 * overload navigates through the view model and the other uses RedirectHelper with a Context. Each
 * call replaces any handler set before.
 */
package com.ixverel.beautyplastic.databinder.user

import navigation.navigate
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class LikeUserCellBinder : DataBinder<User> {

    override fun equalGenericTypeBy(model: Model): Boolean =
        super.equalGenericTypeBy(model)

    override fun bind(data: User, viewModel: ActionViewModel) {
        data.detailHandler = {
            if (it is User) {
                viewModel.navigate {
                    NavHelper.goProfile(it)
                }
            }
        }
    }

    override fun bind(data: User, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            if (it is User) {
                RedirectHelper.goUserProfile(context, it)
            }
        }
    }
}
