package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * 결제 옵션 재조회 결과 처리 및 디바운스 제어를 담당하는 상태 처리기.
 *
 * 옵션 수량 변경 시 서버는 debounceMillis 지연 후 1회만 재조회한다.
 */
class PaymentOptionRefetchController(
    private val scope: CoroutineScope,
    initial: List<PaymentOption>,
    private val requestFetch: (
        paymentOptions: List<PaymentOption>?,
        requestNum: Long,
        apply: Boolean
    ) -> Unit,
    private val onStateChange: (PaymentOptionRefetchState) -> Unit,
    private val debounceMillis: Long = DEBOUNCE_MILLIS
) {
    /**
     * confirmedOptions stays null until the first applyConfirmed. Until then updateOptionCount
     * does nothing.
     */
    private var state = PaymentOptionRefetchState(
        confirmedOptions = null,
        displayedOptions = initial,
        isRefreshing = false
    )
    /**
     * Every request path bumps this token. Results carrying an older token are dropped by
     * onRefetchFinished and applyConfirmed.
     */
    private var requestToken: Long = 0
    private var debounceJob: Job? = null

    val currentState: PaymentOptionRefetchState get() = state

    private fun cancelDebounce() {
        debounceJob?.cancel()
        debounceJob = null
    }

    private fun emit(newState: PaymentOptionRefetchState) {
        state = newState
        onStateChange(newState)
    }

    /**
     * Invalidates any in-flight result but does not start a fetch itself. It returns the displayed
     * options for the caller to fetch with.
     */
    fun startRefetch(): List<PaymentOption> {
        cancelDebounce()
        requestToken += 1

        emit(state.copy(isRefreshing = true))
        return state.displayedOptions
    }

    /** token이 최신 요청의 것인지 검증. true 반환 시 진행. */
    fun isCurrentToken(token: Long): Boolean = token == requestToken

    /** 다음 토큰 발행. */
    fun nextToken(): Long {
        cancelDebounce()
        requestToken += 1
        return requestToken
    }

    fun updateOptionCount(optionId: String?, newCount: Int) {
        if (state.confirmedOptions == null) return
        val current = state.displayedOptions

        val updated = current.map { option ->
            if (option.id == optionId) {
                copyWithCount(option, newCount)
            } else {
                option
            }
        }
        emit(state.copy(displayedOptions = updated, isRefreshing = true))

        cancelDebounce()
        // The token is bumped twice: once now, to drop in-flight results during the wait, and
        // again when the fetch fires. For example, 4 becomes 5 on the tap and 6 at the fetch.
        requestToken += 1
        debounceJob = scope.launch {
            delay(debounceMillis.milliseconds)
            // Cleared before the fetch, so onRefetchFinished treats this request as having nothing
            // left pending.
            debounceJob = null
            val snapshot = state.displayedOptions
            requestToken += 1
            requestFetch(snapshot, requestToken, false)
        }
    }

    /**
     * id, type and scheme are copied back after copy, so the changed option keeps its identity.
     */
    private fun copyWithCount(option: PaymentOption, newCount: Int): PaymentOption {
        return option.copy(
            count = newCount
        ).also {
            it.id = option.id
            it.type = option.type
            it.scheme = option.scheme
        }
    }

    /** 외부 refetch 완료 알림. debounce 대기 중이면 보류분 보존. */
    fun onRefetchFinished(token: Long, succeeded: Boolean) {
        // Success changes nothing here. Only applyConfirmed ends refreshing.
        if (!isCurrentToken(token)) return
        // 실패하고 보류분 디바운스도 없으면 confirmed로 복귀.
        if (!succeeded && debounceJob == null) {
            val fallback = state.confirmedOptions
            emit(state.copy(
                displayedOptions = fallback ?: state.displayedOptions,
                isRefreshing = false
            ))
        }
    }

    /** 전달된 옵션을 displayed로 반영하고 즉시 refetch 요청. */
    fun submitOptions(options: List<PaymentOption>) {
        cancelDebounce()
        emit(state.copy(displayedOptions = options, isRefreshing = true))
        requestToken += 1
        // apply is true only here. refetch and the debounced fetch pass false.
        requestFetch(options, requestToken, true)
    }

    /**
     * confirmed와 displayed를 확정 옵션으로 교체하고 refreshing 종료.
     */
    fun applyConfirmed(token: Long, confirmed: List<PaymentOption>) {
        if (!isCurrentToken(token)) return
        emit(
            PaymentOptionRefetchState(
                confirmedOptions = confirmed,
                displayedOptions = confirmed,
                isRefreshing = false
            )
        )
    }

    /**
     * 새 token 발행 + isRefreshing=true로 confirmed/displayed를 유지한 채 외부 fetch 진입.
     */
    fun refetch() {
        cancelDebounce()
        emit(state.copy(isRefreshing = true))
        val snapshot = state.displayedOptions
        requestToken += 1
        requestFetch(snapshot, requestToken, false)
    }
}
