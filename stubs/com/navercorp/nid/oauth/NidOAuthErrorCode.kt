// Stand-in for the Naver login error codes (com.navercorp.nid:oauth), which no registry here serves.
package com.navercorp.nid.oauth

enum class NidOAuthErrorCode(val description: String) {
    NONE("no error"),
    CLIENT_USER_CANCEL("user cancelled the login"),
}
