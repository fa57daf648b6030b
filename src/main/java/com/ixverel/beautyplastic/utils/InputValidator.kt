/*
 * Checks email, nickname and password text against fixed patterns; null input is tested as an
 * empty string, which every pattern rejects.
 */
package com.ixverel.beautyplastic.utils

import java.util.regex.Pattern

/**
 * 入力の検証に使う
 */
object InputValidator {
    private val EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
    /**
     * Requires 9 to 20 non-whitespace characters containing at least one digit, one Latin letter
     * and one listed symbol.
     */
    private val PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[₩`~!@#$%^&*()\\-=_+\\[\\]{}|;:'\",./<>?])(?=\\S+$).{9,20}$")
    private val NICKNAME_PATTERN = Pattern.compile("^[0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]+$")
    val INVALID_CHARS_REGEX = "[^0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]+".toRegex()

    fun isValidEmail(emailStr: String?): Boolean =
        EMAIL_PATTERN.matcher(emailStr ?: "").find()

    fun isValidNickname(nickname: String?): Boolean =
        NICKNAME_PATTERN.matcher(nickname ?: "").matches()

    fun isValidPassword(pwStr: String?): Boolean =
        PASSWORD_PATTERN.matcher(pwStr ?: "").matches()
}
