/*
 * Holds the state around a WebView geolocation prompt: the origin and callback awaiting an answer,
 * whether permission was granted, and a refresh signal. accept posts location_information=1 as a
 * form to the users update endpoint and records the agreement in SessionHelper only after the
 * request succeeds, which is what getAcceptance reads back.
 */
package com.ixverel.beautyplastic.viewmodel.webview

import android.webkit.GeolocationPermissions
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.ViewModel
import okhttp3.MultipartBody
import rx.Observable
import rx.subjects.BehaviorSubject

class GeolocationPermissionViewModel : ViewModel() {

    private val _refreshEvent: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var acceptance: Boolean? = null
    var permission: Boolean = false
        private set
    var geolocationOrigin: String? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Backed by a BehaviorSubject, so a subscriber that joins after refresh still receives the
     * latest true.
     */
    val refreshEvent: Observable<Boolean> = _refreshEvent.asObservable()

    fun getAcceptance(): Boolean? = SessionHelper.getLocationAccessAgreed()

    fun accept(successHandler:(() -> Unit)? = null) {
        val builder = MultipartBody.Builder()
        builder.addFormDataPart("location_information", "1")
        builder.setType(MultipartBody.FORM)
        request(DataRequestService.api().postMemberData("users", "update", builder.build()),
            successHandler = {
                SessionHelper.setLocationAccessAgreed(true)
                successHandler?.invoke()
            }
        )
    }

    fun onPermissionDenied() {
        this.permission = false
    }

    fun onPermissionGranted() {
        this.permission = true
    }

    fun refresh() {
        _refreshEvent.onNext(true)
    }
}
