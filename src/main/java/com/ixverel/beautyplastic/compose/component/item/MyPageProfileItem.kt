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
    // Update runs after inflation and again on recomposition, so every field and click listener is
    // reassigned on each pass.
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
    binding.detail.text = this.nameText
    binding.photo.loadUrl(imageUrl)

    // The subtitle is hidden only when there is no logo (-1) and no text; either one alone shows
    // it.
    if (loginTypeLogo == -1 && loginTypeText.length <= 0) {
        binding.subtitle.visibility = View.GONE
    } else {
        binding.subtitle.visibility = View.VISIBLE
        binding.subtitle.text = loginTypeText
        // The logo goes on the start side, and the zeros leave the other three sides without a
        // drawable.
        binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(
            loginTypeLogo,
            0,
            0,
            0
        )
    }

    binding.container.setOnClickListener {
        onEditClick(it)
    }

    binding.infoLayout.setOnClickListener {
        onItemClick(it)
    }

    // A count of zero or less shows the empty message. For example, 3 gives "3개의 사용 가능한 시술권이 있어요".
    if (couponBookCount > 0) {
        binding.title.text =
            "${couponBookCount}개의 사용 가능한 시술권이 있어요"
        binding.title.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                ColorRes.couponAvailableText
            )
        )
    } else {
        binding.title.text = "사용 가능한 시술권이 없어요"
        binding.title.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                ColorRes.couponEmptyText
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
    // A null clickAction makes this tap do nothing.
    this.clickAction?.invoke(this)
}

@Composable
fun MyPageProfileItemPreview() {
}
