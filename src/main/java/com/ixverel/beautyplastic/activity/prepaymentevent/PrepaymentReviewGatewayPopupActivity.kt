/*
 * Shows a popup that asks the user to rate a procedure linked to a prepayment coupon, using values
 * passed in through intent extras. initViews fills in the title, subtitle and a five-label rating
 * bar preset to 4, and bindViewModel connects the close and submit buttons. Submitting posts the
 * chosen score to the coupon's review path. The response handler then closes the popup, opens the
 * review-writing screen and records an event. Closing through finish slides the panel down before
 * the activity really ends.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.ui.binding.RatingFooterBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.R
import retrofit2.Response

class PrepaymentReviewGatewayPopupActivity : BaseBindingActivity<RatingFooterBinding, MemoViewModel>() {

    /**
     * Each extra is read from the intent on first access. A missing extra becomes an empty string,
     * or 0 for the view count.
     */
    private val couponId: String by lazy {
        intent?.getStringExtra("coupon_id") ?: ""
    }

    private val couponName: String by lazy {
        intent?.getStringExtra("coupon_name") ?: ""
    }

    private val usedAt: String by lazy {
        intent?.getStringExtra("used_at") ?: ""
    }

    private val viewCount: Int by lazy {
        intent?.getIntExtra("view_count", 0) ?: 0
    }

    private val buttonText: String by lazy {
        intent?.getStringExtra("button_text") ?: ""
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): RatingFooterBinding {
        return RatingFooterBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()

        // usedAt is parsed with this exact pattern, and the result feeds the date shown in the
        // title.
        val date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", usedAt)

        binding?.titleText?.text = DateUtils.formatDateNullable("M월 d일", date) +
                "에 받은 시술의\n만족도를 평가해주세요"
        // The subtitle resource is a format string whose placeholder receives viewCount after
        // FormatUtils.formatThousands.
        binding?.subtitleText?.text = Global.instance.getString(R.string.prepayment_review_gateway_subtitle).format(
            FormatUtils.formatThousands(
                viewCount
            )
        )
        binding?.ratingBar?.apply {
            setRateTexts(arrayListOf(
                "나빴어요",
                "별로였어요",
                "괜찮았어요",
                "좋았어요",
                "최고였어요"
            ))
        }

        // The bar starts at 4, the same value the request falls back to when the rating bar is
        // unavailable.
        binding?.ratingBar?.rateScore = 4
        binding?.submitButton?.text = buttonText
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.closeButton?.setOnClickListener {
            onCloseClicked(it)
        }
        binding?.submitButton?.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onConfirmClicked(view: View) {
        submitReview()
    }

    private fun submitReview() {
        val apiService = ServerUrlConfig.apiService
        val path = "prepayment_events/coupons/$couponId/review"
        // The score is sent as the form field review_score, with 4 used if the binding or rating
        // bar is null.
        val call = apiService.postFormUrl(path, hashMapOf<String, Any>("review_score" to (binding?.ratingBar?.rateScore ?: 4)))
        // handleReviewResponse is the callback given to NetworkManager for this call.
        NetworkManager.executeWithSuccess(call) { response ->
            handleReviewResponse(response)
        }
    }

    private fun handleReviewResponse(response: Response<*>) {
        // finish only starts the slide-out here and delays the real finish by 150 ms, so the
        // redirect below still has this activity as its context.
        finish()

        RedirectHelper.goPrepaymentWriteReview(

            this, PaymentCoupon(couponId)
        )

        EventTracker.trackPrepaymentReviewSubmitted(
            couponId, couponName
        )
    }

    /**
     * The activity ends only once dropDownView is available. The slide lasts 300 ms, but
     * super.finish runs after 150 ms, midway through the motion.
     */
    override fun finish() {
        val layout = binding?.dropDownView ?: return

        animateOutDown(layout)
        layout.postDelayed({ finishDelayed() }, 150)
    }

    private fun finishDelayed() {
        super.finish()
    }

    private fun animateOutDown(view: View, listener: Animation.AnimationListener? = null) {
        // Moves the view from its place down by its own height in pixels. For example, a 600 px
        // tall panel ends 600 px lower, just out of its slot.
        val animation = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, view.height.toFloat()
        )

        animation.setAnimationListener(listener)
        animation.duration = 300
        view.startAnimation(animation)
    }

    /**
     * This is the reverse of animateOutDown, starting one view-height below and ending at the
     * view's own position.
     */
    private fun animateInUp(view: View, listener: Animation.AnimationListener? = null) {
        val animation = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, view.height.toFloat(),
            Animation.ABSOLUTE, 0.0f
        )

        animation.setAnimationListener(listener)
        animation.duration = 300
        view.startAnimation(animation)
    }

    /**
     * Both transitions play no_anim for the incoming screen and slide_down_out for the outgoing
     * one.
     */
    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down_out)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down_out)
    }
}
