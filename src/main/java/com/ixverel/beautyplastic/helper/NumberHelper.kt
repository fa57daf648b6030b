/*
 * Cleans and validates phone numbers. The EditText helper keeps only digits and hyphens, writes
 * the cleaned text back, then validates its digits-only form against the prefix and length
 * pattern.
 */
package com.ixverel.beautyplastic.helper

import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object NumberHelper {
    /**
     * Example: "(010) 1234-5678" becomes "0101234-5678".
     */
    private fun changeToPhoneNumber(string: String): String {
        val onlyNumber = "[^\\d-]"
        return string.replace(onlyNumber.toRegex(), "")
    }

    @JvmStatic
    fun checkPhoneNumberValidation(phoneNumber: String?): Boolean {
        // Example: "010-1234-5678" becomes "01012345678", which matches prefix 010 plus 8 digits;
        // null becomes "" and fails.
        return phoneNumber?.replace("[^\\d]".toRegex(), "").orEmpty().matches("(01[016789]{1}|02|0[3-9]{1}[0-9]{1})\\d{7,8}".toRegex())
    }

    fun checkPhoneNumberEditText(phoneNumberEdit: EditText?): Boolean {
        try {
            // Rewrites the field, so the user sees the stripped text; a null EditText validates
            // "null", which has no digits and fails.
            phoneNumberEdit?.setText(changeToPhoneNumber(phoneNumberEdit.text.toString()))
            return checkPhoneNumberValidation(phoneNumberEdit?.text.toString())
        } catch (exception: Exception) {
            // ignore
        }
        return false
    }
}
