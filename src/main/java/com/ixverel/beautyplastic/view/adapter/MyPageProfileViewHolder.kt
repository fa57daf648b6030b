/*
 * Binds one profile row of the my-page list: the name, the profile image, an optional join-type
 * label with a leading icon, and a summary of usable prepayment coupons. Taps on the profile area
 * and on the coupon box are passed to callbacks held by the MyPageAction given to bind.
 */
package com.ixverel.beautyplastic.view.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderMyPageProfileBinding

class MyPageProfileViewHolder(
    private val binding: ViewholderMyPageProfileBinding
) : MyPageViewHolder(binding) {

    fun bind(model: MyPageModel.Profile, action: MyPageAction) {
        binding.mypageNameText.text = model.nameText
        binding.mypageProfileImage.load(model.imageUrl)

        // The label is hidden only when there is no logo (-1) and no text; a -1 logo with text
        // still shows the text, and passing 0 as the drawable shows no icon.
        if (model.loginTypeLogo == -1 && !(model.loginTypeText.length > 0)) binding.mypageJoinType.visibility =
            View.GONE else {
            binding.mypageJoinType.visibility = View.VISIBLE
            binding.mypageJoinType.text = model.loginTypeText
            binding.mypageJoinType.setCompoundDrawablesWithIntrinsicBounds(
                if (model.loginTypeLogo == -1) 0 else model.loginTypeLogo,
                0,
                0,
                0
            )
        }

        // Listeners are set again on every bind, so a recycled holder reports the userMenu of the
        // model it currently shows.
        binding.mypageProfileLayout.setOnClickListener {
            action.myPageProfileClickAction.invoke(model.userMenu)
        }
        binding.myPrepaymentCouponBox.setOnClickListener {
            action.prepaymentCouponBoxClickAction.invoke()
        }
        // With a count of 3 the text shows 3 with the primary color; a count of 0 or below shows
        // the no-coupon message in grey.
        if (model.couponBookCount > 0) {
            binding.availablePrepaymentCouponText.text =
                "${model.couponBookCount}개의 사용 가능한 시술권이 있어요"
            binding.availablePrepaymentCouponText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.primary_600
                )
            )
        } else {
            binding.availablePrepaymentCouponText.text = "사용 가능한 시술권이 없어요"
            binding.availablePrepaymentCouponText.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.grey_500
                )
            )
        }
    }
}
