package com.ixverel.beautyplastic.view.custom

import androidx.recyclerview.widget.RecyclerView

/**
 * 여러 항목을 가로로 보여주는 커스텀 뷰가 구현하는 설정용 인터페이스입니다.
 */
interface RecyclerViewSetupImpl {
    /**
     * 다른 리사이클러뷰와 RecycledViewPool을 공유합니다.
     */
    fun shareRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?)

    /**
     * 스크롤 상태 관리 및 복원을 위해 ScrollStateHelper를
     * 외부에서 주입받는 메서드입니다.
     */
    fun setScrollStateHolder(scrollStateHelper: ScrollStateHelper?)
}
