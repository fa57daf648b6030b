package com.ixverel.beautyplastic.helper

import android.content.Context
import android.view.View
import app.dialog.ActionSheetDialog
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.BeautyCounselingChoiceActivity.QnaConsulting
import com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard
import navigation.NavigationTarget

// QNA 문의내용 작성 전에 사전 질문 선택 화면을 제공
class QnaPresetHelper {
    // preset에서 쓰일 질문
    private val presetChoices = arrayListOf<Pair<QnaConsulting, String>>(
            Pair(QnaConsulting("completed_babi", null), "어떤 시술이 저에게 괜찮을까요?"),
            Pair(QnaConsulting("completed_babi", null), "시술과 성형 중에 뭘 해야할까요?"),
            Pair(QnaConsulting("completed_babi", null), "재수술 실패 안하는 꿀팁 있나요?"),
            Pair(QnaConsulting("looking_babi", null), "발품 리스트 만들었는데 어떤가요?"),
            Pair(QnaConsulting("recovery_babi", null), "시술이 잘된게 맞을까요?"),
            Pair(QnaConsulting("recovery_babi", null), "시술 후 지속되는 통증, 정상인가요?"),
            )

    /**
     * 사전질문 선택화면 보여주기
     *
     * @param context_ 현재 context. null이면 아무것도 하지 않음
     * @param navigationTarget 화면 전환 타겟
     */
    fun showPresetMenu(context_: Context?, navigationTarget: NavigationTarget?) {
        // A null context shows nothing.
        val context = context_ ?: return

        val choiceDialog: ActionSheetDialog.Builder = ActionSheetDialog.Builder(context)

        presetChoices.forEach { (qnaConsulting, labelText) ->
            choiceDialog.addDetailItem(
                    title = qnaConsulting.getDisplayTitle(),
                    detail = labelText,
                    listener = { view -> onPresetSelected(Pair(qnaConsulting, labelText), context, navigationTarget, view) },
                    isAutoDismissing = true,
                    titleColor = qnaConsulting.getLabelColor(),
                    detailColor = R.color.detail_text
            )
        }
        // The write-your-own item is always added after every preset entry.
        choiceDialog.addIconItem(
                title = "직접 작성하기",
                listener = { view -> onWriteOwnSelected(context, navigationTarget, view) },
                isAutoDismissing = true,
                textColor = R.color.action_text
        ).show()
    }

    /**
     * 사용자가 사전질문을 선택함. 문의 작성 화면으로 보내면서 사전질문을 같이 넘겨줌
     *
     * @param presetChoice 선택한 사전질문 (QNA타입 + 텍스트) 쌍
     * @param context 현재 context
     * @param navigationTarget 화면 전환 타겟
     */
    private fun onPresetSelected(presetChoice: Pair<QnaConsulting, String>, context: Context, navigationTarget: NavigationTarget?, view: View) {
        // When the type has no consultingType, the tap does nothing and no screen opens.
        presetChoice.first.consultingType?.let {
            // Passes the chosen question under presetKey, so the write screen opens with that
            // text.
            RedirectHelper.goWriteTalk(
                    context, StaticTalkBoard.DOCTOR_QNA.id, it, null, navigationTarget,
                    presetKey, presetChoice.second
            )
        }
    }

    /**
     * 사용자가 사전질문 선택을 건너뜀. 문의 작성 화면으로 보냄
     *
     * @param context 현재 context
     * @param navigationTarget 화면 전환 타겟
     */
    private fun onWriteOwnSelected(context: Context, navigationTarget: NavigationTarget?, view: View) {
        // Same key but no preset text and no type code, so the write screen starts empty.
        RedirectHelper.goWriteTalk(context, StaticTalkBoard.DOCTOR_QNA.id, null, null, navigationTarget, presetKey)
    }

    companion object {
        /**
         * Key shared by both handlers when opening the write screen.
         */
        val presetKey = "qna_preset"
    }
}
