package com.amplitude

internal object SensitiveFieldNames : Function0<Set<String>> {
    /**
     * These are the string values of Android autofill hints. Set lookups compare them exactly and
     * are case-sensitive.
     */
    override fun invoke(): Set<String> = setOf(
        "creditCardExpirationDate", // credit card expiration date
        "creditCardExpirationDay", // credit card expiration day
        "creditCardExpirationMonth", // credit card expiration month
        "creditCardExpirationYear", // credit card expiration year
        "creditCardNumber", // credit card number
        "creditCardSecurityCode", // credit card security code
        "emailAddress", // email address
        "name", // name
        "password", // password
        "phone", // phone number
        "postalAddress", // postal address
        "postalCode", // postal code
        "username", // username
    )
}
