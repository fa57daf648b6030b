package com.ixverel.beautyplastic.helper

import retrofit2.Response

class UserBlockCancelCallback(
    private val runnable: Runnable // 차단 취소 성공 시 처리할 액션
) : ((Response<String>) -> Unit) {
    /**
     * The response is ignored, so the runnable runs on any delivered response.
     */
    override fun invoke(response: Response<String>) {
        NetworkHelper.run(runnable)
    }
}
