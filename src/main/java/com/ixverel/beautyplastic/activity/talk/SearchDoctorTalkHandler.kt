package com.ixverel.beautyplastic.activity.talk

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.openScheme

/**
 * SearchDoctor 모델의 Talk 목록에 상세 화면 스킴 이동을 연결하는 핸들러
 */
class SearchDoctorTalkHandler : ModelBinder<SearchDoctor> {

    /**
     * 별도 처리 없음
     */
    override fun prepare(data: SearchDoctor, context: Context, viewModel: ActionViewModel) = Unit

    /**
     * 각 Talk 모델에 상세 화면 스킴 이동 처리를 연결
     *
     * @param data SearchDoctor 모델
     * @param viewModel ViewModel
     */
    override fun attachDetailHandlers(data: SearchDoctor, viewModel: ActionViewModel) {
        // With null doctorAnswers, no handler is attached.
        data.doctorAnswers?.let { answers ->
            for (i in answers.indices) {
                val talk: Talk = answers[i]
                // Each handler captures its own talk, so selecting any answer opens that talk's
                // scheme.
                talk.detailHandler = {
                    this@SearchDoctorTalkHandler.openTalkScheme(viewModel, talk, it)
                }
            }
        }
    }

    /**
     * Talk 모델의 스킴으로 이동
     *
     * @param viewModel ViewModel
     * @param talk 이동할 Talk 모델
     * @param model 선택된 모델
     */
    private fun openTalkScheme(viewModel: ActionViewModel, talk: Talk, model: Model) {
        viewModel.openScheme(talk.scheme)
    }
}
