/*
 * Enumerates four login types: Naver, Facebook, Kakao and Apple.
 */
package com.pritalix.feature.login

enum class LoginType{
    NAVER,
    FACEBOOK,
    KAKAO,
    APPLE
}
