package com.ixverel.beautyplastic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.networks.BabiDomain
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import java.lang.ref.WeakReference

/**
 * The application. Hilt_Global builds the app-wide component and injects this instance in
 * super.onCreate. The companion hands the running instance and its context to code that has no
 * Context of its own; the many names there are names of the same two values.
 */
@HiltAndroidApp(Application::class)
class Global : Hilt_Global() {

    /**
     * API base URL every Retrofit service is built with. It comes from the system property
     * [BASE_URL_PROPERTY] when that is set (so a run can point the app at another server) and is
     * the live API otherwise. Must end in "/".
     */
    @get:JvmName("baseUrlValue")
    var baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() } ?: BabiDomain.LIVE.api

    /**
     * Simple name of the resumed activity, "" while none is resumed. BaseActivity sets it.
     */
    var sessionId: String = ""

    /**
     * The resumed activity's name; the same value as [sessionId].
     */
    val activityName: String?
        get() = sessionId

    /**
     * Set once the device has been registered with the server in this process.
     */
    var initialized: Boolean = false

    fun isInitialized(): Boolean = initialized

    fun getBaseUrl(): String = baseUrl

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set as soon as the context exists, so content providers and onCreate can already use it.
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        // The review-draft store (TempReviewV6) every Realm.getDefaultInstance() opens.
        Realm.init(this)
        // ActivityHelper.currentActivity and ActivityHolder.getActivity() read these references;
        // they follow the resumed activity.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                ActivityHelper.weakActivityReference = WeakReference(activity)
                ActivityHolder.INSTANCE.activityRef = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (ActivityHelper.weakActivityReference?.get() === activity) {
                    ActivityHelper.weakActivityReference = null
                }
                if (ActivityHolder.getActivity() === activity) ActivityHolder.INSTANCE.activityRef = null
            }
        })
    }

    companion object {
        /**
         * System property that overrides the API base URL, e.g. a local server during a run.
         */
        const val BASE_URL_PROPERTY = "app.api.baseUrl"

        private var app: Global? = null

        /**
         * The running application. Throws IllegalStateException before it is attached.
         */
        @JvmStatic
        fun requireInstance(): Global =
            app ?: throw IllegalStateException("Global is not created yet")

        @get:JvmName("instanceValue")
        val instance: Global
            get() = requireInstance()

        @JvmStatic
        fun getInstance(): Global = requireInstance()

        fun instance(): Global = requireInstance()

        fun shared(): Global = requireInstance()

        val appInstance: Global
            get() = requireInstance()

        val application: Global
            get() = requireInstance()

        /**
         * The application context. Throws IllegalStateException before Global is attached.
         */
        @JvmStatic
        fun requireAppContext(): Context = requireInstance().applicationContext

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = requireAppContext()

        @JvmStatic
        fun getAppContext(): Context = requireAppContext()

        fun appContext(): Context = requireAppContext()

        @get:JvmName("contextValue")
        val context: Context
            get() = requireAppContext()

        fun context(): Context = requireAppContext()

        fun getContext(): Context = requireAppContext()

        fun applicationContext(): Context = requireAppContext()

        fun currentContext(): Context = requireAppContext()

        fun get(): Context = requireAppContext()

        fun getLocalizationProvider(): Context = requireAppContext()

        val newImageLoader: Context
            get() = requireAppContext()

        fun newImageLoader(): Context = requireAppContext()

        val imageLoader: Context
            get() = requireAppContext()

        val navView: Context
            get() = requireAppContext()

        fun appResources(): Resources = requireAppContext().resources
    }
}
