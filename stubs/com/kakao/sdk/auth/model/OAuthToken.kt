// Stand-in for the Kakao login token model (com.kakao.sdk:v2-auth), which no registry here serves.
package com.kakao.sdk.auth.model

data class OAuthToken(
    val accessToken: String,
    val refreshToken: String? = null,
)
