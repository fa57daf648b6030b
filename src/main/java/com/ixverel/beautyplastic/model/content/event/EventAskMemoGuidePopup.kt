/*
 * Builds the bottom popup shown when entry to the ask memo screen is refused, and holds the
 * follow-up action for its button. A caller first turns a deny reason into a popup with
 * createGuidePopup, then gets its dialog builder from createDialog with its own click listener.
 * nextActionHandler is kept apart from the dialog so that listener can run it with a Context. Each
 * handler captures the scheme passed in at creation time.
 */
package com.ixverel.beautyplastic.model.content.event

import android.app.Activity
import android.content.Context
import android.view.View
import app.resources3.DrawableRes
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import java.net.URLEncoder

/**
 * EventAskMemoEnterDenyReason에 따라 show되는 popup
 */
data class EventAskMemoGuidePopup(
    private val title: String,
    private val description: String,
    private val imgResId: Int?,
    private val buttonText: String,
    val nextActionHandler: (context: Context) -> Unit,
) : Model(){
    /**
     * Returns a builder, not a shown dialog. Its single positive button carries buttonText and the
     * caller's listener, a close button is always shown, and the text is centred. A null imgResId
     * passes through as resourceImage.
     */
    fun createDialog(clickListener: View.OnClickListener): BottomPopupDialog.Builder {
        val positiveButton = BottomPopupDialog.Builder.ButtonProperty(buttonText, clickListener)
        return BottomPopupDialog.Builder(
            title = title,
            description = description,
            resourceImage = imgResId,
            isShowCloseButton = true,
            positiveButton = positiveButton,
            gravity = BottomPopupDialog.TextAreaGravity.CENTER
        )
    }

    companion object {
        fun createGuidePopup(
            denyReason: EventAskMemoEnterDenyReason,
            name: String?,
            scheme: String?,
        ): EventAskMemoGuidePopup? {
            // AVAILABLE has no branch and falls into else, so it yields null. NOT_WRITTEN sends
            // the user off to write a memo, and the other three reasons open the given scheme.
            return when (denyReason) {
                // The only popup with no image and an empty description, and the only one that
                // does not use name.
                EventAskMemoEnterDenyReason.NOT_WRITTEN -> {
                    EventAskMemoGuidePopup(
                        title = "발품후기를 작성하면\n모든 견적을 볼 수 있어요",
                        description = "",
                        imgResId = null,
                        buttonText = "발품후기 작성하기",
                        nextActionHandler = {
                            redirectToAskMemos(scheme, it)
                        }
                    )
                }

                EventAskMemoEnterDenyReason.EVENT -> {
                    EventAskMemoGuidePopup(
                        title = "이 이벤트에 상담 신청하고\n발품후기 모두 보세요!",
                        description = "${name}\n이벤트에 상담신청해요",
                        imgResId = DrawableRes.askMemoGuide,
                        buttonText = "상담 신청하고 발품후기 모두 보기",
                        nextActionHandler = {
                            openEventScheme(scheme, it)
                        }
                    )
                }

                EventAskMemoEnterDenyReason.DOCTOR_EVENT -> {
                    EventAskMemoGuidePopup(
                        title = "이 의사에게 상담 신청하고\n발품후기 모두 보세요!",
                        description = "${name}에게\n상담 신청해요",
                        imgResId = DrawableRes.askMemoGuide,
                        buttonText = "상담 신청하고 발품후기 모두 보기",
                        nextActionHandler = {
                            openDoctorScheme(scheme, it)
                        }
                    )
                }

                EventAskMemoEnterDenyReason.HOSPITAL_EVENT -> {
                    EventAskMemoGuidePopup(
                        title = "이 병원에 상담 신청하고\n발품후기 모두 보세요!",
                        description = "${name}에\n상담 신청해요",
                        imgResId = DrawableRes.askMemoGuide,
                        buttonText = "상담 신청하고 발품후기 모두 보기",
                        nextActionHandler = {
                            openHospitalScheme(scheme, it)
                        }
                    )
                }

                else -> null
            }
        }

        private fun redirectToAskMemos(s: String?, context: Context) {
            // The scheme is URL-encoded so its own query characters stay inside next_scheme. For
            // example, a=1&b=2 becomes a%3D1%26b%3D2, and a null scheme gives an empty value.
            val str =
                "babi://users/me/event_ask_memos?type=before_event_ask_memo&next_scheme=${
                    URLEncoder.encode(
                        s.orEmpty(),
                        Charsets.UTF_8.name()
                    )
                }"
            RedirectHelper.goWebView(context, null, str)
        }

        private fun openEventScheme(scheme: String?, context: Context) {
            // The cast yields null for a Context that is not an Activity, and SchemeHandler then
            // receives that null; the doctor and hospital variants below do the same.
            SchemeHandler.handleScheme(context as? Activity, scheme)
        }

        private fun openDoctorScheme(scheme: String?, context: Context) {
            SchemeHandler.handleScheme(context as? Activity, scheme)
        }

        private fun openHospitalScheme(scheme: String?, context: Context) {
            SchemeHandler.handleScheme(context as? Activity, scheme)
        }
    }
}
