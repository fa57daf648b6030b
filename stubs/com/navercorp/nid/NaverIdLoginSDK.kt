// Stand-in for Naver login (com.navercorp.nid:oauth NaverIdLoginSDK), which no registry here serves.
// There is no Naver service here: authenticate ends as a user cancel, so the app's own cancel path
// runs, and no access token is ever made up.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    private var applicationContext: Context? = null
    private var clientId: String? = null
    private var accessToken: String? = null
    private var lastErrorCode: NidOAuthErrorCode = NidOAuthErrorCode.NONE

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        applicationContext = context.applicationContext
        this.clientId = clientId
    }

    /** Binds the context only; the client keys come from initialize. */
    fun init(context: Context) {
        applicationContext = context.applicationContext
    }

    fun isInitialized(): Boolean = applicationContext != null && clientId != null

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        accessToken = null
        lastErrorCode = NidOAuthErrorCode.CLIENT_USER_CANCEL
        callback.onError(-1, lastErrorCode.description)
    }

    fun getAccessToken(): String? = accessToken

    fun getLastErrorCode(): NidOAuthErrorCode = lastErrorCode

    fun logout() {
        accessToken = null
        lastErrorCode = NidOAuthErrorCode.NONE
    }
}
