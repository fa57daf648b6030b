package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 스크랩 관련기능이 필요할 경우 사용 **/
interface ModelScrapGettable {
    /**
     * Defaults to neither scrapable nor scraped; the handler below does nothing.
     */
    fun GetModelScrapable(): Boolean { return false }
    fun GetModelScraped(): Boolean { return false }

    fun GetModelScrapHandler(): () -> Unit { return  {}}
}
