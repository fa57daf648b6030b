// Stand-in for the Sendbird Chat SDK's error types (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.exception

open class SendbirdException @JvmOverloads constructor(
    message: String?,
    val code: Int = 0,
    cause: Throwable? = null,
) : Exception(message, cause) {

    /** Wraps another failure; a wrapped SendbirdException keeps its code. */
    constructor(cause: Throwable) : this(cause.message, (cause as? SendbirdException)?.code ?: 0, cause)

    override fun toString(): String = "SendbirdException(code=$code, message=$message)"
}

class SendbirdInvalidArgumentsException(message: String?) : SendbirdException(message, 800110)

class SendbirdMalformedDataException(message: String?) : SendbirdException(message, 800130)

class SendbirdQueryInProgressException : SendbirdException("Query in progress.", 800170)

/** Codes this in-memory chat service answers with. */
internal object ErrorCode {
    const val CONNECTION_REQUIRED = 800101
    const val NOT_FOUND = 400201
    const val NOT_A_MEMBER = 900020
    const val BANNED = 900050
}
