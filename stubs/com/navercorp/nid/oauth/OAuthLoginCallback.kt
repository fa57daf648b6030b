// Stand-in for the Naver login callback (com.navercorp.nid:oauth), which no registry here serves.
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}
