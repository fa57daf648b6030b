/*
 * Builds a fixed two-question PaymentSurveyResponse and passes it to showSurveySheet with empty
 * callbacks, so the sheet can be drawn from sample data but dismissing it or changing a selection
 * has no effect.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyChoice
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyQuestion
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyResponse

/**
 * 샘플 설문 데이터로 결제 설문 바텀시트를 그리는 Composable.
 */
internal object PaymentSurveyComposableSingletons {
    /**
     * The response is built inside the lambda without remember, so it is rebuilt each time the
     * lambda composes. Choice ids keep counting across questions (1–3, then 4–6) rather than
     * restarting for each question.
     */
    val sampleSheetContent: @Composable () -> Unit = {
        val mockResponse = PaymentSurveyResponse(
            resultCode = 1,
            questions = listOf(
                PaymentSurveyQuestion(
                    id = 1,
                    type = "single",
                    question = "시술을 결정한 이유는 무엇인가요?",
                    choices = listOf(
                        PaymentSurveyChoice(1, "가격이 저렴해서"),
                        PaymentSurveyChoice(2, "후기가 많아서"),
                        PaymentSurveyChoice(3, "병원이 가까워서")
                    )
                ),
                PaymentSurveyQuestion(
                    id = 2,
                    type = "single",
                    question = "어떤 점이 만족스러웠나요?",
                    choices = listOf(
                        PaymentSurveyChoice(4, "친절한 상담"),
                        PaymentSurveyChoice(5, "합리적인 가격"),
                        PaymentSurveyChoice(6, "깔끔한 시설")
                    )
                )
            )
        )

        showSurveySheet(
            response = mockResponse,
            onDismiss = {},
            onSelectionChanged = {}
        )
    }
}
