package com.ixverel.beautyplastic.model.content.etc

/**
 * BlindInfo uses TALK when no item type is given.
 */
enum class BlindItemType {
    TALK,           //톡 본문
    COMMENT,        //톡 댓글
    REVIEW,         //병원 리뷰
    SIDE_EFFECT,    //부작용 해결사례
    PREPAYMENT_REVIEW, //사전결제 리뷰
    EVENT_ASK_MEMO //이벤트 문의 메모
}
