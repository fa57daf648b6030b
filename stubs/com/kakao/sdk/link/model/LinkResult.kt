// Stand-in for the Kakao share result model (com.kakao.sdk:v2-link), which no registry here serves.
package com.kakao.sdk.link.model

import android.content.Intent

data class LinkResult(
    val intent: Intent,
    val warningMsg: Map<String, String>,
    val argumentMsg: Map<String, String>,
)
