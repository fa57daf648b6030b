package com.ixverel.beautyplastic.activity.login

/**
 * A val array still has mutable elements; writes affect every reader.
 */
val DOMAIN_LIST = arrayOf(
    "naver.com",
    "hanmail.net",
    "gmail.com",
    "daum.net",
    "nate.com"
)
