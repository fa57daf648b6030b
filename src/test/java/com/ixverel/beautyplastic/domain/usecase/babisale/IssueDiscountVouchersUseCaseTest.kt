/*
 * Checks how IssueDiscountVouchersUseCase reads a per-voucher error whose error_code is null. The
 * test feeds a fixed JSON body through a stub ApiService2 and compares the whole Outcome.
 */
package com.ixverel.beautyplastic.domain.usecase.babisale

import kotlinx.coroutines.runBlocking
import network.ApiRequest
import network.ApiResult
import network.ApiService2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IssueDiscountVouchersUseCaseTest {
    /**
     * Every postBody call returns the given body as a success, and every other method fails with
     * status 500, so only a postBody call gets the body.
     */
    private class FixedResponse(private val body: String) : ApiService2 {
        override suspend fun getQuery(url: String, params: Map<String, Any?>?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun patchBody(url: String, requestBody: ApiRequest?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun postBody(url: String, requestBody: ApiRequest?): ApiResult = ApiResult.Success(body)
        override suspend fun deleteQuery(url: String, params: Map<String, Any?>?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun deleteBody(url: String, requestBody: ApiRequest?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun putBody(url: String, requestBody: ApiRequest?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun postForm(url: String, params: Map<String, Any?>?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun putForm(url: String, params: Map<String, Any?>?): ApiResult = ApiResult.Failure(500, null)
        override suspend fun patchForm(url: String, params: Map<String, Any?>?): ApiResult = ApiResult.Failure(500, null)
    }

    @Test
    fun nullErrorCodeKeepsThePerItemResult() {
        // One item with an error_reason and an explicit null error_code; the null is the case
        // under test.
        val body = """{"data":[{"discount_voucher_id":"v1","error_reason":"sold out","error_code":null}]}"""
        val useCase = IssueDiscountVouchersUseCase(FixedResponse(body))

        val outcome = runBlocking {
            useCase.issueVouchers(listOf("v1"), IssueDiscountVouchersUseCase.IssueType.DOWNLOAD)
        }

        // The expected Outcome is Success even though the item failed. The per-item Error keeps id
        // v1, a null code and the reason "sold out", so a null code must not turn the whole call
        // into a failure.
        assertEquals(
            IssueDiscountVouchersUseCase.Outcome.Success(
                listOf(IssueDiscountVouchersUseCase.ItemResult.Error("v1", null, "sold out")),
            ),
            outcome,
        )
    }
}
