/*
 * Offers canned question presets as a bottom option sheet and sends the chosen text on to a write
 * or chat screen. Each nested class holds its own fixed preset list and builds a
 * SelectOptionDialog with one option per preset, then a last direct-write option drawn in
 * primary_700. A tap is routed through RedirectHelper, carrying the preset text so the next screen
 * can start from it. Every showPresetSheet returns silently on a null context. Two of the classes
 * also send a tracking event once the sheet is shown.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog

class PresetHelper {
    /**
     * Each pair binds a consulting selection to a question. The first part gives the option's
     * title, its label colour and the consulting type. The second part is both the option text and
     * the preset text passed to the write screen.
     */
    class QnaWritePreset {
        private val presets = arrayListOf(
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "어떤 시술이 저에게 괜찮을까요?"),
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "시술과 성형 중에 뭘 해야할까요?"),
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("completed_babi", null), "재수술 실패 안하는 꿀팁 있나요?"),
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("looking_babi", null), "발품 리스트 만들었는데 어떤가요?"),
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("recovery_babi", null), "시술이 잘된게 맞을까요?"),
            Pair(BeautyCounselingChoiceActivity.QnaConsulting("recovery_babi", null), "시술 후 지속되는 통증, 정상인가요?"),
        )

        companion object {

            // The same mode name is passed on both the preset path and the direct-write path, so
            // the write screen gets one value whichever option is picked.
            val qnaPrestModeName = "qna_preset"
        }

        fun showPresetSheet(
            context: Context?,
            activityResultLauncher: ActivityResultLauncher<Intent>? = null
        ){
            // With no context, neither the sheet nor the view event happens.
            context ?: return

            val dialogBuilder = SelectOptionDialog.Builder(context).apply {
                presets.forEach { preset ->
                    addTypedOption(
                        preset.first.getDisplayTitle(),
                        preset.second,
                        {
                            // Navigation runs only when consultingType is non-null. Otherwise
                            // tapping this preset starts no write screen.
                            preset.first.consultingType?.also { consultingType ->
                                RedirectHelper.goWriteTalk(context, "74", consultingType,
                                    null, activityResultLauncher, qnaPrestModeName, preset.second)
                            }
                        }, true, null, preset.first.getLabelColor(), R.color.grey_800
                    )
                }

                // The direct-write path passes a null consulting type and no preset text, so the
                // write screen opens without a prefilled question.
                addOption("직접 작성하기", {
                    RedirectHelper.goWriteTalk(context, "74", null,
                        null, activityResultLauncher, qnaPrestModeName)
                }, true, null, R.color.primary_700)

            }

            // The view event is sent only after show() returns, so an exception while showing
            // skips tracking.
            dialogBuilder.show()
            EventTracker.shared.sendViewQnaACommonUse()
        }

    }

    /**
     * Each triple is category, title and question body. The title is the option label and also the
     * value sent to tracking.
     */
    class PrepaymentEventQnaWritePreset {
        private val presets = arrayListOf(
            Triple("시술 관련", "결제후에 시술예약은 언제가능한가요?", "당일예약도 가능한지 궁금해요"),
            Triple("시술 관련", "1회만 시술받아도 효과있나요?", "몇 회 이상 시술 받아야 효과가 있는지 궁금해요"),
            Triple("시술 관련", "어떤 옵션으로 구매해야 되나요?", "어떤걸 선택해야할지 모르겠어요"),
            Triple("시술 관련", "시술 후 바로 화장이 가능한가요?", "평균적으로 회복시간이 어떻게되는지 궁금해요"),
            Triple("시술 관련", "권장하는 시술주기가 있나요?", "보통 얼마 주기로 시술 받나요?"),
            Triple("시술 관련", "피부가 예민한데 부작용이 있을까요?", "피부가 많이 예민해서 시술받아도 될지 궁금해요"),
        )

        fun showPresetSheet(
            context: Context?,
            prepaymentEventId: String?,
            activityResultLauncher: ActivityResultLauncher<Intent>? = null
        ){
            context ?: return

            val dialogBuilder = SelectOptionDialog.Builder(context).apply {
                    presets.forEach { preset ->
                        addOption(
                            preset.second,
                            {
                                // prepaymentEventId may be null and is passed on unchanged.
                                RedirectHelper.goPrepaymentQnaWrite(
                                    context,
                                    activityResultLauncher,
                                    prepaymentEventId,
                                    presetCategory = preset.first,
                                    presetTitle = preset.second,
                                    presetQuestion = preset.third)
                                // Tracking runs after the redirect call. The direct option below
                                // logs its own literal label instead of a preset title.
                                EventTracker.shared.sendPrepaymentEventQuestionTemplateSelect(preset.second)
                            }, true
                        )
                    }

                    addOption("직접 작성하기", {
                        RedirectHelper.goPrepaymentQnaWrite(
                            context,
                            activityResultLauncher,
                            prepaymentEventId)
                        EventTracker.shared.sendPrepaymentEventQuestionTemplateSelect("직접 작성하기")
                    }, true, null, R.color.primary_700)

                }

            dialogBuilder.show()
            EventTracker.shared.sendViewPrepaymentEventQuestionTemplateSelectPage()
        }

    }

    /**
     * Plain question strings for an event. Each one opens a chat with the given user instead of a
     * write screen, and this class sends no tracking events.
     */
    class PrepaymentReviewQuestionPreset {
        private val presets = arrayListOf(
            "시술이 아픈 편인가요?",
            "내원 후 실제 대기시간은 어떠나요?",
            "꼼꼼하게 시술 해주는 편인가요?",
            "시술 후 효과가 좋았나요?",
            "병원 재방문 의사가 있으신가요?",
        )

        fun showPresetSheet(
            context: Context?, user: User, prepaymentEvent: PrepaymentEvent
        ){
            context ?: return

            val dialogBuilder = SelectOptionDialog.Builder(context).apply {
                presets.forEach { preset ->
                    addOption(preset, {
                        // The message puts the event name in brackets before the preset. For an
                        // event named Lift and the first preset, the text reads "...[Lift] 이벤트에
                        // 질문있어요!. 시술이 아픈 편인가요?".
                        RedirectHelper.goChatDetail(
                            context,
                            user, "안녕하세요 후기 작성하신 [${prepaymentEvent.name}] 이벤트에 질문있어요!. $preset")
                    }, true)
                }

                addOption(context.getString(R.string.prepayment_event_do_question_directly), {
                    // The direct option opens the chat with no prefilled message.
                    RedirectHelper.goChatDetail(context, user)
                }, true, null, R.color.primary_700)

            }

            dialogBuilder.show()
        }

    }
}
