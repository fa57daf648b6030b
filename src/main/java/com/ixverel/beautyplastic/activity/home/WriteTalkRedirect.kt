package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel

/** 서비스 타입에 맞는 토크 카테고리로 글쓰기 화면으로 이동한다. */
internal class WriteTalkRedirect(
    private val context: Context,
    private val activity: CategoryRankingActivity,
    private val model: CategoryRankingCommunityViewModel,
) : () -> Unit {
    override fun invoke() {
        // Only SURGERY and TREATMENTS have their own talk category. Every other service type,
        // including any added later, opens ANONYMOUS.
        val type = when (activity.serviceType) {
            AppServiceType.Type.SURGERY -> TalkCategory.TalkCategoryType.SURGERY
            AppServiceType.Type.TREATMENTS -> TalkCategory.TalkCategoryType.TREATMENTS
            else -> TalkCategory.TalkCategoryType.ANONYMOUS
        }
        // The two positional nulls fill goWriteTalk's middle parameters. Only selectedSubcategoryName is
        // passed by name, as the preselected subcategory.
        RedirectHelper.goWriteTalk(
            context,
            type.id,
            null,
            null,
            selectedSubcategoryName = model.mainCategory.name,
        )
    }
}
