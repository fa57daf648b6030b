package app.result

/**
 * 결과를 성공과 실패 두 가지 상태로 구분하여 나타내는 sealed interface
 */
sealed interface Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>
    data class Failure(val message: String) : Result2<Nothing>

    companion object {
        fun <T> success(data: T) = Success(data)
        fun failure(throwable: Throwable): Failure {
            // The localized message is preferred, then the raw message, so Failure never holds a
            // null message.
            val msg = throwable.localizedMessage ?: throwable.message ?: "Unknown error"
            return Failure(msg)
        }
    }
}
