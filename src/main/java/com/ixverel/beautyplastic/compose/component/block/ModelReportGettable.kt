package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 신고 관련기능이 필요할 경우 사용 **/
interface ModelReportGettable {
    /**
     * Defaults to not reportable, with a report handler that does nothing.
     */
    fun GetModelReportable(): Boolean { return false }

    fun GetModelReportHandler(): () -> Unit { return  {} }
}
