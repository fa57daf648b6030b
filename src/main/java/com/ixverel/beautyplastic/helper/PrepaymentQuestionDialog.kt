/*
 * Shows an action sheet of five fixed questions, plus a last "ask directly" item drawn in the
 * highlight color. Each choice opens a chat with the given user through
 * RedirectHelper.goChatDetail. A question tap sends a prefilled message naming the prepayment
 * event, while the last item opens the chat with no text. With a null context nothing is shown.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.view.View
import app.dialog.ActionSheetDialog
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.user.User

class PrepaymentQuestionDialog {

    private val questions = arrayListOf<String>(
        "시술이 아픈 편인가요?",
        "내원 후 실제 대기시간은 어땠나요?",
        "꼼꼼하게 시술 해주는 편인가요?",
        "시술 후 효과가 좋았나요?",
        "병원 재방문 의사가 있으신가요?"
    )

    fun showQuestionDialog(context: Context?, user: User, prepaymentEvent: PrepaymentEvent) {
        if (context != null) {
            val dialog = ActionSheetDialog.Builder(context)
            for (question in questions) {
                dialog.addIconItem(
                    question,
                    { sendQuestion(prepaymentEvent, question, context, user, it) },
                    true
                )
            }
            dialog.addIconItem(
                context.getString(ResourceIds2.askDirectly),
                { startInquiry(context, user, it) },
                true,
                textColor = ColorRes.highlight
            ).show()
        }
    }

    private fun startInquiry(context: Context, user: User, it: View) {

        RedirectHelper.goChatDetail(context, user)
    }

    private fun sendQuestion(event: PrepaymentEvent, s: String, context: Context, user: User, v: View) {
        // The message is a fixed greeting with the event name in square brackets, followed by the
        // chosen question text unchanged.
        var message = "안녕하세요 후기 작성하신 [" + event.name + "] 이벤트에 질문있어요!. "
        message += s
        RedirectHelper.goChatDetail(context, user, message)
    }
}
