/*
 * Keeps one shared map from cache keys to weakly held MapViews, so a composable can reattach an
 * earlier view instead of starting a new one. The SDK is used only when the device's first
 * supported ABI is 32-bit or 64-bit ARM. Elsewhere, init is skipped, lookups return null and cache
 * writes are ignored. createMapView starts and caches a view. Later, the SDK's error callback
 * re-caches that view with a flag, and its destroy callback drops the entry.
 */
package kakaomap

import android.content.Context
import android.os.Build
import android.util.Log
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.KakaoMapSdk
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import java.lang.ref.WeakReference

/**
 * KakaoMap Lifecycle 관리를 위한 Singleton 객체
 *
 * - SDK 초기화 상태 추적
 * - MapView 캐싱 및 재사용으로 메모리 최적화
 * - View 생명주기(start/pause/resume/destroy)일원화 관리
 * - ARM 아키텍처에 따라 KakaoSDK 초기화 분기 처리
 */
internal object MapViewManager {

    /**
     * Views are held weakly, so a key can outlive its view; lookups then give null.
     */
    private val mapCache = mutableMapOf<String, MapContainer>()

    /**
     * KakaoMapSdk 초기화
     *
     * @param context Android Context 객체
     * @param appKey KakaoMapSdkKey
     */
    fun initSdk(context: Context, appKey: String) {
        // Exceptions from init are swallowed; isSdkInitialized later reports whether init
        // succeeded.
        try {
            // Only the primary ABI is checked. For example, a device listing x86_64 first and
            // arm64-v8a second counts as non-ARM.
            val isArmAbi = Build.SUPPORTED_ABIS.firstOrNull()?.let { abi ->
                abi.contains("armeabi-v7a") || abi.contains("arm64-v8a")
            } ?: false

            if (isArmAbi) {
                KakaoMapSdk.init(context, appKey)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * KakaoMapSdk 초기화 여부 확인
     *
     * @return 플랫폼 지원 및 초기화 성공 시 true
     */
    fun isSdkInitialized(): Boolean {
        return try {
            val isArmAbi = Build.SUPPORTED_ABIS.firstOrNull()?.let { abi ->
                abi.contains("armeabi-v7a") || abi.contains("arm64-v8a")
            } ?: false

            if (isArmAbi) {
                KakaoMapSdk.isInitialized()
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    fun createMapView(
        context: Context,
        mapCacheKey: String,
        onMapReady: (MapController) -> Unit,
        onMapClicked: () -> Unit,
        onMapDestroy: () -> Unit,
        onMapError: (Exception) -> Unit,
    ): MapView? {
        // The failure is reported through onMapError, and the null return makes MapItemComponent
        // show an empty FrameLayout.
        if (!isSdkInitialized()) {
            onMapError.invoke(Exception("Kakao Map SDK is not initialized"))
            return null
        }

        val mapView = MapView(context)

        mapView.start(object : MapLifeCycleCallback() {
            override fun onMapDestroy() {
                onMapDestroy.invoke()
                // Dropping the entry makes the next lookup for this key create a new view.
                removeMapView(mapCacheKey)
            }

            override fun onMapError(cause: Exception?) {
                Log.e("KAKAO MAP", "kakao map error = $cause")
                // The same view is re-cached under the key with the error flag set, which
                // isMapError then reports.
                cacheMapView(mapCacheKey, mapView, isMapError = true)
                onMapError.invoke(Exception(cause ?: Throwable("Unknown Error")))
            }
        }, object : KakaoMapReadyCallback() {
            // The starting camera position and zoom are fixed; callers move the camera afterwards
            // through MapController.
            override fun getPosition(): LatLng {
                return LatLng.from(
                    37.4951069601476,
                    127.028452962075
                )
            }

            override fun getZoomLevel(): Int = 15

            override fun onMapReady(kakaoMap: KakaoMap) {
                // All gesture types are turned off, so users cannot pan or zoom, and a tap only
                // fires onMapClicked.
                GestureType.values().forEach { gestureType ->
                    kakaoMap.setGestureEnable(gestureType, false)
                }

                kakaoMap.setOnMapClickListener { _, _, _, _ ->
                    onMapClicked.invoke()
                }

                onMapReady.invoke(MapController(kakaoMap))
            }
        })

        // Cached with the error flag false.
        cacheMapView(mapCacheKey, mapView)

        return mapView
    }

    fun getMapView(key: String): MapView? {
        if (!isSdkInitialized()) {
            return null
        }

        return mapCache[key]?.mapView?.get()
    }

    fun isMapError(key: String): Boolean {
        return mapCache[key]?.isMapError ?: false
    }

    fun resumeMapView(key: String) {
        mapCache[key]?.mapView?.get()?.resume()
    }

    fun pauseMapView(key: String) {
        mapCache[key]?.mapView?.get()?.pause()
    }

    fun removeMapView(key: String) {
        mapCache.remove(key)
    }

    fun cacheMapView(key: String, mapView: MapView, isMapError: Boolean = false) {
        // Caching is skipped silently when the SDK is unavailable.
        if (!isSdkInitialized()) {
            return
        }

        mapCache[key] = MapContainer(
            mapView = WeakReference(mapView),
            isMapError = isMapError
        )
    }

    // Android 13(API 33)이 아니면 true
    fun isNotAndroid13(): Boolean {
        return android.os.Build.VERSION.SDK_INT != 33
    }
}
