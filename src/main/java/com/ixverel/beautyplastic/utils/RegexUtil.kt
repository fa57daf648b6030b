package com.ixverel.beautyplastic.utils

import java.util.regex.Pattern

import kotlin.text.Regex

object RegexUtil {
    private val VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE
    )

    // 9~20자, 숫자/영문/특수문자 각각 1개 이상 포함, 공백 불가
    private val VALID_PASSWORD_REGEX_ALPHA_NUM = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[₩`~!@#\$%^&*()\\-=_+\\[\\]{}|;:'\",./<>?])(?=\\S+$).{9,20}$")

    /**
     * At least one character from ASCII letters/digits or Hangul jamo and syllables, so an empty
     * nickname fails.
     */
    private val VALID_NICKNAME_REGEX = Pattern.compile("^[0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]+$")

    /**
     * Matches each run of characters the nickname pattern rejects.
     */
    val VALID_SPECIAL_CHARACTER_REGEX = Regex("[^0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]+")

    /**
     * **validateEmail(emailStr)**
     *
     *
     * [String] 값 **emailStr** 이 이메일 형식을 지키고 있는지 검사
     *
     * @param   [emailStr   이메일 형식을 검사할 문자열]
     * @return  [validate 결과. (true or false)]
     */
    fun validateEmail(emailStr: String?) : Boolean {
        // Both anchors are present without MULTILINE, so find() accepts only a whole-string match.
        // A null input is checked as empty and fails.
        val matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr ?: "")
        return matcher.find()
    }
    fun validateNickname(nickname: String?) : Boolean {
        val matcher = VALID_NICKNAME_REGEX.matcher(nickname ?: "")
        return matcher.matches()
    }
    fun validatePassword(pwStr: String?) : Boolean {
        val matcher = VALID_PASSWORD_REGEX_ALPHA_NUM.matcher(pwStr ?: "")
        return matcher.matches()
    }

}
