// Stand-in for the Kakao SDK's client-side error type (com.kakao.sdk:v2-common), which no registry here serves.
package com.kakao.sdk.common.model

/** Why a Kakao call ended without a result on this device. */
enum class ClientErrorCause {
    /** The user (or, in this stand-in, the absent Kakao service) ended the flow. */
    Cancelled,

    /** The Kakao app or service is not available here. */
    NotSupported,
}

class ClientError(val reason: ClientErrorCause, val msg: String = reason.name) : RuntimeException(msg)
