/*
 * Records the app's screen as a replay. Curtains reports root views as windows come and go; their
 * draw and layout callbacks and touch interceptors lead to debounced captures, and each capture
 * becomes either a full snapshot or a diff of nodes and attributes against the previous tree.
 * Views are walked on the capturing thread, while post-processing, diffing and event building run
 * on backgroundProcessor; the finished events go into the upload pipeline's event channel.
 * replayState carries lastSnapshot, lastScreenSize and the full-snapshot flag between captures,
 * and snapshotSequence numbers every event. shouldRecord gates all capture, and any change of
 * session or device goes through resetSessionReplaySession.
 */
package com.amplitude.android.sessionreplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.amplitude.AddedNode
import com.amplitude.AttachViewMessage
import com.amplitude.AttributeMutation
import com.amplitude.BackgroundExecutorFactory
import com.amplitude.BandwidthThrottler
import com.amplitude.CaptureDisabledMessage
import com.amplitude.CaptureSnapshotTask
import com.amplitude.ConsoleLogData
import com.amplitude.ConsoleLogEvent
import com.amplitude.ConsolePayload
import com.amplitude.DebugServer
import com.amplitude.Debouncer
import com.amplitude.DecorViewReadyCallback
import com.amplitude.DetachViewMessage
import com.amplitude.DetectionResult
import com.amplitude.DeviceProfiler
import com.amplitude.DiagnosticsConfig
import com.amplitude.DiagnosticsEvent
import com.amplitude.DiagnosticsFailedMessage
import com.amplitude.DiagnosticsPayload
import com.amplitude.DiagnosticsSnapshot
import com.amplitude.DispatchedTask
import com.amplitude.ElementNode
import com.amplitude.EmptySnapshotException
import com.amplitude.EnvironmentCheck
import com.amplitude.EventConsumerTask
import com.amplitude.EventPacker
import com.amplitude.FlutterViewCallback
import com.amplitude.FlutterViewManager
import com.amplitude.FullSnapshotEvent
import com.amplitude.FullSnapshotMessage
import com.amplitude.HardwareInfo
import com.amplitude.ImageData
import com.amplitude.IncrementalSnapshotEvent
import com.amplitude.IncrementalSnapshotMessage
import com.amplitude.InitialSessionTask
import com.amplitude.InvalidSessionIdMessage
import com.amplitude.JsonEventFunction
import com.amplitude.LogIdentifier
import com.amplitude.LogLimitMessage
import com.amplitude.LowMemoryEnteredMessage
import com.amplitude.LowMemoryExitedMessage
import com.amplitude.LowMemoryModeMessage
import com.amplitude.MaskLevelUpdateTask
import com.amplitude.MemoryState
import com.amplitude.MetaEvent
import com.amplitude.MetaEventMessage
import com.amplitude.MutationData
import com.amplitude.NetworkChangeCallback
import com.amplitude.NewSessionTask
import com.amplitude.NoDiffMessage
import com.amplitude.NoMutationsMessage
import com.amplitude.NoOpDebugServer
import com.amplitude.NodeHierarchyMessage
import com.amplitude.NodeIdGenerator
import com.amplitude.NotSampledMessage
import com.amplitude.NotStartedMessage
import com.amplitude.OperationStatsComparator
import com.amplitude.OperationStatsMessage
import com.amplitude.OptedOutMessage
import com.amplitude.PackingFunction
import com.amplitude.PerformanceTracker
import com.amplitude.PeriodicFlushTask
import com.amplitude.PipelineAction
import com.amplitude.PipelineMessage
import com.amplitude.ProcessSnapshotFailedMessage
import com.amplitude.ProcessingTimeMessage
import com.amplitude.QualityProfile
import com.amplitude.RemoteConfigCallback
import com.amplitude.RemovedNode
import com.amplitude.ReplayEvent
import com.amplitude.ReplayNode
import com.amplitude.ReplayState
import com.amplitude.ReplayStorage
import com.amplitude.ResetViewManagerTask
import com.amplitude.Sampler
import com.amplitude.SessionConfigCallback
import com.amplitude.SessionReplayDispatchers
import com.amplitude.SessionReplayLogger
import com.amplitude.SessionReplayServer
import com.amplitude.SessionReplayUploadPipeline
import com.amplitude.SnapshotBuilder
import com.amplitude.SnapshotCapturedMessage
import com.amplitude.SnapshotFailedMessage
import com.amplitude.SnapshotTimeoutMessage
import com.amplitude.StartupFailedMessage
import com.amplitude.StorageCleanupTask
import com.amplitude.TextNode
import com.amplitude.TopOperationsMessage
import com.amplitude.TouchEventHandler
import com.amplitude.TreeDiffer
import com.amplitude.UnmeteredConnectivityChecker
import com.amplitude.UnmeteredNetworkListener
import com.amplitude.UploadFailedMessage
import com.amplitude.ViewCache
import com.amplitude.ViewHierarchyMessage
import com.amplitude.ViewNode
import com.amplitude.ViewNodeTransformer
import com.amplitude.ViewQueueItem
import com.amplitude.ViewStateData
import com.amplitude.ViewVisibility
import com.amplitude.WebViewCallback
import com.amplitude.WebViewManager
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RecordLogLevel
import com.amplitude.android.sessionreplay.config.RecordLogOptions
import com.amplitude.android.sessionreplay.config.RemoteConfigServer
import com.amplitude.android.sessionreplay.config.RemotePrivacyConfig
import com.amplitude.android.sessionreplay.config.SamplingConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.amplitude.android.sessionreplay.internal.InternalOptions
import com.amplitude.common.Logger
import com.amplitude.core.ServerZone
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.OnTouchEventListener
import curtains.onDecorViewReady
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Construction does real work, because the init block runs bootstrap, which starts the upload
 * pipeline and may call start. context must be an Application, since it is cast when the weak
 * reference is built. The instance serves as its own lifecycle and component callback, and both
 * are registered only between attachAllListeners and detachAllListeners. It is also its own
 * coroutine scope, and shutdown cancels that scope.
 */
@Suppress("LongParameterList", "LongMethod", "TooManyFunctions")
class SessionReplayInternal constructor(
    val apiKey: String,
    val context: Context,
    deviceId: String,
    sessionId: Long,
    var optOut: Boolean = false,
    var sampleRate: Number = 0.0,
    var logger: Logger? = LogcatLogger(),
    enableRemoteConfig: Boolean = true,
    var serverZone: ServerZone = ServerZone.US,
    private var serverUrl: String? = null,
    bandwidthLimitBytes: Int? = null,
    storageLimitMB: Int? = null,
    val internalOptions: InternalOptions = InternalOptions(),
    privacyConfig: PrivacyConfig = PrivacyConfig(),
    val library: String,
    private val autoStart: Boolean = true,
    val uiChangeCallback: (() -> Unit)? = null,
    val recordLogOptions: RecordLogOptions = RecordLogOptions(),
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, CoroutineScope {
    /**
     * Changed only through setSessionAndDeviceId or setDeviceId, which start a new replay session
     * when the value actually differs.
     */
    var deviceId: String = deviceId
        private set

    /**
     * Volatile because setPrivacyConfig writes it on the caller's thread, while the background
     * task in getResolvedPrivacyConfig reads it. It holds the locally requested config, which a
     * remote mask level overrides.
     */
    @Volatile
    var privacyConfig: PrivacyConfig = privacyConfig
        private set

    /**
     * With a SupervisorJob, a failing child such as a start or stop block does not cancel its
     * siblings or the scope. Children run on the main thread unless they choose another
     * dispatcher, and shutdown cancels the whole job.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    val sessionReplayDispatchers =
        SessionReplayDispatchers(this)

    /**
     * When the caller passes null, this defaults to 10,000,000 bytes, and the value is handed to
     * the BandwidthThrottler below.
     */
    private var bandwidthLimitBytes: Int = bandwidthLimitBytes
        ?: (10 * 1000 * 1000) // 10 MB

    /**
     * Set to true only in onTrimMemory and reset only in resetSessionReplaySession, both through
     * checkMemory. While it is true, shouldRecord refuses every capture and log.
     */
    private var lowMemoryMode = false

    /**
     * This is a floor of 90 MiB against a limit given in decimal megabytes. The default of 100
     * gives max(94,371,840, 100,000,000) = 100,000,000 bytes, while a limit of 50 gives
     * max(94,371,840, 50,000,000) = 94,371,840 bytes.
     */
    var storageLimitBytes: Long =
        maxOf(
            (90 * 1024 * 1024).toLong(),
            (storageLimitMB ?: 100) * 1000 * 1000L,
        )

    /**
     * Stored as a string so that setCustomSessionId can accept non-numeric ids. The sessionId
     * getter and isSessionIdValid work out the numeric meaning.
     */
    var customSessionId: String = sessionId.toString()
        private set
    /**
     * onConfigChangedHandler overwrites this from the remote sampling config. When it is false,
     * shouldRecord rejects captures and flush does nothing.
     */
    var captureEnabled: Boolean = true

    /**
     * Holds the image ids whose CSS rule has already been emitted. fullSnapshot clears it so that
     * the new snapshot carries every rule again, and incrementalSnapshot adds rules only for ids
     * not listed here.
     */
    private var existingImageIdentifiers: MutableList<String> = mutableListOf()

    /**
     * Together with recordLogCount, this scopes the recordLog limit to one session and device
     * pair.
     */
    @Volatile
    private var lastLogIdentifier: LogIdentifier? = null

    // Previous snapshot state for incremental updates
    private val previousSnapshotAttributes: MutableMap<Int, Map<String, Any?>> =
        mutableMapOf()

    /**
     * Computed from the initial deviceId and customSessionId during property initialization.
     * bootstrap and every session reset compute it again.
     */
    private var sessionReplayId = getSessionReplayId()
    val sessionReplayLogger: SessionReplayLogger =
        SessionReplayLogger(logger)

    /**
     * Receives the CaptureSnapshotTask items that submitSnapshot sends.
     */
    private val debouncer: Debouncer =
        Debouncer(this, sessionReplayLogger)
    /**
     * Built with the privacy config passed to the constructor. applyPrivacyConfig later swaps its
     * config and empties its LRU cache.
     */
    private val viewCache: ViewCache =
        ViewCache((this.privacyConfig), sessionReplayLogger)
    /**
     * Created lazily on first use. The background snapshot processing, privacy-config application,
     * event storage, log recording, flushes and diagnostics are all submitted here.
     */
    val backgroundProcessor: ScheduledExecutorService by lazy(BackgroundExecutorFactory.INSTANCE)

    val webViewManager =
        WebViewManager(
            WebViewCallback(this),
            this,
            context,
            sessionReplayLogger,
        )

    // Detection result (single detection for both profile and info)
    private val detectionResult: DetectionResult =
        try {
            val info = DeviceProfiler.readHardwareInfo(context)
            // Thresholds are checked from lowest to highest, so a device that matches the low-end
            // threshold gets LOW even if it would also match the mid-range one. Anything matching
            // neither gets HIGH.
            val profile =
                if (DeviceProfiler.matchesThreshold(info, DeviceProfiler.lowEndThreshold)) {
                    QualityProfile.LOW
                } else if (DeviceProfiler.matchesThreshold(info, DeviceProfiler.midRangeThreshold)) {
                    QualityProfile.MEDIUM
                } else {
                    QualityProfile.HIGH
                }
            DetectionResult(profile, info)
        } catch (e: Exception) {
            // Any failure while reading hardware info falls back to MEDIUM with zero memory, zero
            // processors and unknown CPU frequencies, so construction still continues.
            DetectionResult(QualityProfile.MEDIUM, HardwareInfo(0L, 0, null, null))
        }

    private val qualityProfile: QualityProfile = detectionResult.profile

    private val hardwareInfo: HardwareInfo = detectionResult.info

    /**
     * Starts with the initial mask level and the detected quality profile. Later mask changes
     * reach it only through applyPrivacyConfig.
     */
    val flutterViewManager =
        FlutterViewManager(
            FlutterViewCallback(this),
            this,
            sessionReplayLogger,
            this.privacyConfig.maskLevel,
            qualityProfile,
        )

    /**
     * serializeNulls keeps null values in the JSON. incrementalSnapshot reports a removed
     * attribute as a null value, and without this setting those entries would be dropped from the
     * output.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()
    /**
     * A pretty-printing copy with the same settings, used only when payload logging is on.
     */
    val prettyGson: Gson = gson.newBuilder().setPrettyPrinting().create()
    val debugServer: DebugServer = NoOpDebugServer()
    /**
     * Shared between the capturing thread, which reads rootViews, and background processing, which
     * reads and writes lastSnapshot, lastScreenSize and the full-snapshot flag.
     */
    val replayState = ReplayState()
    /**
     * A single counter supplies the ids of meta, full, incremental, diagnostics and console
     * events. Ids therefore increase across all event kinds in the order they are issued.
     */
    val snapshotSequence: AtomicLong = AtomicLong()

    // Rate limiting for high-volume error/warning logs
    private val recordLogCount = AtomicInteger(0)
    /**
     * captureSnapshot drives this builder one queue item at a time through processNext.
     */
    private val snapshot: SnapshotBuilder =
        SnapshotBuilder(
            sessionReplayLogger,
            viewCache,
            webViewManager,
            flutterViewManager,
        )
    private val packer = EventPacker()
    /**
     * internalOptions.pack selects the packing function; otherwise events go through the JSON
     * function built on this instance.
     */
    val packFn: Function1<*, *> = if (this.internalOptions.pack) PackingFunction(packer) else JsonEventFunction(this)
    /**
     * Rebuilt whenever the remote config supplies a sample rate. shouldRecord asks it about
     * customSessionId.
     */
    var sampler: Sampler = Sampler(this.sampleRate)
    private val transformer = ViewNodeTransformer()
    val storage: ReplayStorage =
        ReplayStorage(
            this,
            context,
            sessionReplayLogger,
        )
    /**
     * throttleEnabled is switched by attachNetworkListener and, presumably, by the network
     * callback as connectivity changes.
     */
    val bandwidthThrottler =
        BandwidthThrottler(
            this.bandwidthLimitBytes,
            storage,
            sessionReplayLogger,
        )
    /**
     * Takes PipelineMessage items from its eventChannel. bootstrap starts its consumer and
     * periodic flush, and shutdown closes its channels.
     */
    private val uploadPipeline =
        SessionReplayUploadPipeline(
            this,
            storage,
            sessionReplayDispatchers,
            sessionReplayLogger,
            bandwidthThrottler,
        )
    val sessionReplayServer: SessionReplayServer = SessionReplayServer(sessionReplayLogger)
    /**
     * Receives the serverZone in effect at construction, so a later change to serverZone does not
     * reach it.
     */
    private val remoteConfigServer: RemoteConfigServer = RemoteConfigServer(
        this.serverZone,
        sessionReplayLogger,
    )
    /**
     * Holds the privacy part of the most recent remote config. When it has a mask level, that
     * level beats the local one in getResolvedPrivacyConfig.
     */
    private var remotePrivacyConfig: RemotePrivacyConfig? = null
    /**
     * Receives optOut and sampleRate as they are at construction, with capture enabled by default.
     * Fetch results come back through RemoteConfigCallback at bootstrap and SessionConfigCallback
     * on each session reset.
     */
    private val configManager =
        ConfigManager(
            this.apiKey,
            this.optOut,
            enableRemoteConfig,
            SessionReplayConfig(
                null,
                SamplingConfig(
                    true,
                    this.sampleRate.toDouble(),
                ),
            ),
            remoteConfigServer,
            storage,
            sessionReplayDispatchers,
            sessionReplayLogger,
        )

    /**
     * The cast throws if the context passed in is not an Application. The reference is weak, so
     * every use below goes through get() and skips work once it is cleared.
     */
    private val application = WeakReference(context as Application)
    /**
     * Curtains calls this for every root view that is added or removed while the listener is
     * registered.
     */
    private val onRootViewsChangedListener: OnRootViewsChangedListener =
        OnRootViewsChangedListener { view, added ->
            if (added) {
                rootViewAdded(view)
            } else {
                rootViewRemoved(view)
            }
        }
    /**
     * Resolved lazily, the first time getScreenDimensions needs it.
     */
    private val windowManager: WindowManager by lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }

    /**
     * start and stop both take this lock, so attaching and detaching listeners never interleave,
     * even when the calls come in quick succession.
     */
    val startMutex = Mutex()

    /**
     * Checked first by shouldRecord, so nothing is captured or logged before start or after stop.
     */
    val isStarted = AtomicBoolean(false)

    /**
     * Cleared at every session reset and set again when that reset logs diagnostics, which allows
     * at most one diagnostics event per reset.
     */
    val diagnosticsSent = AtomicBoolean(false)

    /**
     * Assigned in attachNetworkListener, which bootstrap always calls before any start.
     */
    private lateinit var unmeteredConnectivityChecker: UnmeteredConnectivityChecker

    private lateinit var unmeteredNetworkListener: UnmeteredNetworkListener

    /**
     * The init block comes after every stored property, so bootstrap finds them all initialized.
     */
    init {
        bootstrap()
    }

    /** Gets the session ID. Returns -1 if the session ID is not numeric. */
    val sessionId: Long
        get() = customSessionId.toLongOrNull() ?: -1L

    /**
     * Returns an empty map whenever shouldRecord refuses, so events are tagged with the replay id
     * only while this session is actually being recorded. Calling this also emits shouldRecord's
     * debug or warning logs.
     */
    fun getSessionReplayProperties(): Map<String, Any> =
        buildMap {
            if (shouldRecord()) {
                put(AMPLITUDE_SR_ID, sessionReplayId)
            }
        }

    // MARK: - Lifecycle Callbacks
    override fun onActivityResumed(activity: Activity) {
        // handle flutter views
        flutterViewManager.onActivityResumed()

        webViewManager.resetCaptureTime()
    }

    /**
     * Runs only while the component callbacks are registered, that is, between attachAllListeners
     * and detachAllListeners.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Check if screen dimensions actually changed before forcing recapture
        val currentDimensions = getScreenDimensions()
        // Read under the replayState lock because fullSnapshot writes lastScreenSize on the
        // background thread under the same lock.
        var lastDimensions: Point?
        synchronized(replayState) {
            lastDimensions = replayState.lastScreenSize
        }

        // Skip the reset when the known dimensions are unchanged
        if (lastDimensions != null &&
            lastDimensions!!.x == currentDimensions.x && lastDimensions!!.y == currentDimensions.y
        ) {
            return
        }
        // Reached when no full snapshot has stored a size yet, or when the size differs. For
        // example, a rotation from 1080x2400 to 2400x1080 resets the Flutter and WebView timing,
        // and the next processSnapshot sees a new screen size and takes a full snapshot.
        flutterViewManager.onActivityResumed()
        webViewManager.resetCaptureTime()
    }

    /**
     * The remaining lifecycle callbacks are empty, because only resume and configuration changes
     * matter here.
     */
    override fun onActivityStarted(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
    }

    override fun onActivityCreated(
        activity: Activity,
        p1: Bundle?,
    ) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        p0: Activity,
        p1: Bundle,
    ) {
    }

    /**
     * Low-memory detection relies entirely on onTrimMemory.
     */
    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // Only reacts while not already in low-memory mode and at TRIM_MEMORY_RUNNING_CRITICAL or
        // above. Even then, the mode is set only if ActivityManager actually reports low memory.
        if (!lowMemoryMode && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            checkMemory()
            if (lowMemoryMode) {
                sessionReplayLogger.info(LowMemoryEnteredMessage.INSTANCE)
                // Ensure cache eviction happens on background thread to avoid threading race
                backgroundProcessor.submit {
                    viewCache.lruCache.evictAll()
                }
            }
        }
    }

    /** Starts recording. */
    fun start() {
        // Runs immediately when called on the main thread and is otherwise posted there. A second
        // start while already started returns without attaching twice.
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (isStarted.get()) {
                    return@withLock
                }

                // attempt to attach to existing views
                attachAllListeners()

                // start a new session
                isStarted.set(true)
                // isStarted is set before the reset because resetSessionReplaySession logs
                // diagnostics only when isStarted is true.
                resetSessionReplaySession()
            }
        }
    }

    /** Stops the current recording session. */
    fun stop() {
        // A stop when not started does nothing, and it never touches the upload pipeline, so
        // events already queued keep flowing.
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (!isStarted.get()) return@withLock
                // Clearing the flag first makes shouldRecord refuse any capture that is still
                // pending while the listeners are being removed.
                isStarted.set(false)

                // stop listeners (touch, view tree, internet connectivity listeners)
                detachAllListeners()
            }
        }
    }

    /**
     * Only creates the checker and listener. The listener receives network changes only after
     * startNetworkListener registers it.
     */
    private fun attachNetworkListener() {
        // setup bandwidth throttling
        unmeteredConnectivityChecker =
            UnmeteredConnectivityChecker(
                context,
                sessionReplayLogger,
            )

        // Throttling is on whenever the current connection is not unmetered, for example on
        // cellular data.
        bandwidthThrottler.throttleEnabled =
            !unmeteredConnectivityChecker.isUnmetered()

        // register callback to check for network changes
        unmeteredNetworkListener =
            UnmeteredNetworkListener(
                context,
                sessionReplayLogger,
            )

        unmeteredNetworkListener.callback =
            NetworkChangeCallback(this)
    }

    /**
     * Called once from init. It fetches remote config, cleans storage and launches the initial
     * session task before the upload pipeline starts, and only with autoStart does it attach to
     * views.
     */
    private fun bootstrap() {
        // create session id
        sessionReplayId = getSessionReplayId()

        // start listeners
        attachNetworkListener()

        // fetch updated remote config
        configManager.fetchRemoteConfig(context, library, RemoteConfigCallback(this))

        // handle stale files in the code
        storageCleanup()

        sessionReplayDispatchers.launchTask(
            InitialSessionTask(this, null),
        )

        val uploadPipeline = uploadPipeline
        // start Upload Pipeline
        uploadPipeline.isRunning = true
        uploadPipeline.dispatchers.launchTask(EventConsumerTask(uploadPipeline, null))
        val pipelineDispatchers = uploadPipeline.dispatchers
        // Periodic flushing runs on the pipeline's own dispatcher, separately from the event
        // consumer.
        pipelineDispatchers.scope.launch(
            pipelineDispatchers.dispatcher,
            block = DispatchedTask(PeriodicFlushTask(uploadPipeline, null), null),
        )

        // immediately start a session
        if (autoStart) {
            // Without autoStart, no listeners are attached until the host calls start.
            start()
        }
    }

    /** Attaches touch and view listeners to receive view changes. */
    fun attachAllListeners() {
        // Any throwable is recorded and logged as a startup failure. Registrations made before the
        // failure stay in place, so recording may be partially attached.
        try {
            // Relies on unmeteredNetworkListener having been created by bootstrap, which always
            // runs before start.
            startNetworkListener()
            // register callback to listen to window creation
            Curtains.onRootViewsChangedListeners.add(onRootViewsChangedListener)
            // iterate through existing windows
            Curtains.rootViews.forEach {
                // attach listeners to existing windows if enabled
                rootViewAdded(it)
            }

            // register to attach listeners to flutter views
            application.get()?.registerActivityLifecycleCallbacks(this)

            // register for trim memory
            application.get()?.registerComponentCallbacks(this)
        } catch (ex: Throwable) {
            Diagnostics.trackError(ex, "startup")
            sessionReplayLogger.warn(StartupFailedMessage(ex))
        }
    }

    /** Detaches all touch and view listeners to stop receiving view changes. */
    fun detachAllListeners() {
        // Errors are tracked but not logged as warnings. As with attach, a failure part way leaves
        // the later unregistrations undone.
        try {
            stopNetworkListener()

            // unregister current window listener list
            Curtains.onRootViewsChangedListeners.remove(
                onRootViewsChangedListener,
            )

            // remove call backs from any existing views
            for (view in replayState.rootViews) {
                // Detaches every tracked root view, which presumably also removes the listeners
                // saved in its ViewStateData.
                replayState.detachView(view)
            }

            // unregister for trim memory
            application.get()?.unregisterComponentCallbacks(this)

            // unregister lifecycle callbacks for flutter
            application.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (ex: Throwable) {
            Diagnostics.trackError(ex, "detach all listeners")
        }
    }

    /**
     * A missing ActivityManager, for example after the Application reference is cleared, counts as
     * UNKNOWN and keeps the current mode.
     */
    private fun checkMemory() {
        // memory pressure signal from the system
        val activityManager = application.get()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryState =
            if (activityManager == null) {
                MemoryState.UNKNOWN
            } else {
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                if (memoryInfo.lowMemory) MemoryState.LOW else MemoryState.OK
            }
        lowMemoryMode =
            when (memoryState) {
                MemoryState.LOW -> true
                MemoryState.OK -> false
                MemoryState.UNKNOWN -> lowMemoryMode
            }
    }

    private fun createDiagnosticsSnapshot(): DiagnosticsSnapshot {
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        // This is headroom up to the heap limit, not just free space in the current heap. With a
        // max of 256 MB, a total of 100 MB and 20 MB free, usage is 80 MB and the headroom is 176
        // MB.
        val freeMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        val storageBytes = storage.totalSizeBytes()
        val storageLimitBytes = this.storageLimitBytes
        // Example: 45,000,000 bytes stored against 100,000,000 gives 45.0. A non-positive limit
        // reports 0.0 rather than dividing by zero.
        val storageUsagePercent =
            if (storageLimitBytes > 0L) storageBytes.toDouble() / storageLimitBytes * 100.0 else 0.0
        val config =
            DiagnosticsConfig(
                sampleRate.toDouble(),
                viewCache.privacyConfig.maskLevel?.name ?: "unknown",
                lowMemoryMode,
                this.storageLimitBytes,
                bandwidthThrottler.bandwidthLimit,
            )
        val environmentResult = EnvironmentCheck.result
        var pendingEventCount = 0L
        // Counts event files across all stored sessions, not only the current one; a session with
        // no file list adds 0.
        for (sessionKey in storage.sessionIds()) {
            pendingEventCount += storage.eventFiles(sessionKey)?.size?.toLong() ?: 0L
        }
        // A zero timestamp means no upload has happened yet, and it is reported as null.
        val lastUploadTime = uploadPipeline.lastUploadTime.get()
        return DiagnosticsSnapshot(
            customSessionId,
            library,
            Build.VERSION.SDK_INT,
            environmentResult,
            qualityProfile.name,
            hardwareInfo.totalMemory,
            hardwareInfo.processorCount,
            hardwareInfo.cpuMaxFrequency,
            hardwareInfo.cpuMinFrequency,
            Build.MANUFACTURER,
            config,
            storageBytes,
            storageUsagePercent,
            maxMemory,
            freeMemory,
            pendingEventCount,
            if (lastUploadTime > 0L) lastUploadTime else null,
            uploadPipeline.failedUploadCount.get(),
            Diagnostics.lastError,
            bandwidthThrottler.isThrottled(),
            bandwidthThrottler.throttledUploads,
        )
    }

    /**
     * trySend does not suspend. Its result is not checked, so an event the channel does not
     * accept, for example after shutdown closes it, is simply not written. Callers are expected to
     * have already checked shouldRecord.
     */
    fun storeEventsForSession(events: List<ReplayEvent>) {
        for (event in events) {
            uploadPipeline.eventChannel
                .trySend(
                    PipelineMessage(
                        PipelineAction.WRITE,
                        event,
                    ),
                )
        }
    }

    /**
     * Stores the provided list of replay events for the current session in a background queue.
     *
     * If the current session is not valid, opted out, or not sampled, the events will not be
     * stored. This function is asynchronous and executes the storage logic on a background thread.
     *
     * @param events The list of `ReplayEvent` objects to be stored.
     */
    fun storeEventsForSessionInBackgroundQueue(events: List<ReplayEvent>) {
        // The gate is evaluated on the caller's thread at call time, not when the background task
        // runs.
        if (!shouldRecord()) return

        backgroundProcessor.submit {
            storeEventsForSession(events)
        }
    }

    /** Schedules a debounced snapshot capture. */
    fun submitSnapshot() {
        // Non-suspending: the task is only offered to the debouncer's channel, and captureSnapshot
        // checks shouldRecord again when it runs.
        debouncer.tasks.trySend(CaptureSnapshotTask(this))
    }

    /** Checks if a snapshot should be taken based on the current session state. */
    fun shouldRecord(): Boolean {
        // check if the SDK was started
        if (!isStarted.get()) {
            sessionReplayLogger.debug(NotStartedMessage(this))
            return false
        }

        // check if we're in low-memory mode
        if (lowMemoryMode) {
            sessionReplayLogger.debug(LowMemoryModeMessage(this))
            return false
        }

        // check if capture has been disabled
        if (!captureEnabled) {
            sessionReplayLogger.debug(CaptureDisabledMessage(this))
            return false
        }

        // check if opted out
        if (optOut) {
            // Opt-out is logged only when the session id is valid, so an invalid id does not
            // produce opt-out logs; the result is false either way.
            if (isSessionIdValid()) {
                sessionReplayLogger.debug(OptedOutMessage(this))
            }

            return false
        }

        // check session validity
        if (!isSessionIdValid()) {
            // Rejection because of an invalid id is a warning and is repeated on every call while
            // the id stays invalid.
            sessionReplayLogger.warn(InvalidSessionIdMessage.INSTANCE)
            return false
        }

        // check sampling rate
        val isSampled = sampler.shouldSample(customSessionId)
        // Not being sampled is logged at debug level, and the sampler's answer is returned as the
        // result.
        if (!isSampled) {
            sessionReplayLogger.debug(NotSampledMessage(this))
        }

        return isSampled
    }

    /**
     * Numeric ids must be positive, while any non-empty non-numeric id passes. For example, "42"
     * is valid, "0" and "-5" are not, "abc" is valid and "" is not.
     */
    private fun isSessionIdValid(): Boolean = customSessionId.toLongOrNull()?.let { it > 0 } ?: customSessionId.isNotEmpty()

    private fun detachFromView(v: View) {
        sessionReplayLogger.debug(DetachViewMessage(v))
        replayState.detachView(v)
    }

    private fun rootViewRemoved(view: View) {
        // Root views without a phone window are ignored, as are windows whose decor view is
        // already gone.
        val window = view.phoneWindow ?: return
        window.peekDecorView()?.let { detachFromView(it) }
    }

    private fun rootViewAdded(view: View) {
        // Root views without a phone window are never recorded.
        val window = view.phoneWindow ?: return
        // the window has not been attached yet, wait for its decor view
        if (view.windowAttachCount == 0) {
            // A window that has never been attached has no usable decor view yet, so attaching
            // waits for the decor-view callback.
            window.onDecorViewReady(
                DecorViewReadyCallback(this, window),
            )
        } else {
            window.peekDecorView()?.let { attachToView(it, window) }
        }
    }

    private fun getOnTouchEventListener(): OnTouchEventListener =
        TouchEventHandler(
            this,
        )

    fun attachToView(
        view: View,
        window: Window,
    ) {
        sessionReplayLogger.debug(AttachViewMessage(view))
        // Both listeners only request a debounced capture. The pre-draw listener returns true so
        // the frame still draws.
        val onPreDrawListener = ViewTreeObserver.OnPreDrawListener { this.onViewUpdatedHandler() }
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { this.onViewUpdatedHandler() }
        val onTouchListener = getOnTouchEventListener()
        val stateData =
            ViewStateData(
                onPreDrawListener,
                onGlobalLayoutListener,
                onTouchListener,
                window,
            )

        // Attaching the same view twice does not duplicate it in rootViews, which captureSnapshot
        // walks.
        if (!replayState.rootViews.contains(view)) {
            replayState.rootViews.add(view)
        }
        // Listeners are registered only on the first attach for a view. Later calls build a
        // ViewStateData and listeners that are then discarded.
        if (!replayState.viewStates.containsKey(view)) {
            replayState.viewStates[view] = stateData
            view.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            window.touchEventInterceptors.add(onTouchListener)
        }
    }

    private fun onViewUpdatedHandler(): Boolean {
        submitSnapshot()
        return true
    }

    /**
     * Runs on whichever thread executes the debounced task. Walking the views happens here, and
     * everything heavier is handed to backgroundProcessor.
     */
    fun captureSnapshot() {
        // don't take a snapshot if we no longer can/want to record
        if (!shouldRecord()) {
            return
        }

        val snapshotStartTime: Long = System.currentTimeMillis()
        val screenSize = getScreenDimensions()

        val results: List<Result<ViewNode>> =
            replayState.rootViews
                .filter { view -> ViewVisibility.isVisible(view) }
                .map { rootView ->
                    try {
                        // Each visible root is walked through a work queue: processNext takes an
                        // item and presumably enqueues its children, until the queue is empty.
                        val queue = ArrayDeque<ViewQueueItem>()
                        queue.add(ViewQueueItem(rootView))
                        var rootNode: ViewNode? = null
                        while (queue.isNotEmpty()) {
                            val node = snapshot.processNext(queue)
                            // The first node returned belongs to the root view itself, and that
                            // node is kept as the tree.
                            if (rootNode == null) {
                                rootNode = node
                            }
                        }
                        if (rootNode != null) {
                            Result.success(rootNode)
                        } else {
                            // A walk that produced no node counts as a failure, just like a thrown
                            // error.
                            Result.failure(EmptySnapshotException())
                        }
                    } catch (e: Throwable) {
                        // Track snapshot error in Diagnostics
                        Diagnostics.trackError(e, "Snapshot.create")
                        Result.failure(e)
                    }
                }

        // A single failed root discards the whole capture. A new capture is requested instead of
        // storing a partial tree.
        val failedResult = results.firstOrNull { it.isFailure }
        if (failedResult != null) {
            val elapsedTime = System.currentTimeMillis() - snapshotStartTime
            sessionReplayLogger.warn(SnapshotFailedMessage(failedResult, elapsedTime))
            submitSnapshot()
            return
        }

        // Every root view tree is re-parented under a synthetic root node sized to the screen.
        val rootId = ElementNode.rootNodeId()
        val childNodes = results.mapNotNull { it.getOrNull() }
        for (childNode in childNodes) {
            childNode.parentId = ElementNode.rootNodeId()
        }
        // The children are added in the reverse of rootViews order. All position, padding and
        // alpha fields are zero, and its class name is SR_ROOT.
        val rootNode =
            ViewNode(
                rootId,
                SR_ROOT,
                false,
                null,
                0,
                0,
                0.0f,
                screenSize.x,
                screenSize.y,
                0,
                0,
                null,
                null,
                childNodes.reversed(),
                false,
                null,
                0.0f,
                0.0f,
            )

        val snapshotEndTime = System.currentTimeMillis() - snapshotStartTime
        // Timing totals are gathered only when the performance logger accepts debug output.
        if (PerformanceTracker.logger?.isLoggable(Logger.LogMode.DEBUG) == true) {
            PerformanceTracker.totalCaptureTime += snapshotEndTime.toFloat()
            PerformanceTracker.captureCount++
        }
        sessionReplayLogger.debug(SnapshotCapturedMessage(snapshotEndTime))
        // The start time travels with the tree so that processSnapshot can measure queueing delay
        // against it. Errors are tracked and logged, and the capture is then lost.
        backgroundProcessor.submit {
            try {
                processSnapshot(rootNode, snapshotStartTime, screenSize)
            } catch (exception: Throwable) {
                // Track full snapshot process error (too high level to attribute to specific sourcemap line)
                Diagnostics.trackError(exception, "submitSnapshot")
                sessionReplayLogger.error(exception, ProcessSnapshotFailedMessage(exception))
            }
        }
    }

    /**
     * Replaces the recorded state completely: it emits a meta event with the screen size, then the
     * full tree, and resets image and attribute tracking so later diffs start from this snapshot.
     */
    private fun fullSnapshot(
        viewNodeTree: ViewNode,
        screenSize: Point,
        timestamp: Long,
    ) {
        sessionReplayLogger.debug(FullSnapshotMessage.INSTANCE)
        // Each full snapshot uses two sequence ids. For example, if the counter is at 7, the meta
        // event gets 8 and the full snapshot event gets 9.
        val metaEvent =
            MetaEvent(
                screenSize.x,
                screenSize.y,
                timestamp,
                "android://" + context.packageName,
                snapshotSequence.incrementAndGet(),
            )
        sessionReplayLogger.debug(MetaEventMessage(this, metaEvent))
        // Clearing here means every image rule is emitted again and incremental diffs compare
        // against attributes gathered from this tree.
        existingImageIdentifiers.clear()
        previousSnapshotAttributes.clear()

        val images = ArrayList<ImageData>()
        // The transform always runs, even when internalOptions.transform is off and its body
        // result is unused, because it collects the images and fills the attribute map passed to
        // it.
        val bodyContent = transformer.transform(viewNodeTree, images, true, previousSnapshotAttributes)

        // generate css for images that we haven't seen before
        val cssRules = ArrayList<String>()
        // Each image id gets at most one CSS rule per full snapshot, even if several nodes use the
        // same image.
        for (image in images) {
            val css =
                if (!existingImageIdentifiers.contains(image.id)) {
                    existingImageIdentifiers.add(image.id)
                    transformer.imageCss(image.source, image.id)
                } else {
                    null
                }
            if (css != null) {
                cssRules.add(css)
            }
        }
        val css = cssRules.joinToString("\n")

        // With transform on, the tree is wrapped as html, head, style and body. Otherwise the raw
        // view tree is sent.
        val node: ReplayNode =
            if (internalOptions.transform) {
                val textNode = TextNode(css, NodeIdGenerator.next())
                // The style element gets the fixed id 1 because incrementalSnapshot appends CSS
                // for new images under parent id 1.
                val styleNode =
                    ElementNode(
                        id = 1,
                        tagName = "style",
                        childNodes = listOf(textNode),
                    )
                val headNode =
                    ElementNode(
                        id = NodeIdGenerator.next(),
                        tagName = "head",
                        childNodes = listOf(styleNode),
                    )
                val bodyNode =
                    ElementNode(
                        id = ElementNode.bodyNodeId(),
                        tagName = "body",
                        childNodes = listOf(bodyContent),
                    )
                ElementNode(
                    id = NodeIdGenerator.next(),
                    tagName = "html",
                    childNodes = listOf(headNode, bodyNode),
                )
            } else {
                viewNodeTree
            }

        // The final NodeIdGenerator value passed to the event presumably marks the next free node
        // id.
        val eventId = snapshotSequence.incrementAndGet()
        val event = FullSnapshotEvent(node, timestamp, eventId, NodeIdGenerator.next())
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(event))
        }
        // Storing the events and updating the state together under the lock keeps
        // onConfigurationChanged from seeing a new size before the full snapshot is queued.
        synchronized(replayState) {
            storeEventsForSession(listOf(metaEvent, event))
            replayState.isFullSnapshotTaken = true
            replayState.lastScreenSize = screenSize
        }
    }

    /**
     * Emits only what changed since replayState.lastSnapshot: added and removed nodes, attribute
     * changes and CSS for new images. It works on a copy of the attribute map and commits it only
     * after the event is stored.
     */
    private fun incrementalSnapshot(
        snapshot: ViewNode,
        snapshotStartTime: Long,
    ) {
        // Without a previous tree there is nothing to diff against. processSnapshot takes the full
        // path in that case, so this return is only a guard.
        val lastSnapshot = replayState.lastSnapshot ?: return

        val previousNodes = listOf(lastSnapshot)
        val images = ArrayList<ImageData>()
        // Changes go into a copy, so previousSnapshotAttributes stays as the baseline for every
        // comparison below.
        val updatedAttributes = previousSnapshotAttributes.toMutableMap()

        sessionReplayLogger.debug(IncrementalSnapshotMessage.INSTANCE)
        val diff =
            TreeDiffer.diff(
                previousNodes,
                listOf(snapshot),
            )

        val (addedNodes, removedNodes, mutatedNodes) = diff

        // An empty diff stores nothing and leaves the attribute baseline untouched.
        if (addedNodes.isEmpty() && removedNodes.isEmpty() && mutatedNodes.isEmpty()) {
            sessionReplayLogger.debug(NoDiffMessage.INSTANCE)
            return
        }

        val adds =
            addedNodes.map { addedNode ->
                val updatedNode: ReplayNode =
                    if (internalOptions.transform) {
                        // this will populate the updatedAttributes map with the new attributes
                        transformer.transform(
                            addedNode,
                            images,
                            false,
                            updatedAttributes,
                        )
                    } else {
                        // store the attributes of the added node
                        updatedAttributes[addedNode.id] =
                            transformer.attributes(
                                addedNode,
                                images,
                            )

                        // leave the node unchanged
                        addedNode
                    }

                // Added nodes with no parent are attached under the body node.
                AddedNode(
                    updatedNode,
                    addedNode.parentId ?: ElementNode.bodyNodeId(),
                    addedNode.nextId,
                )
            }

        // A removed node's attributes are dropped, so a node that later comes back with the same
        // id is compared against a fresh baseline.
        val removes =
            removedNodes.map { removedNode ->
                // remove attributes if removed
                updatedAttributes.remove(removedNode.id)
                RemovedNode(
                    removedNode.id,
                    removedNode.parentId,
                )
            }

        val mutations = ArrayList<AttributeMutation>()
        for ((oldNode, newNode) in mutatedNodes) {
            // When no stored attributes exist for the node, they are rebuilt from the old node
            // into a throwaway image list, so the old node's images are not queued again as new
            // CSS.
            val previousAttributes =
                previousSnapshotAttributes[newNode.id]
                    ?: transformer.attributes(oldNode, ArrayList())

            val newAttributes = transformer.attributes(newNode, images)

            // create map to track updates (diffs)
            val updates = LinkedHashMap<String, Any?>()

            // "diff"
            // a difference (check if new value is not the same) => new map
            for ((property, value) in newAttributes) {
                // check if property is changed or doesn't exist in old node
                if (previousAttributes[property] != value) {
                    updates[property] = value
                }
            }

            // "subtract"
            // keys that exist in the old node but not in the new attributes are reported as null
            val previousNonNull = previousAttributes.filterValues { it != null }
            // Example: previous {text="a", alpha=1.0, tag=null} and new {text="b"} give updates
            // {text="b", alpha=null}. tag is not reported because its previous value was already
            // null.
            for (property in previousNonNull.keys - newAttributes.keys) {
                updates[property] = null
            }

            // update attributes
            updatedAttributes[newNode.id] = newAttributes

            // skip if no changes
            if (updates.isEmpty()) {
                continue
            }

            mutations.add(
                AttributeMutation(
                    newNode.id,
                    updates,
                ),
            )
        }

        // Handle new images that we haven't seen before
        val imageAdds = ArrayList<AddedNode>()
        // Images collected from added or mutated nodes get CSS only the first time their id is
        // seen since the last full snapshot.
        for (image in images) {
            val imageAdd =
                if (!existingImageIdentifiers.contains(image.id)) {
                    existingImageIdentifiers.add(image.id)
                    val textNodeId = NodeIdGenerator.next()
                    val css = transformer.imageCss(image.source, image.id)
                    // Parent id 1 is the style element that fullSnapshot creates when transform is
                    // on.
                    AddedNode(TextNode(css, textNodeId), 1, null)
                } else {
                    null
                }
            if (imageAdd != null) {
                imageAdds.add(imageAdd)
            }
        }

        // The diff can be non-empty while every mutation turns out to have no real change, and
        // this second check catches that case.
        if (adds.isEmpty() && removes.isEmpty() && mutations.isEmpty() && imageAdds.isEmpty()) {
            sessionReplayLogger.debug(NoMutationsMessage.INSTANCE)
            return
        }

        val updatesData = MutationData(
            adds + imageAdds,
            removes,
            mutations,
        )

        val eventId = snapshotSequence.incrementAndGet()
        val event =
            IncrementalSnapshotEvent(
                updatesData,
                snapshotStartTime,
                eventId,
            )
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(event))
        }
        // The baseline is committed only after the event is queued. An early return above
        // therefore leaves the previous attributes in place.
        storeEventsForSession(listOf(event))

        // update previous attributes for the next snapshot
        previousSnapshotAttributes.clear()
        previousSnapshotAttributes.putAll(updatedAttributes)
    }

    /**
     * Post-processes every node depth-first, each parent before its children.
     */
    private fun postProcessSnapshot(viewNodeTree: ViewNode) {
        viewNodeTree.postProcess(viewCache, sessionReplayLogger)
        for (child in viewNodeTree.children) {
            postProcessSnapshot(child)
        }
    }

    /**
     * Runs on backgroundProcessor. It drops stale captures, post-processes the tree and chooses a
     * full or incremental event, and only then records the tree as the previous one.
     */
    private fun processSnapshot(
        snapshot: ViewNode,
        snapshotStartTime: Long,
        screenSize: Point,
    ) {
        val elapsedTime = System.currentTimeMillis() - snapshotStartTime

        // base case: we've taken too long to process the snapshot
        sessionReplayLogger.debug(ProcessingTimeMessage(elapsedTime))

        // The elapsed time includes waiting in the executor queue. For example, a capture started
        // at t and processed at t+620 ms is dropped. lastSnapshot then stays unchanged, so the
        // next diff is taken against the last tree that was actually processed.
        if (elapsedTime > 500L) {
            sessionReplayLogger.debug(SnapshotTimeoutMessage(elapsedTime))
            return
        }

        postProcessSnapshot(snapshot)

        if (PerformanceTracker.logger?.isLoggable(Logger.LogMode.DEBUG) == true) {
            PerformanceTracker.record(snapshot)

            // Conditionally check for performance bottlenecks every 50th snapshot
            if (++PerformanceTracker.processedCount % 50 == 0) {
                // Every 50th processed snapshot logs up to five operations in the order the
                // comparator gives.
                val topOperations = PerformanceTracker.operationStats.values.sortedWith(OperationStatsComparator())
                PerformanceTracker.logger?.debug(TopOperationsMessage.INSTANCE)
                for (index in 0 until minOf(5, topOperations.size)) {
                    val stats = topOperations[index]
                    // The average is the total time divided by the number of calls for that
                    // operation.
                    val avg = stats.totalTime / stats.count
                    PerformanceTracker.logger?.debug(OperationStatsMessage(stats, avg))
                }
            }
        }

        // place the serialization and storage handling at the end of processing the snapshot
        // so that we know the entire tree has been processed
        val state = replayState
        // A full snapshot is taken when there is no previous tree, when none has been stored yet,
        // or when the screen size differs from the last full snapshot's size.
        if (state.lastSnapshot == null ||
            !state.isFullSnapshotTaken ||
            state.lastScreenSize != screenSize
        ) {
            fullSnapshot(snapshot, screenSize, snapshotStartTime)
        } else {
            incrementalSnapshot(snapshot, snapshotStartTime)
        }

        // Only processed snapshots become the baseline for the next diff.
        replayState.lastSnapshot = snapshot
    }

    /**
     * Null arguments and unchanged values are ignored. If both the session id and the device id
     * change, only one reset happens.
     */
    fun setSessionAndDeviceId(
        sessionId: Long? = null,
        deviceId: String? = null,
    ) {
        var shouldResetSession = false

        sessionId?.toString()?.let {
            it.takeIf { it != customSessionId }?.let {
                customSessionId = it
                shouldResetSession = true
            }
        }

        deviceId?.let {
            it.takeIf { it != this.deviceId }?.let {
                this.deviceId = it
                shouldResetSession = true
            }
        }

        if (shouldResetSession) {
            resetSessionReplaySession()
        }
    }

    /**
     * Starts a new replay session: it may leave low-memory mode, resets the WebView and Flutter
     * managers, refetches config, cleans storage, issues a new replay id and launches the
     * new-session task.
     */
    private fun resetSessionReplaySession() {
        // reset the "has sent diagnostics" flag
        diagnosticsSent.set(false)

        // handle low-memory case
        if (lowMemoryMode) {
            // This is the only place low-memory mode can end, so recording resumes only at a
            // session boundary once memory recovers.
            checkMemory()
            if (!lowMemoryMode) {
                sessionReplayLogger.info(LowMemoryExitedMessage.INSTANCE)
            }
        }

        // reset webView and Flutter managers
        webViewManager.scope.launch(webViewManager.workContext, block = ResetViewManagerTask(webViewManager, null))
        flutterViewManager.scope.launch(
            flutterViewManager.workContext,
            block = ResetViewManagerTask(flutterViewManager, null),
        )

        // refresh config
        configManager.fetchRemoteConfig(context, library, SessionConfigCallback(this))

        // handle stale files in the code
        storageCleanup()

        // always generate a new replay id
        sessionReplayId = getSessionReplayId()

        sessionReplayDispatchers.launchTask(
            NewSessionTask(this, null),
        )

        // Log diagnostics snapshot on session restart
        if (isStarted.get() && diagnosticsSent.compareAndSet(false, true)) {
            // The diagnostics flag was cleared at the top of this method, so a started session
            // logs diagnostics once per reset.
            logDiagnosticsSnapshot()
        }
    }

    /**
     * Launched as a task and not awaited, so cleanup runs alongside whatever follows.
     */
    private fun storageCleanup() {
        sessionReplayDispatchers.launchTask(
            StorageCleanupTask(this, null),
        )
    }

    /**
     * Compares only the mask level: a config with the same level is ignored. A change empties the
     * view cache so views are captured again under the new masking.
     */
    private fun applyPrivacyConfig(config: PrivacyConfig) {
        if (config.maskLevel == viewCache.privacyConfig.maskLevel) {
            return
        }
        viewCache.privacyConfig = config
        viewCache.lruCache.evictAll()

        val maskLevel = config.maskLevel
        // Flutter is updated only when its level differs, and the update runs on the Flutter
        // manager's own scope.
        if (flutterViewManager.maskLevel != maskLevel) {
            flutterViewManager.maskLevel = maskLevel
            flutterViewManager.scope.launch(
                flutterViewManager.workContext,
                block = MaskLevelUpdateTask(flutterViewManager, maskLevel, null),
            )
        }
        // A capture is requested so that the new masking shows up without waiting for a UI change.
        submitSnapshot()
    }

    private fun getResolvedPrivacyConfig(): PrivacyConfig {
        // Precedence is remote mask level, then the local one, then MEDIUM. For example, no remote
        // level and a local level gives the local level, and neither gives MEDIUM.
        val maskLevel = remotePrivacyConfig?.maskLevel ?: privacyConfig.maskLevel ?: MaskLevel.MEDIUM
        return PrivacyConfig(maskLevel)
    }

    /**
     * From API 30 this uses the current window metrics bounds; older versions use the default
     * display's real size. The two sources may not measure the same area.
     */
    @Suppress("DEPRECATION")
    private fun getScreenDimensions(): Point {
        val point = Point()
        if (Build.VERSION.SDK_INT >= 30) {
            val bounds = windowManager.currentWindowMetrics.bounds
            point.x = bounds.width()
            point.y = bounds.height()
            return point
        }
        windowManager.defaultDisplay.getRealSize(point)
        return point
    }

    /**
     * A URL set through setServerUrl or the constructor wins for every zone. Otherwise the EU zone
     * gets its own endpoint and every other zone gets the default.
     */
    fun getServerUrl(serverZone: ServerZone): String {
        serverUrl?.let { return it }
        if (serverZone == ServerZone.EU) {
            return "https://api-sr.eu.amplitude.com/sessions/v2/track"
        }
        return "https://api-sr.amplitude.com/sessions/v2/track"
    }

    /**
     * For example, device "d1" with session 42 gives "d1/42".
     */
    private fun getSessionReplayId(): String = "$deviceId/$customSessionId"

    /**
     * Uses the null-preserving gson, not the pretty-printing one.
     */
    fun eventToJson(event: ReplayEvent): String = gson.toJson(event)

    private fun startNetworkListener() {
        unmeteredNetworkListener.register()
    }

    private fun stopNetworkListener() {
        // Safe to call even if bootstrap never created the listener, because of the initialization
        // check.
        if (::unmeteredNetworkListener.isInitialized) {
            unmeteredNetworkListener.unregister()
        }
    }

    private fun uploadReplayEvents() {
        try {
            // Asks the pipeline to flush; the message carries no event.
            uploadPipeline.eventChannel.trySend(PipelineMessage(PipelineAction.FLUSH, null))
        } catch (e: Throwable) {
            Diagnostics.trackError(e, "uploadReplayEvents")
            sessionReplayLogger.error(e, UploadFailedMessage(e))
        }
    }

    /**
     * Checks only opt-out and captureEnabled, not isStarted, so events already queued can still be
     * flushed after stop.
     */
    fun flush() {
        if (!optOut && captureEnabled) {
            backgroundProcessor.submit {
                uploadReplayEvents()
            }
        }
    }

    /**
     * Runs one second later on backgroundProcessor, and it does not check shouldRecord itself. A
     * failure is logged and the event is skipped.
     */
    fun logDiagnosticsSnapshot() {
        backgroundProcessor.schedule(
            {
                try {
                    val diagnostics = createDiagnosticsSnapshot()
                    val payload = DiagnosticsPayload(diagnostics)
                    storeEventsForSession(
                        listOf(
                            DiagnosticsEvent(
                                System.currentTimeMillis(),
                                snapshotSequence.incrementAndGet(),
                                payload,
                            ),
                        ),
                    )
                } catch (e: Throwable) {
                    sessionReplayLogger.error(e, DiagnosticsFailedMessage(e))
                }
            },
            1L,
            TimeUnit.SECONDS,
        )
    }

    fun onConfigChangedHandler(
        oldConfig: SessionReplayConfig,
        newConfig: SessionReplayConfig,
    ) {
        // Mask changes are applied on backgroundProcessor, the same executor setPrivacyConfig uses
        // for its own updates.
        if (oldConfig.privacyConfig?.maskLevel != newConfig.privacyConfig?.maskLevel) {
            backgroundProcessor.submit {
                remotePrivacyConfig = newConfig.privacyConfig
                applyPrivacyConfig(getResolvedPrivacyConfig())
            }
        }
        // Missing fields leave the current values alone. A new rate or capture flag affects
        // shouldRecord from its next call.
        newConfig.samplingConfig?.let { samplingConfig ->
            samplingConfig.sampleRate?.let { rate ->
                sampleRate = rate
                sampler = Sampler(rate)
            }
            samplingConfig.captureEnabled?.let {
                captureEnabled = it
            }
        }
    }

    // Public functions
    fun logRRMobileViewNodeHierarchy(rootNode: ViewNode) {
        // Nested nodes are indented with a bar prefix. Depth 0 gives "- X", depth 1 gives "|-- -
        // X" and depth 2 gives "|  |-- - X".
        fun traverseNode(
            node: ViewNode,
            indent: Int = 0,
        ): String {
            val indentation = if (indent > 0) "|  ".repeat(indent - 1) + "|-- " else ""
            val className = node.className
            val viewId = node.viewId
            val result =
                "$indentation- $className (id: $viewId, width: ${node.width}, height: ${node.height})"
            val children = node.children.joinToString("\n") { child -> traverseNode(child, indent + 1) }
            return if (children.isNotEmpty()) result + "\n" + children else result
        }

        val tree = traverseNode(rootNode)
        sessionReplayLogger.debug(NodeHierarchyMessage(tree))
    }

    /**
     * Logs the live view tree and recurses into children only for ViewGroups.
     */
    fun logViewHierarchy(rootView: View) {
        fun traverseViewHierarchy(
            view: View,
            indent: Int = 0,
        ): String {
            val className = view.javaClass.simpleName
            val viewId = view.id
            val isVisible = view.visibility == View.VISIBLE
            // Each level adds one "|  ", so a child at depth 2 starts with "|  |  - ".
            val result = "${"|  ".repeat(indent)}- $className (id: $viewId, visible: $isVisible)"
            val children =
                if (view is ViewGroup) {
                    (0 until view.childCount).joinToString("\n") { i ->
                        traverseViewHierarchy(view.getChildAt(i), indent + 1)
                    }
                } else {
                    ""
                }
            return if (children.isNotEmpty()) result + "\n" + children else result
        }

        val tree = traverseViewHierarchy(rootView)
        sessionReplayLogger.debug(ViewHierarchyMessage(tree))
    }

    /**
     * The shouldRecord check happens on the caller's thread. The rate limit, truncation and
     * storage then run on backgroundProcessor.
     */
    fun recordLog(
        level: RecordLogLevel,
        message: String?,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        if (!shouldRecord()) {
            return
        }
        backgroundProcessor.submit {
            // reset the rate limit when the session or device changes
            val identifier = LogIdentifier(customSessionId, deviceId)
            // The counter restarts whenever the session or device pair changes, so the limit
            // applies per session.
            if (lastLogIdentifier != identifier) {
                recordLogCount.set(0)
                lastLogIdentifier = identifier
            }
            // Example with a threshold of 3: the first three logs see counts 0, 1 and 2 and are
            // stored, while the fourth sees 3 and is dropped.
            if (recordLogCount.getAndIncrement() >= recordLogOptions.logCountThreshold) {
                sessionReplayLogger.debug(LogLimitMessage(this))
                return@submit
            }
            // The message is cut to maxMessageLength characters, and a null message is recorded as
            // the text "null".
            val text = message?.take(recordLogOptions.maxMessageLength) ?: "null"
            val payload = ConsolePayload(level.rawValue, listOf(text))
            val data = ConsoleLogData(payload)
            storeEventsForSession(listOf(ConsoleLogEvent(timestamp, data, snapshotSequence.incrementAndGet())))
        }
    }

    /**
     * Setting the id it already has does nothing. Any other value starts a new replay session,
     * even a non-numeric one.
     */
    fun setCustomSessionId(customSessionId: String) {
        customSessionId.takeIf { it != this.customSessionId }?.let {
            this.customSessionId = it
            resetSessionReplaySession()
        }
    }

    fun setDeviceId(deviceId: String) {
        setSessionAndDeviceId(deviceId = deviceId)
    }

    /**
     * The field changes right away, but masking changes only when the background task runs. A
     * remote mask level still takes precedence, which is why the warning is logged.
     */
    fun setPrivacyConfig(newConfig: PrivacyConfig) {
        privacyConfig = newConfig

        // enqueue updated config to the executor
        backgroundProcessor.submit {
            if (remotePrivacyConfig?.maskLevel != null) {
                sessionReplayLogger.logger?.warn("[SessionReplay] RemoteConfig masking level is taking precedence.")
            }
            applyPrivacyConfig(getResolvedPrivacyConfig())
        }
    }

    /**
     * Affects only later getServerUrl calls.
     */
    fun setServerUrl(serverUrl: String) {
        this.serverUrl = serverUrl
    }

    fun setSessionId(sessionId: Long) {
        setCustomSessionId(sessionId.toString())
    }

    /**
     * Unlike stop, this also closes both pipeline channels, clears the view cache and cancels the
     * scope, so later launches on this instance do not run.
     */
    fun shutdown() {
        sessionReplayLogger.logger?.debug("shutdown")
        detachAllListeners()
        val uploadPipeline = uploadPipeline
        uploadPipeline.signalChannel.close()
        uploadPipeline.eventChannel.close()
        uploadPipeline.isRunning = false
        viewCache.clear()
        cancel()
    }

    companion object {
        /**
         * The key under which getSessionReplayProperties puts the replay id.
         */
        private const val AMPLITUDE_SR_ID = "[Amplitude] Session Replay ID"
        private const val CONSOLE_PLUGIN_NAME = "rrweb/console@1"
        private const val DATA_BLOCK_STORAGE_KEY = "replay-sequence"
        private const val DATA_BLOCK_URI_VERSION = "v2"
        private const val DEBOUNCER_DELAY_MS = 100L
        /**
         * The class name given to the synthetic root node that captureSnapshot builds.
         */
        private const val SR_ROOT = "sr_root"
    }
}
