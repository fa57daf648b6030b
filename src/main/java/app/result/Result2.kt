package app.result

/**
 * 결과를 성공과 실패 두 가지 상태로 구분하여 나타내는 sealed interface
 */
sealed interface Result2 {
    data class Success(val data: Any?) : Result2
    data class Failure(val message: String) : Result2

    companion object {
        fun success(data: Any?) = Success(data)
        fun failure(throwable: Throwable): Failure {
            // The localized message is preferred, then the raw message, so Failure never holds a
            // null message.
            val msg = throwable.localizedMessage ?: throwable.message ?: "Unknown error"
            return Failure(msg)
        }
    }
}
