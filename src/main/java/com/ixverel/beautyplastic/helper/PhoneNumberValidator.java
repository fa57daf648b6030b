/*
 * Validates a phone number by dropping every non-digit and matching the remaining digits in full
 * against a prefix pattern.
 */
package com.ixverel.beautyplastic.helper;

import kotlin.text.Regex;

public final class PhoneNumberValidator {

    public static final PhoneNumberValidator INSTANCE = new PhoneNumberValidator();

    private PhoneNumberValidator() {
    }

    public static final boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }

        var digitsOnly = new Regex("[^\\d]").replace((CharSequence)phoneNumber, "");
        if (digitsOnly == null) {
            return false;
        }

        // For example "010-1234-5678" becomes "01012345678", the 010 prefix plus eight digits, and
        // matches; "02-123-4567" gives 02 plus seven digits and also matches.
        return new Regex("(01[016789]{1}|02|0[3-9]{1}[0-9]{1})\\d{7,8}").matches((CharSequence)digitsOnly);
    }
}
