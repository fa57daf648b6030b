/*
 * Verifies a code for the prepayment coupon passed in the starting intent and, on success, returns
 * that coupon (and a bottom popup when one can be parsed) to the caller. The user types into a
 * hidden message input, whose text is mirrored as asterisks into four code slots, and the slots'
 * own text changes decide whether the confirm button is enabled. Confirm posts the input text to
 * the coupon endpoint. A 400 or 404 reply sets errorMessage, whose observer shows the message,
 * recolours the slots and shakes them; the next keystroke clears it.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.textChanges
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.handleNetworkError
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.model.network.NetworkError
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.utils.gson
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.NavigationScreenBinding
import kotlin.properties.Delegates
import app.resources3.DrawableRes
import retrofit2.Response
import rx.Observable
import app.ui.dpIntToPx

class PrepaymentUseCouponVerifyActivity: BaseBindingActivity<NavigationScreenBinding, MemoViewModel>() {

    /**
     * The observer runs on every assignment, so setting "" resets the subtitle and slot
     * backgrounds, and setting the same non-empty message again shakes the slots again.
     */
    private var errorMessage by Delegates.observable("") { _, _, newValue ->
        showErrors(newValue)
    }

    /**
     * Null when the extra is absent; submitVerification then returns before any request is made.
     */
    private val coupon by lazy { intent?.getParcelableExtra<PaymentCoupon>("extra_prepayment_coupon") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): NavigationScreenBinding {
        return NavigationScreenBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        // Focus starts on the hidden input, since the four slots only display what is typed there.
        binding?.messageInput?.requestFocus()
    }

    private fun showErrors(error: String) {
        binding?.run {
            fun shakeView(v: View) {
                // The offsets shrink in size and end at 0, so each slot comes back to rest after
                // the 500 ms shake.
                ObjectAnimator.ofFloat(v, "translationX", 0f, 20f, -20f, 20f, -20f, 14f, -14f, 6f, -6f, 0f)
                    .apply { duration = 500 }
                    .start()
            }

            subtitleText.text = error

            // An empty message selects the normal background and skips the shake, which is how a
            // cleared error resets the slots.
            val codeTextBackground = when {
                error.isEmpty() -> DrawableRes.codeBackground
                else -> DrawableRes.codeBackgroundError
            }
            firstCode.setBackgroundResource(codeTextBackground)
            secondCode.setBackgroundResource(codeTextBackground)
            thirdCode.setBackgroundResource(codeTextBackground)
            fourthCode.setBackgroundResource(codeTextBackground)

            if (error.isNotEmpty()) {
                shakeView(firstCode)
                shakeView(secondCode)
                shakeView(thirdCode)
                shakeView(fourthCode)
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.run {
            val firstCodeChanges = firstCode.textChanges()
            val secondCodeChanges = secondCode.textChanges()
            val thirdCodeChanges = thirdCode.textChanges()
            val fourthCodeChanges = fourthCode.textChanges()
            // The confirm button is enabled only once every code slot is filled
            Observable.combineLatest(
                firstCodeChanges, secondCodeChanges, thirdCodeChanges, fourthCodeChanges
            ) { first, second, third, fourth ->
                first.isNotEmpty() && second.isNotEmpty() && third.isNotEmpty() && fourth.isNotEmpty()
            }
            .compose<Boolean>(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(confirmButton::setEnabled)


            // The keyboard counts as shown when it covers more than 100dp of the root view
            fun isKeyboardVisible(rootView: View): Boolean {
                val r = Rect().apply {
                    rootView.getWindowVisibleDisplayFrame(this)
                }

                // The root's bottom is compared with the visible frame's bottom. For example, with
                // density 2.0 the threshold is 200px, and a root bottom of 1920 with a frame
                // bottom of 1100 gives 820, so the keyboard counts as visible.
                return rootView.bottom - r.bottom > 100 * rootView.resources.displayMetrics.density
            }

            fun submitVerification(code: String) {
                // Without a coupon id nothing is sent and no progress helper is started.
                val couponId = coupon?.id ?: return
                val body = hashMapOf<String, Any>(
                    "code" to code
                )
                val requestVerify = apiService.postFormAction("prepayment_events", "coupon", couponId, body)
                fun onVerifySuccess(it: Response<String>) {
                    val dataIntent = Intent().apply {
                        putExtra("extra_prepayment_coupon", coupon)

                        // A body that is missing the data or bottom_popup objects, or cannot be
                        // parsed, is ignored. The result is still RESULT_OK, just without the
                        // popup extra.
                        try {
                            val bodyText = it.body() as String
                            val bottomPopup = JsonParser.parseString(bodyText).asJsonObject.run {
                                val dataObject = get("data").asJsonObject
                                gson.fromJson<BottomPopup>(dataObject.get("bottom_popup").asJsonObject, BottomPopup::class.java)
                            }
                            putExtra("extra_prepayment_bottom_popup", bottomPopup)
                        } catch(e: Exception) {
                        }
                    }
                    // The result is set before finish so the caller receives the coupon.
                    setResult(Activity.RESULT_OK, dataIntent)
                    finish()

                    EventTracker.trackPrepaymentCouponVerified(couponId)

                }

                fun onVerifyError(it: Response<String>) {
                    try {
                        // A null error body throws here and falls through to the generic handler
                        // in the catch.
                        val errorBody = it.errorBody()!!.string()
                        val error = gson.fromJson<NetworkError>(errorBody, NetworkError::class.java)
                        val code = it.code()

                        // Only 400 and 404 are shown inline. A null message becomes "", which
                        // clears any shown error instead of showing one.
                        when (code) {
                            in arrayOf(400, 404) -> errorMessage = error.message ?: ""
                            else -> handleNetworkError(it, null)
                        }
                    } catch(e: Exception) {
                        handleNetworkError(it, null)
                    }
                }

                // setupActivityHelper runs when the request starts and releaseActivityHelper when
                // it ends, around either outcome.
                NetworkManager.enqueueRequest(
                    api = requestVerify,
                    startHandler = { setupActivityHelper() },
                    successHandler = ::onVerifySuccess,
                    failureHandler = ::onVerifyError,
                    endHandler = { releaseActivityHelper() }

                )
            }

            // Tapping anywhere in the content brings focus and the keyboard back to the hidden
            // input.
            contentLayout.setOnClickListener {
                messageInput.requestFocus()
                ViewUtils.showKeyboard(messageInput)
            }

            confirmButton.setOnClickListener {
                // The full input text is sent, not the asterisks shown in the slots.
                submitVerification(messageInput.text.toString())
            }


            fun bottomMargin(view: View): Int {
                // Gives 12dp while the keyboard is up and 42dp otherwise.
                return (if (isKeyboardVisible(view)) 12 else 42).dpIntToPx
            }

            // Each layout change of the input re-checks keyboard visibility against the root view
            // and updates the button's margin.
            RxView
                .layoutChanges(messageInput)
                .map { messageInput.rootView }
                .compose<View>(bindUntilEvent(ActivityEvent.DESTROY))
                .map { bottomMargin(it) }
                .subscribe { bottomMargin ->
                    (confirmButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.bottomMargin = bottomMargin
                    }
                    confirmButton.requestLayout()

                    // Scrolling to the measured height keeps the bottom, with the confirm button,
                    // in view.
                    scrollView.smoothScrollTo(0, scrollView.measuredHeight)
                }


            // Each entered character of the hidden input is shown as an asterisk in its slot
            messageInput.textChanges()
                .compose<CharSequence>(bindUntilEvent(ActivityEvent.DESTROY))
                .map {
                    // For the input "12" this gives ["*", "*", "", ""]. Characters after the
                    // fourth are not shown.
                    arrayOf(
                        if (it.getOrNull(0) != null) "*" else "",
                        if (it.getOrNull(1) != null) "*" else "",
                        if (it.getOrNull(2) != null) "*" else "",
                        if (it.getOrNull(3) != null) "*" else ""
                    )
                }
                .subscribe {
                    val (codeOne, codeTwo, codeThree, codeFour) = it
                    // The check avoids re-running showErrors on every keystroke when no error is
                    // shown.
                    if(errorMessage.isNotEmpty()) {
                        errorMessage = ""
                    }
                    // Writing the slot texts feeds the combineLatest above, so the button enables
                    // once four characters are typed.
                    firstCode.text = codeOne
                    secondCode.text = codeTwo
                    thirdCode.text = codeThree
                    fourthCode.text = codeFour
                }

        }
    }

}
