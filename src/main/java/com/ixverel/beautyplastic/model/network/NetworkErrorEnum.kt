/*
 * Gives each known error case a fixed HTTP status code. The payment and event cases nest the data
 * types that describe their specific error details.
 */
package com.ixverel.beautyplastic.model.network

/**
 * The JvmName annotation renames the property getter on the JVM. Without it, the getter would
 * clash with the explicit getStatusCode function below.
 */
sealed class NetworkErrorEnum(@get:JvmName("statusCodeValue") val statusCode: Int) {

    object PreconditionFailed: NetworkErrorEnum(412)

    object AUTH: NetworkErrorEnum(401)

    object PAYMENT: NetworkErrorEnum(422) {

        /**
         * Each constant carries an application-level code in addition to the 422 status.
         */
        enum class ErrorCode(private val code: Int) {
            DISCOUNT_VOUCHER_ERROR(100);

            fun getCode() = code
        }

        /**
         * Fields are private and exposed only through the explicit getters below.
         */
        data class ErrorPopup(
            private val description: String,
            private val errorCode: Int,
            private val title: String,
        ) {
            fun getDescription() = description
            fun getErrorCode() = errorCode
            fun getTitle() = title
        }
    }

    object EventAskCoolTime: NetworkErrorEnum(400) {

        data class ErrorPopupData(
            private val availableAt: String,
            private val phoneNumber: String,
        ) {
            fun getAvailableAt() = availableAt
            fun getPhoneNumber() = phoneNumber
        }
    }

    /**
     * Returns the same value as the renamed property getter.
     */
    fun getStatusCode() = statusCode
}
