/*
 * Connects Android memory-trim and network-status callbacks to an image loader that is held only
 * weakly, so these callbacks never keep the loader alive. Each callback first checks the loader;
 * once the loader has been collected, the callback calls shutdown instead. shutdown unregisters
 * from the context and stops the network observer. register must be called before memory callbacks
 * arrive.
 */
package imagecache

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import coil.RealImageLoader
import network.NetworkObserver
import network.NetworkObserverFactory
import network.NoOpNetworkObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MemoryCallbacks(loader: RealImageLoader, private val context: Context, observeNetwork: Boolean) : ComponentCallbacks2, NetworkObserver.Listener {

    private val loaderRef = WeakReference(loader)
    private val networkObserver: NetworkObserver
    /**
     * getAndSet lets only the first shutdown call do any work; repeat or concurrent calls return
     * at once.
     */
    private val shutdownFlag = AtomicBoolean(false)

    /**
     * Volatile, so a value written from a network callback is seen by readers on other threads.
     */
    @Volatile
    var isNetworkOnline = false
        private set

    init {
        if (observeNetwork) {
            loader.h()
            networkObserver = NetworkObserverFactory.create(context, this, null)
        } else {
            networkObserver = NoOpNetworkObserver()
        }
        isNetworkOnline = networkObserver.isNetworkOnline
    }

    fun register() {
        context.registerComponentCallbacks(this)
    }

    fun shutdown() {
        if (shutdownFlag.getAndSet(true)) return
        context.unregisterComponentCallbacks(this)
        networkObserver.shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (loaderRef.get() == null) {
            shutdown()
        }
    }

    override fun onLowMemory() {
        // Low memory is passed on as the most severe trim level.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        val loader = loaderRef.get()
        if (loader != null) {
            loader.h()
            loader.l(level)
        } else {
            shutdown()
        }
    }

    override fun onNetworkStatusChanged(online: Boolean) {
        val loader = loaderRef.get()
        if (loader != null) {
            loader.h()
            isNetworkOnline = online
        } else {
            shutdown()
        }
    }
}
