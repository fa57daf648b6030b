/*
 * Sets two tap actions on the my-page profile block: detailHandler opens profile editing with the
 * user's menu data, and clickAction opens the coupon books. With a context that is not an
 * Activity, neither handler is set.
 */
package com.ixverel.beautyplastic.databinder.mypage

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MyPageProfileBinder : DataBinder<MyPageModel.Profile> {

    override fun bind(data: MyPageModel.Profile, context: Context, viewModel: ActionViewModel) {
        val activity = context as? Activity ?: return

        data.detailHandler = {
            RedirectHelper.goEditProfile(activity, data.userMenu)
        }

        data.clickAction = {
            RedirectHelper.goMyCouponBooks(activity)
        }
    }
}
