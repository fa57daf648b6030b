package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import rx.Observable

/**
 * 사용자 Action 관련 딜리게이트 인터페이스
 */
interface ActionDelegate {
    /**
     * 서버 기준 일부분에서 발생된 사이드 이펙트
     * @see SideEffect
     */
    val actionSideEffect: Observable<SideEffect>

    /**
     * model 유형에 맞는 item 을 삭제하는 함수
     *
     * @param model: 삭제할 대상
     * @param reason: 삭제 사유
     * @param afterRemove: 삭제 이후에 실행되어야 하는 Callback
     */
    fun delete(
            model: Model? = null,
            reason: String? = null,
            afterRemove: (Model) -> Unit = {}
    )

    /**
     * Deletes a Talk, taking the reason as a list of reason ids plus optional free text instead of
     * the single reason string used by the Model overload. Unlike that overload, it has no
     * afterRemove callback, so a caller that must react after deletion cannot do so through this
     * signature. Naming reasonIds or reasonText in a call always selects this overload, since no
     * other delete declares those parameters.
     */
    fun delete(
            model: Talk? = null,
            reasonIds: List<Int>? = null,
            reasonText: String? = null
    )

    /**
     * 콘텐츠에 신고 기능 API
     */
    fun report(
            model: Model? = null,
            successHandler: () -> Unit = {}
    )

    /**
     * 콘텐츠에 신고 기능 API
     */
    fun reportAfterVerified(model: Model? = null,
                            successHandler: () -> Unit = {})

    /**
     * 리얼톡에서 Message에 대한 신고 기능 API
     */
    fun reportAfterVerified(
            realTimeTalk: RealTimeTalk?,
            message: RealTimeTalkMessage?,
            success: (reply: RealTimeTalkMessage) -> Unit = {}
    )

    /**
     * 친구드와의 대화에 Message에 대한 신고 기능 API
     */
    fun reportAfterVerified(
            chatUser: User? = null,
                    messageIds: List<String>? = null,
                    successHandler: () -> Unit = {},
                    endHandler: () -> Unit = {}
    )

    /**
     * 콘텐츠 작성자를 사용자 차단 API
     */
    fun blockUser(
            user: User? = null,
            successHandler: () -> Unit = {}
    )

    /**
     * 주어진 model 기준에 대한 좋아요 처리 수행
     */
    fun like(
            model: Model? = null,
            successHandler: () -> Unit = {},
            endHandler: () -> Unit = {}
    )

    /**
     * 로그인 판별 이후에 연속 호출할 좋아요 로직
     */
    fun likeAfterVerified(
            model: Model? = null,
            successHandler: () -> Unit = {},
            endHandler: () -> Unit = {}
    )

    /**
     * 주어진 model 기준에 대한 스크랩 처리 수행
     */
    fun scrap(
            model: Model? = null,
            successHandler: () -> Unit = {},
            endHandler: () -> Unit = {}
    )

    /**
     * 로그인 판별 이후에 연속 호출할 스크랩 로직
     */
    fun scrapAfterVerified(
            model: Model? = null,
            successHandler: () -> Unit = {},
            endHandler: () -> Unit = {}
    )

    /**
     * Talk 투표하기 API
     */
    fun voteSelect(
            talk: Talk,
            endHandler: () -> Unit = {}
    )

    /**
     * Talk 투표 마감하기 API
     */
    fun voteTerminate(
            talk: Talk,
            endHandler: () -> Unit = {}
    )
}
