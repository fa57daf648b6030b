/*
 * Tracks location consent for a screen. updateLocation posts a form to the member update endpoint,
 * and on success onUpdateResponse records agreement in SessionHelper before calling the caller's
 * handler. The view model also keeps an android.webkit geolocation permission callback, a location
 * name and an active flag for the screen to read back. publishUpdate pushes true to subscribers of
 * events.
 */
package app.viewmodel.location

import android.webkit.GeolocationPermissions
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import okhttp3.MultipartBody
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class LocationUpdateViewModel : ActionViewModel() {

    /**
     * A BehaviorSubject replays its latest value, so a late subscriber to events still receives
     * the last true.
     */
    private val subject = BehaviorSubject.create<Boolean>()

    private var geolocationCallback: GeolocationPermissions.Callback? = null
    private var locationName: String? = null
    private var sessionFlag: Boolean? = null
    /**
     * A plain flag, changed only by activate and deactivate and read through isActive.
     */
    private var active = false

    /**
     * JvmName gives this getter the Java name getLocationEvents instead of getEvents.
     */
    @get:JvmName("getLocationEvents")
    val events: Observable<Boolean> = subject.asObservable()

    /**
     * Only reaching this handler matters; the response is not read.
     */
    private fun onUpdateResponse(successHandler: (() -> Unit)?, response: Response<*>) {
        SessionHelper.setLocationAccessAgreed(true)
        successHandler?.invoke()
    }

    fun updateLocation(successHandler: (() -> Unit)? = null) {
        // A multipart form with the single part location_information.
        val multipartBody = MultipartBody.Builder()
            .addFormDataPart("location_information", "1")
            .setType(MultipartBody.FORM)
            .build()

        // request comes from ActionViewModel; the lambda passes the response and the caller's
        // handler to onUpdateResponse.
        request(
            DataRequestService.api().postMemberData("users", "update", multipartBody),
            successHandler = { response -> onUpdateResponse(successHandler, response) }
        )
    }

    fun deactivate() {
        active = false
    }

    fun activate() {
        active = true
    }

    fun publishUpdate() {
        subject.onNext(true)
    }

    /**
     * Reads SessionHelper on each call, so it reflects what onUpdateResponse stored.
     */
    fun getSessionFlag(): Boolean? = SessionHelper.getLocationAccessAgreed()

    fun isActive(): Boolean = active

    fun setGeolocationCallback(callback: GeolocationPermissions.Callback?) {
        this.geolocationCallback = callback
    }

    fun getGeolocationCallback(): GeolocationPermissions.Callback? = geolocationCallback

    fun setLocationName(name: String?) {
        this.locationName = name
    }

    fun getLocationName(): String? = locationName

}
