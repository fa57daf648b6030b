package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 좋아요 관련기능이 필요할 경우 사용 **/
interface ModelLikeGettable {
    /**
     * Defaults report zero likes, not likable and not liked; the handler below does nothing.
     */
    fun GetModelLikeCount(): Int { return 0 }
    fun GetModelLikable(): Boolean { return false }
    fun GetModelLiked(): Boolean { return false }

    fun GetModelLikeHandler(): () -> Unit {return  {}}
}
