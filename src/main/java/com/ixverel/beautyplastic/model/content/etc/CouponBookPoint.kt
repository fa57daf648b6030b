/*
 * Holds a coupon book's text and image reward points along with whether each has been earned, and
 * builds the bottom popup that tells the user which rewards are still unearned. createPopup checks
 * the earned flags in a fixed order to pick one of three popups. It formats the point amounts with
 * formatKoreanCount and reads every string through the application context. It returns null when
 * neither flag is false.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.formatKoreanCount

import com.ixverel.beautyplastic.R

data class CouponBookPoint(
    private val couponBookId: String?,
    val rewardPointText: Int?, // -> Text 적립 포인트
    val rewardPointImage: Int?, // -> Image 적립 포인트
    var getRewardPointText: Boolean?, // Text 적립 포인트 적립 여부
    var getRewardPointImage: Boolean?, // Image 적립 포인트 적립 여부
) : Model() {
    // CouponBook text 포인트만 적립되었는지 여부
    fun isPointTextOnly(): Boolean = getRewardPointText == true && getRewardPointImage == false

    fun createPopup(): BottomPopup? {
        // Missing point values count as zero, so the sums and formatting below never see null.
        val rewardPointText = rewardPointText ?: 0
        val rewardPointImage = rewardPointImage ?: 0
        // Branch order matters: the both-false case must come first or the text-only branch would
        // catch it. A null flag is not false, so text=false with image=null takes the text-only
        // popup, and text=null with image=false takes the image popup.
        return when {
            // NOTE: text 포인트, 이미지 포인트가 둘 다 적립되지 않았을 때
            getRewardPointText == false && getRewardPointImage == false -> {
                // The title shows the combined total, for example 100 text and 200 image points
                // put 300 in the title, while the subtitle shows 100 and 200 separately.
                BottomPopup(
                    title = Global.requireAppContext().getString(R.string.lbl_af_all_reward_get_title).format(formatKoreanCount(rewardPointText + rewardPointImage)),
                    subTitle = Global.requireAppContext().getString(R.string.toast_af_all_reward_get_desc).format(formatKoreanCount(rewardPointText), formatKoreanCount(rewardPointImage)),
                    no = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_af_all_reward_get_cancel),
                    ), // 취소
                    ok = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_bottom_popup_confirm),
                    ), // 확인
                )
            }
            // NOTE: text 포인트만 미적립일때
            getRewardPointText == false -> {
                // Here the point value goes in as a getString format argument, and the trailing
                // format() call has no arguments.
                BottomPopup(
                    title = Global.requireAppContext().getString(R.string.toast_text_reward_get_title, formatKoreanCount(rewardPointText)).format(),
                    subTitle = Global.requireAppContext().getString(R.string.toast_text_reward_get_desc, formatKoreanCount(rewardPointText)).format(),
                    no = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_af_text_reward_get_cancel),
                    ), // 취소
                    ok = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_bottom_popup_cancel),
                    ),
                )
            }
            // NOTE: portfolio 포인트만 미적립일때
            getRewardPointImage == false -> {
                BottomPopup(
                    title = Global.requireAppContext().getString(R.string.lbl_af_portfolio_reward_get_title).format(formatKoreanCount(rewardPointImage)),
                    subTitle = Global.requireAppContext().getString(R.string.toast_af_portfolio_reward_get_desc).format(formatKoreanCount(rewardPointImage)),
                    no = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_af_portfolio_reward_get_cancel),
                    ), // 취소
                    ok = BottomPopup.BottomPopupButton(
                        text = Global.requireAppContext().getString(R.string.lbl_bottom_popup_cancel),
                    ),
                )
            }
            // NOTE: 포인트가 모두 적립된 경우
            else -> null
        }
    }
}
