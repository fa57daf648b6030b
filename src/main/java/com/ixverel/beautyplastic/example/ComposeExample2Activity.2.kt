package com.ixverel.beautyplastic.example

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.model.MyPageAction
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.databinding.ViewholderMyPageMenuBinding
import com.ixverel.beautyplastic.databinding.ViewholderMyPageProfileBinding
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener

@Composable
fun MyPageMenu(model: MyPageModel.Menu, action: MyPageAction, resources: Resources) {
    // The top margin is set to 0 for items that don't start a section because the inflated view is
    // reused, so a margin set for an earlier model would otherwise stay.
    AndroidViewBinding(
        modifier = Modifier.fillMaxWidth(),
        factory = ViewholderMyPageMenuBinding::inflate,
        update = {
            val marginTop = if (model.item.sectionStart)
                resources.getDimensionPixelOffset(R.dimen.my_page_menu_margin_top)
            else
                0

            (menuItem.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, marginTop, 0, 0)
            menuItem.setTitleText(model.item.stringId)
            menuItem.setOptionText(model.optionText)
            menuItem.setSubText(model.subText)
            menuItem.setItemClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    action.menuClickAction.invoke(model.item, model.userMenu)
                }
            })
        }
    )
}

@Composable
fun MyPageNavigation(context: Context, menuClickHandler: () -> Unit) {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { NavigationBarView(it) },
        update = {
            if (AppUtil.isNotProduction()) {
                // Production builds never call setupDeveloperMode.
                it.setupDeveloperMode(context)
            }
            it.setTitle("마이페이지")
            it.setMenus(
                arrayOf(
                    NavigationBarView.NavigationMenu(
                        NavigationBarView.IconMenu(R.drawable.ic_nav_setting, R.color.grey_600),
                        menuClickHandler
                    ),
                )
            )
        }
    )
}

@Composable
fun MyPageProfile(model: MyPageModel.Profile, action: MyPageAction) {
    // update reruns on every recomposition against the same inflated binding, so each branch below
    // sets visibility, text and color itself; a branch that skipped one would keep the previous
    // model's value.
    AndroidViewBinding(
        modifier = Modifier.fillMaxWidth(),
        factory = ViewholderMyPageProfileBinding::inflate,
        update = {
            mypageNameText.text = model.nameText
            mypageProfileImage.load(model.imageUrl)

            if (model.loginTypeLogo != -1 || model.loginTypeText.isNotEmpty()) {
                // A logo id of -1 means no logo; the label shows when either a logo or text is
                // present.
                mypageJoinType.visibility = View.VISIBLE
                mypageJoinType.text = model.loginTypeText
                // Passing 0 for the other three sides leaves them without a drawable.
                mypageJoinType.setCompoundDrawablesWithIntrinsicBounds(model.loginTypeLogo, 0, 0, 0)
            } else {
                mypageJoinType.visibility = View.GONE
            }

            mypageProfileLayout.setOnClickListener {
                // Listeners are reassigned on each update so a click uses the current model and
                // action, not the ones from the first update.
                action.myPageProfileClickAction.invoke(model.userMenu)
            }

            myPrepaymentCouponBox.setOnClickListener {
                action.prepaymentCouponBoxClickAction.invoke()
            }

            if (model.couponBookCount > 0) {
                // A count of zero or below falls through to the "none available" text.
                availablePrepaymentCouponText.text = "${model.couponBookCount}개의 사용 가능한 시술권이 있어요"
                availablePrepaymentCouponText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_600))
            } else {
                availablePrepaymentCouponText.text = "사용 가능한 시술권이 없어요"
                availablePrepaymentCouponText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
            }
        }
    )
}
