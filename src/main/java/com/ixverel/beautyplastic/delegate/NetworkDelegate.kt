package com.ixverel.beautyplastic.delegate

import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.viewmodel.ViewModel
import retrofit2.Response
import rx.Observable

/**
 * 네트워킹 관련 딜리게이트 인터페이스
 */
interface NetworkDelegate {
    /**
     * 서버 기준 일부분에서 발생된 사이드 이펙트
     * @see SideEffect
     */
    val networkSideEffect: Observable<SideEffect>

    /**
     * 배너의 조회 카운팅
     * - 조회 카운트 증가
     * @param banner: 대상 배너
     */
    fun plusBannerViewCount(banner: BrariZo?)

    /**
     * 페이지 방문 시 서버로 impression 정보 전송하는 함수
     * @param impressionScheme: 서버로 보낼 impression 쿼리
     */
    fun requestImpression(impressionScheme: String)

    /**
     * Talk, Tip, Image, Video 커뮤티니 컨텐츠 항목 클릭 시 추천 접속 경로 전송 API
     */
    fun requestRecommendationScheme(model: Model?,
                                    viewModel: ViewModel?,
                                    successHandler: ((Response<String>) -> Unit)? = null)

    /**
     * 원닥터 캠페인 공지 영상의 별점 선택 시 호출
     * @param oneDoctor: 대상 원닥터
     * @param rateScore: 선택 Score
     */
    fun selectOneDoctorVideoScore(oneDoctor: OneDoctor, rateScore: Int?)

    /**
     * 포인트북 가져오는 함수
     *
     * @param couponBookId, 다른 유저의 포인트 북을 조회하고자 할때
     * @param couponId, 조회한 포인트 북 중 특정 쿠폰에 대한 포인트 정보 만을 조회하고 싶을 때
     */
    fun fetchCouponBookPoint(
            couponBookId: String? = null,
            couponId: String? = null,
            startHandler: Runnable? = null,
            successHandler: ((CouponBookPoint) -> Unit)? = null,
            endHandler: Runnable? = null
    )

    /**
     * 조건별 보러가기 리스트를 가져오는 함수
     */
    fun fetchBlindCountAlertContents()

    /**
     * Ask memo(이벤트 팝업)를 조회
     * 만일 입장이 가능한 경우의 응답만을 처리합니다.
     *
     * @param eventAskMemo: 조회할 Ask Memo(이벤트 팝업)
     */
    fun checkAvailableEnterEventAskMemo(eventAskMemo: EventAskMemo?,
                                        successHandler: ((reason: EventAskMemoEnterDenyReason, name: String?, scheme: String?) -> Unit)?)

}
