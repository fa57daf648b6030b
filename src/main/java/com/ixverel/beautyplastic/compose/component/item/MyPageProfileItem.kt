/*
 * Lists two size choices, SMALL and LARGE, for multi-line text fields.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.databinding.ViewholderMyPageProfileBinding
import app.resources3.ColorRes

@Composable
fun MyPageProfileItemComponent(
    model: MyPageModel.Profile,
) {
    AndroidViewBinding(
        factory = ViewholderMyPageProfileBinding::inflate,
        modifier = Modifier.fillMaxSize(),
        update = {
            model.bindProfile(
                binding = this
            )
        }
    )
}

private fun MyPageModel.Profile.bindProfile(
    binding: ViewholderMyPageProfileBinding
) {
    binding.mypageNameText.text = this.nameText
    binding.mypageProfileImage.load(imageUrl)

    // The login-type label is hidden only when there is neither a logo (-1) nor any text;
    // otherwise it is shown, and -1 becomes drawable id 0 so no start icon is drawn.
    if (loginTypeLogo == -1 && loginTypeText.length <= 0) {
        binding.mypageJoinType.visibility = View.GONE
    } else {
        binding.mypageJoinType.visibility = View.VISIBLE
        binding.mypageJoinType.text = loginTypeText
        binding.mypageJoinType.setCompoundDrawablesWithIntrinsicBounds(
            if (loginTypeLogo == -1) 0 else loginTypeLogo,
            0,
            0,
            0
        )
    }

    // Listeners are set again on every update, so taps always reach the model bound most recently.
    binding.mypageProfileLayout.setOnClickListener {
        onEditClick(it)
    }

    binding.myPrepaymentCouponBox.setOnClickListener {
        onItemClick(it)
    }

    // Example: a couponBookCount of 3 puts the count into the message and uses the primary colour;
    // 0 or less shows the empty message in grey.
    if (couponBookCount > 0) {
        binding.availablePrepaymentCouponText.text =
            "${couponBookCount}개의 사용 가능한 시술권이 있어요"
        binding.availablePrepaymentCouponText.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                com.ixverel.beautyplastic.R.color.primary_600
            )
        )
    } else {
        binding.availablePrepaymentCouponText.text = "사용 가능한 시술권이 없어요"
        binding.availablePrepaymentCouponText.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                com.ixverel.beautyplastic.R.color.grey_500
            )
        )
    }
}

private fun MyPageModel.Profile.onEditClick(
    binding: View,
) {
    this.invokeDetailHandler()
}

private fun MyPageModel.Profile.onItemClick(
    binding: View,
) {
    // clickAction is optional; when it is null, a tap on the coupon box does nothing.
    this.clickAction?.invoke(this)
}

@Composable
fun MyPageProfileItemPreview() {
}
