/*
 * Turns the fused location client into the two LocationProvider flows. locationFlow streams every
 * fix from high-accuracy updates delivered on the main looper, and lastLocationFlow emits the
 * cached last location once. Both use one client, made lazily from the app context on first use,
 * while the update request is built again on each read.
 */
package com.ixverel.beautyplastic.manager

import android.os.Looper
import com.pritalix.android.ui.model.LocationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.ixverel.beautyplastic.Global
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FusedLocationProvider : LocationProvider() {

    /**
     * Each collector registers its own callback, so two collectors receive updates side by side.
     */
    override fun locationFlow() = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.locations.forEach {
                    // trySend never suspends inside the callback; a fix is dropped if the flow's
                    // buffer is full.
                    trySend(LocationProvider.LocationInfo(it.latitude, it.longitude))
                }
            }
        }
        fusedClient
            .requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
            .addOnFailureListener {
                // If the update request fails, the flow ends with that error instead of waiting
                // for fixes.
                close(it)
            }
        // Keeps the flow open until the collector cancels, then removes this callback so updates
        // stop.
        awaitClose {
            fusedClient.removeLocationUpdates(callback)
        }
    }

    override fun lastLocationFlow() = flow {
        emit(fetchLastLocation())
    }

    private val clientLazy = lazy {
        createFusedClient()
    }
    private val fusedClient: FusedLocationProviderClient
        get() = clientLazy.value

    /**
     * A getter, not a stored value, so each read builds a new request asking for updates every
     * 3000 ms.
     */
    private val locationRequest: LocationRequest
        get() = createLocationRequest()

    private fun createFusedClient() = LocationServices.getFusedLocationProviderClient(Global.appContext)

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            3000L
        ).build()
    }

    /**
     * If there is no last location, or reading it throws, nothing is emitted and the flow
     * ends with an exception.
     */
    private suspend fun fetchLastLocation() = suspendCancellableCoroutine<LocationProvider.LocationInfo> {
        // A null location on success is turned into an IllegalStateException, so the flow ends
        // with an error.
        fusedClient.lastLocation
            .addOnSuccessListener { location ->
                location?.let { location ->
                    try {
                        val lat = location.latitude
                        val lon = location.longitude
                        it.resume(LocationProvider.LocationInfo(lat, lon))
                    } catch (e: Exception) {
                        it.resumeWithException(e)
                    }
                } ?: it.resumeWithException(IllegalStateException("No last location"))
            }
            .addOnFailureListener { e ->
                it.resumeWithException(e)
            }
    }
}
