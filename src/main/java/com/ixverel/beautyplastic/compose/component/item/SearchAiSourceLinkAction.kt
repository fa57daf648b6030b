package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.search.SearchAiSourceLink

/**
 * 자연어 source link badge의 클릭 액션입니다.
 * 전달받은 SearchAiSourceLink에 들어 있는 액션을 실행합니다.
 */
internal class SearchAiSourceLinkAction(
    private val link: SearchAiSourceLink
) : () -> Unit {
    /**
     * 소스 링크 badge 클릭 콜백입니다.
     * 소스 링크에 담긴 액션을 실행합니다.
     */
    override fun invoke() {
        // Every tap invokes the link's detailAction; no guard against repeated taps here.
        link.runDetail()
    }
}
