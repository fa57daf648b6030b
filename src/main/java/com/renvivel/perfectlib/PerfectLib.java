/*
 * Brings the SDK up and tears it down, and holds the effect switches, licensed functionalities and
 * configuration that the rest of the library reads. init moves the state from RELEASED to
 * INITIALIZING, waits for any earlier release, and then runs a chain of steps off the main thread:
 * graphics info, debug and SDK configuration, network and licence check, stored effect switches,
 * content and handlers, and preview mode. It publishes the licensed set through
 * availableFunctionsFuture. release moves to RELEASING, waits for that future, tears handlers and
 * kernel down, and resets the shared fields before it completes cleanupFuture. Each call waits on
 * the other's future, so an init starts only after a pending release settles and a release only
 * after a pending init settles.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.FluentFuture;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.io.IO;
import com.renvivel.common.logger.LogController;
import com.renvivel.common.opengl.GLInfo;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.rx.RxErrorHandler;
import com.renvivel.common.rx.Singles;
import com.renvivel.common.utility.BasePreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.HttpCacheNotInstalledException;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.internal.DebugHelper;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.KernelInitializer;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.perfectlib.ymk.clflurry.CLFlurryAgentHelper;
import com.renvivel.perfectlib.ymk.clflurry.LaunchEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitDomainHandler;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import com.renvivel.uma.countly.CountlyConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Has only static members and a private constructor, so the class is used purely through its
 * static API and its state is shared across the whole process.
 */
@Keep
@KeepPublicClassMembers
public final class PerfectLib {
    /**
     * Started as the last step of initHandlers and stopped by uninit in the teardown chain built
     * by buildInitCompletable.
     */
    static final KernelInitializer kernelInitializer = KernelInitializer.getInstance();

    /**
     * Replaced by a preference-backed instance in loadEffectSettings during init; readers see the
     * no-argument instance before any init.
     */
    public static volatile AccessoryFunctionalities accessoryFunctionalities = new AccessoryFunctionalities();

    /**
     * All makeup params.
     */
    volatile static ApplyEffectParams effectParams = new ApplyEffectParams();

    /**
     * All photo makeup params.
     */
    volatile static ApplyEffectParams photoMakeupParams = new ApplyEffectParams();

    /**
     * Rebuilt from preferences in loadEffectSettings and reset to a fresh no-argument instance on
     * release, whether the release succeeds or fails.
     */
    static volatile HandFunctionalities handFunctionalities = new HandFunctionalities();

    /**
     * Read from preferences with a default of true during init, and set back to false on release.
     */
    static volatile boolean enableFaceEffects = false;

    /**
     * True only when the stored flag behind enableFaceEffects and a second stored flag are both
     * true; each defaults to true when absent.
     */
    static volatile boolean enableFaceEffectsAndConsole = false;
    /**
     * Loaded from preferences with a default of false, unlike most other stored switches, which
     * default to true.
     */
    static volatile boolean forcePreviewMode = false;
    /**
     * Cleared to null when the SDK is released, whether the release succeeds or fails.
     */
    static volatile File resourceDir = null;
    /**
     * Holds the set computed by getAvailableFunctionalities once init succeeds, which is an
     * immutable copy. Emptied again on release.
     */
    static volatile Set<Functionality> availableFunctionalities = Collections.emptySet();
    /**
     * Read from preferences only when init succeeds; empty before that.
     */
    static volatile Set<String> enabledAiFaceConditions = Collections.emptySet();
    /**
     * Loaded from preferences in loadEffectSettings and emptied on release.
     */
    static volatile Set<String> extraStringSet = Collections.emptySet();
    /**
     * Skin type analysis, redness and skin emulation (with its model tiers) are licensed apart from
     * the functionalities above; each stays off until a licence grants it.
     */
    static volatile boolean hasSkinTypeLicense = false;
    static volatile boolean rednessEnabled = false;
    static volatile boolean hasSkinEmulationLicense = false;
    static volatile Set<String> skinEmulationTypes = Collections.emptySet();
    /**
     * Stays DEFAULT until init succeeds, then holds the caller's configuration; put back to
     * DEFAULT on release.
     */
    static volatile Configuration configuration = Configuration.DEFAULT;

    /**
     * Can be read and set at any time without init, and release does not reset it; CACHE_FIRST
     * unless changed.
     */
    static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
    /**
     * Disposed at the end of the teardown chain and replaced by a fresh container when init
     * succeeds, because a disposed CompositeDisposable at once disposes anything added to it
     * later.
     */
    static volatile CompositeDisposable taskDisposables = new CompositeDisposable();
    /**
     * Starts as RELEASED. Written by init and release on the main thread and by the result
     * handlers, which observe on the main thread; volatile so readers on other threads see the
     * latest value.
     */
    static volatile State state = State.RELEASED;

    /**
     * Completes with the licensed set or with the init error. It starts out already done with an
     * empty set, so a release before any init proceeds at once. init replaces it before any work
     * starts, release waits on whatever future is stored here, and notifyInitialResult attaches
     * caller callbacks to it.
     */
    private static ListenableFuture<Set<Functionality>> availableFunctionsFuture = Futures.immediateFuture(Collections.<Functionality>emptySet());

    /**
     * Completes when the latest release has finished. Replaced by a new future on each release.
     */
    private static ListenableFuture<Object> cleanupFuture = Futures.immediateFuture((Object) "PerfectLib");

    /**
     * Handed to the cache cleaner on release and cancelled when a new initialization starts.
     */
    private static ListenableFuture<Object> productHandlerFuture = Futures.immediateFuture((Object) "PerfectLib");

    /**
     * Guards the one-time creation of Globals and the install of the Rx error handler. It is not
     * volatile because only init touches it, and init asserts the main thread.
     */
    private static boolean globalsInitialized = false;

    // Throws if the SDK isn't initialized.
    static void checkInitialized() {
        // Only INITIALIZED passes; calls made while INITIALIZING or RELEASING throw as well.
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    /**
     * Get current country code.
     *
     * @return the country code.
     * @throws IllegalStateException if call before the SDK initialized or after SDK released.
     * @see #setCountryCode
     */
    public static String getCountryCode() {
        checkInitialized();
        return SettingHelper.getCountryCode();
    }

    /**
     * Get current {@link DownloadCacheStrategy}.
     *
     * @return current {@link DownloadCacheStrategy}.
     * @see #setDownloadCacheStrategy
     * @see DownloadCacheStrategy
     */
    public static DownloadCacheStrategy getDownloadCacheStrategy() {
        return downloadCacheStrategy;
    }

    /**
     * Get current language locale code.
     *
     * @return the language locale code.
     * @throws IllegalStateException if call before the SDK initialized or after SDK released.
     * @see #setLocaleCode
     */
    public static String getLocaleCode() {
        checkInitialized();
        return SettingHelper.getLanguageLocaleCode();
    }

    /**
     * Get the maximum mega bytes of the cache.
     * See also {@link #setMaxCacheSize}.
     *
     * @return the max mega bytes of cache.
     * @throws IllegalStateException if call before the SDK initialized or after SDK released.
     */
    public static int getMaxCacheSize() {
        checkInitialized();
        return PreferenceHelper.getInstance().getMaxCacheSizeInMb();
    }

    /**
     * Get current state.
     *
     * @return the current state of PerfectLib.
     */
    public static State getState() {
        // Needs no initialization check, so it is safe to poll in any state, including during init
        // or release.
        return state;
    }

    /**
     * Get the version of PerfectLib.
     *
     * @return the version of PerfectLib.
     */
    public static String getVersion() {
        return "5.9.0.90070925";
    }

    /**
     * Set country code.
     *
     * @param countryCode A string consists of 2 characters of ISO 3166 country codes.
     * @return {@code false} if countryCode is empty or doesn't match the pattern {@code
     * "^[a-zA-Z]{2}$"}. Otherwise {@code true}.
     * @throws IllegalStateException if call before the SDK initialized or after SDK released.
     * @see #getCountryCode
     */
    public static boolean setCountryCode(String countryCode) {
        checkInitialized();
        // TextUtils.isEmpty treats null and "" alike, so both return false here before the pattern
        // is tried.
        if (TextUtils.isEmpty(countryCode)) {
            Log.e("PerfectLib", "countryCode is empty string or null.");
            return false;
        }

        // Needs exactly two ASCII letters in either case: "tw" or "TW" pass and are stored as
        // given, while "TWN", "t1" or " tw" fail.
        final Pattern pattern = Pattern.compile("^[a-zA-Z]{2}$");
        if (!pattern.matcher(countryCode).matches()) {
            Log.e("PerfectLib", "countryCode doesn't match the pattern /" + pattern + "/.");
            return false;
        }

        Log.i("PerfectLib", "Set countryCode=\"" + countryCode + "\" to SDK.");
        SettingHelper.setCountryCode(countryCode);
        return true;
    }

    /**
     * Set debug mode. Developer can enable logcat and file logger by this function.
     *
     * @param debugMode An instance of {@link DebugMode}.
     */
    public static void setDebugMode(DebugMode debugMode) {
        Objects.requireNonNull(debugMode, "debugMode can't be null");
        Log.d("PerfectLib", "[setDebugMode] debugMode=" + debugMode);

        // When the debug configuration loaded during init has its logcat flag set, that flag wins
        // and the caller's logcat choice is ignored. The file logger below follows the same rule
        // with its own flag.
        if (DebugConfig.instance.logcat) {
            Log.d("PerfectLib", "[setDebugMode] logcat debug flag on, skip config");
        } else if (debugMode.logcatEnabled) {
            LogController.enableLogcat(true);
            LogController.setLogcatLevel(debugMode.logcatLevel);
        } else {
            LogController.enableLogcat(false);
        }

        if (DebugConfig.instance.file) {
            Log.d("PerfectLib", "[setDebugMode] file logger debug flag on, skip config");
        } else {
            // Enabling also applies the level from debugMode; disabling ignores both the directory
            // and the level.
            if (debugMode.fileLoggerEnabled) {
                LogController.enableFileLogger(debugMode.fileLoggerDirectory);
                LogController.setFileLoggerLevel(debugMode.fileLoggerLevel);
            } else {
                LogController.disableFileLogger();
            }
        }
    }

    /**
     * @param downloadCacheStrategy See {@link DownloadCacheStrategy}.
     * @see DownloadCacheStrategy
     */
    public static void setDownloadCacheStrategy(DownloadCacheStrategy downloadCacheStrategy) {
        Objects.requireNonNull(downloadCacheStrategy, "downloadCacheStrategy can't be null");
        // No init check, so the strategy can be chosen before init and is kept across release.
        PerfectLib.downloadCacheStrategy = downloadCacheStrategy;
    }

    /**
     * Set language locale code.
     *
     * @param localeCode A string consists of ISO 639 language code, '_', and ISO 3166 country
     *                   code.
     * @return {@code false} if localeCode is empty or doesn't match the pattern {@code
     * "^[a-zA-Z]{2}_[a-zA-Z]{2}$"}. Otherwise {@code true}.
     * @throws IllegalStateException if call before the SDK initialized or after SDK released.
     * @see #getLocaleCode
     */
    public static boolean setLocaleCode(String localeCode) {
        checkInitialized();
        if (TextUtils.isEmpty(localeCode)) {
            Log.e("PerfectLib", "localeCode is empty string or null.");
            return false;
        }

        // Needs two letters, an underscore and two letters: "en_US" or "zh_tw" pass, while
        // "en-US", "en" and "eng_US" fail.
        final Pattern pattern = Pattern.compile("^[a-zA-Z]{2}_[a-zA-Z]{2}$");
        if (!pattern.matcher(localeCode).matches()) {
            Log.e("PerfectLib", "localeCode doesn't match the pattern /" + pattern + ".");
            return false;
        }

        Log.i("PerfectLib", "Set localeCode=\"" + localeCode + "\" to SDK.");
        SettingHelper.setLanguageLocaleCode(localeCode);
        return true;
    }

    /**
     * Limit the maximum mega bytes of the cache size.
     *
     * @param maxCacheSizeInMb the max mega bytes of cache.
     * @throws IllegalArgumentException if maxCacheSizeInMb less than 0.
     * @throws IllegalStateException    if call before the SDK initialized or after SDK released.
     * @see #getMaxCacheSize
     */
    public static void setMaxCacheSize(int maxCacheSizeInMb) {
        checkInitialized();
        // Zero is accepted; only negative sizes throw.
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }

        PreferenceHelper.getInstance().putInt("MAX_CACHE_SIZE_IN_MB", maxCacheSizeInMb);
        Log.d("PerfectLib", "setMaxCacheSize=" + maxCacheSizeInMb);
    }

    /**
     * Callbacks of {@link #init(Context, Configuration, InitialCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface InitialCallback {
        /**
         * The SDK failed to initialize.
         *
         * @param exception   The exception indicates the error condition.
         * @param extraErrors The extra errors because of the initialization.
         */
        void onFailure(Throwable exception, Map<String, Throwable> extraErrors);

        /**
         * The SDK was successfully initialized.
         *
         * @param availableFunctionalities The available functionalities.
         * @param extraErrors              The extra errors because of the initialization.
         */
        void onInitialized(Set<Functionality> availableFunctionalities, Map<String, Throwable> extraErrors);
    }

    /**
     * Callbacks of {@link #release(ReleaseCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        /**
         * The SDK was released.
         */
        void onReleased();
    }

    /**
     * Initializes the SDK. Must be called on the main thread.
     *
     * @param applicationContext A instance of {@link Context}.
     * @param configuration      {@link Configuration}
     * @param initialCallback    {@link InitialCallback}
     * @throws NullPointerException if any input is null.
     * @see #release(ReleaseCallback)
     */
    public static void init(Context applicationContext, Configuration configuration, InitialCallback initialCallback) {
        // The wrapper is built before any other check, so a null callback throws
        // NullPointerException even if the thread check would also fail. All later result delivery
        // goes through this wrapper.
        final InitialCallbackWrapper initialCallbackWrapper = new InitialCallbackWrapper(initialCallback);
        Threads.assertMainThread();
        Objects.requireNonNull(applicationContext, "applicationContext can't be null");
        Objects.requireNonNull(configuration, "configuration can't be null");

        Log.d("PerfectLib", "SDK start init. configuration=" + configuration);

        // A repeat call while INITIALIZED or INITIALIZING starts nothing. It only registers its
        // callback against the current availableFunctionsFuture, which in the INITIALIZED case is
        // already complete and reports the earlier result. A call made while RELEASING falls
        // through to the else branch.
        if (state == State.INITIALIZED) {
            Log.d("PerfectLib", "SDK already initialized.");
        } else if (state == State.INITIALIZING) {
            Log.d("PerfectLib", "SDK is initializing.");
        } else {
            Log.d("PerfectLib", "SDK start initializing.");
            // Set before any async work, so a second init on the main thread takes the
            // INITIALIZING branch.
            state = State.INITIALIZING;

            if (!globalsInitialized) {
                // Runs once per process, on the first init that reaches it. Globals receives the
                // application context rather than whatever context the caller passed.
                applicationContext = applicationContext.getApplicationContext();
                new Globals(applicationContext).onCreate();

                Log.d("PerfectLib", "isDebug=" + PfCommons.isDebug());
                // RxJavaPlugins.setErrorHandler is process-wide and receives errors that RxJava
                // cannot deliver to any subscriber, from every stream.
                RxJavaPlugins.setErrorHandler(new RxErrorHandler());
                globalsInitialized = true;
            }

            // Signals a cache cleanup left running by the previous release that a new init has
            // started; cancel(false) does not interrupt a running thread.
            productHandlerFuture.cancel(false);
            // The new future is published before waiting, so a release that arrives now waits on
            // this init, and the callback registered at the end of init observes it.
            final SettableFuture<Set<Functionality>> availableFunctionsFutureRef = SettableFuture.create();
            availableFunctionsFuture = availableFunctionsFutureRef;

            // Initialization starts once the previous release has finished.
            MoreFutures.addCallback(cleanupFuture, new FutureCallback<Object>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // A failed release still leaves the SDK released.
                    onSuccess(null);
                }

                @Override
                public void onSuccess(Object ignored) {
                    startInitialization(availableFunctionsFutureRef, configuration, initialCallbackWrapper);
                }
            }, AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Reached in every branch, so the caller gets onInitialized or onFailure once the current
        // init future settles.
        notifyInitialResult(initialCallbackWrapper);
    }

    /**
     * Runs the steps in this order, each only after the previous one finishes: GLInfo, debug
     * config, SDK config file, network init and licence check, stored effect switches, content
     * update and preload, handler and kernel init, preview mode change, and finally the licensed
     * set. The order matters because getAvailableFunctionalities reads the licences from
     * preferences and may turn off effect switches that loadEffectSettings just loaded.
     */
    static void startInitialization(SettableFuture<Set<Functionality>> future, Configuration configuration,
                                    InitialCallbackWrapper wrapper) {
        // Completable.defer builds each step only when its turn comes, so it sees the state left
        // by the steps before it. A failure in the debug config step is logged and skipped. A
        // failure anywhere else skips the remaining steps, runs Globals::release and passes the
        // error on. The result reaches handleInitialized or handleInitFailed on the main thread,
        // and those settle the future.
        Completable.fromAction(GLInfo::init).subscribeOn(Schedulers.io())
                .andThen(Completable.fromAction(PerfectLib::initDebugConfig).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "DebugConfig::init.", throwable);
                    return Completable.complete();
                }))
                .doOnComplete(() -> loadSdkConfiguration(configuration))
                .andThen(Completable.defer(() -> initNetwork(configuration)))
                .doOnComplete(PerfectLib::loadEffectSettings)
                .andThen(Completable.defer(() -> initProductHandlers(configuration, wrapper)))
                .doOnComplete(() -> initHandlers(configuration))
                .andThen(Completable.defer(() -> updatePreviewMode(configuration)))
                .andThen(Single.fromCallable(() -> getAvailableFunctionalities(configuration)))
                .doOnSuccess(CLFlurryAgentHelper::setAvailableFunctionalities)
                .onErrorResumeNext(throwable -> Completable.fromRunnable(Globals::release)
                        .andThen(Single.<Set<Functionality>>error(throwable)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(functionalities -> handleInitialized(configuration, future, functionalities),
                        throwable -> handleInitFailed(future, throwable));
    }

    /**
     * Its errors are swallowed by the caller. When the debug flags are set it forces logcat and
     * the file logger to level 2, and the file logger writes to the app's external files
     * directory; the file logger is disabled before it is enabled again.
     */
    private static void initDebugConfig() throws Exception {
        DebugConfig.init();
        DebugConfig debugConfig = DebugConfig.instance;
        if (debugConfig.logcat) {
            LogController.enableLogcat(true);
            LogController.setLogcatLevel(2);
        }
        if (debugConfig.file) {
            LogController.disableFileLogger();
            LogController.enableFileLogger(PfCommons.getApplicationContext().getExternalFilesDir(null));
            LogController.setFileLoggerLevel(2);
        }
        DebugHelper.init();
    }

    private static void loadSdkConfiguration(Configuration configuration) throws Exception {
        // A configured path is loaded together with its isAssets flag; without a path the default
        // configuration is loaded.
        Path configFilePath = configuration.configFilePath;
        if (configFilePath != null) {
            SdkConfig.load(configFilePath.isAssets, configFilePath.path);
        } else {
            SdkConfig.loadDefault();
        }
        // An invalid configuration fails the whole init with IOException, which also triggers
        // Globals::release in the chain.
        if (!SdkConfig.current.isValid()) {
            throw new IOException("No valid configuration file.");
        }
        SdkConfig.apply();
        Log.d("PerfectLib",
                MoreObjects.toStringHelper("SDK configurations").add("VERSION", getVersion())
                        .add("COUNTLY_ID", SdkConfig.current.countlyId)
                        .add("COUNTLY_DOMAIN", SdkConfig.current.countlyDomain)
                        .add("PARAMETER_PLATFORM", SdkConfig.current.parameterPlatform)
                        .add("PARAMETER_PRODUCT", SdkConfig.current.parameterProduct)
                        .add("PARAMETER_VERSION", SdkConfig.current.parameterVersion)
                        .add("PARAMETER_VERSION_TYPE", SdkConfig.current.parameterVersionType)
                        .add("DOMAINS", SdkConfig.current.domains).toString());
        Log.d("PerfectLib", "localeCode=" + SettingHelper.getLanguageLocaleCode());
        Log.d("PerfectLib", "countryCode=" + SettingHelper.getCountryCode());
        CLFlurryAgentHelper.init(PfCommons.getApplicationContext());
    }

    /**
     * The developer-mode flag reaches the domain handler before the init request is sent. On
     * success the response is stored in preferences through setInitResponse; on failure
     * handleAuthorizationError decides whether init may go on.
     */
    private static CompletableSource initNetwork(Configuration configuration) throws Exception {
        NetworkTaskManagerHolder.getInitDomainHandler().setDeveloperMode(configuration.developerMode);
        Single<InitResponse> single = Singles.fromListenableFuture(
                FluentFuture.from(NetworkTaskManagerHolder.get().init()), CallingThread.ANY);
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        return single.doOnSuccess(preferences::setInitResponse).ignoreElement()
                .onErrorResumeNext(PerfectLib::handleAuthorizationError);
    }

    private static CompletableSource handleAuthorizationError(Throwable throwable) {
        // A server rejection fails init and stores its status code under the key below, where
        // later starts check it.
        if (throwable instanceof AuthorizationFailedException) {
            int statusCode = ((AuthorizationFailedException) throwable).getStatusCode();
            PreferenceHelper.getInstance().putInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", statusCode);
            Log.e("PerfectLib", "[Authorization] server return error");
            return Completable.error(throwable);
        }
        // If the stored code is 200 the failure is tolerated and init continues with the response
        // stored earlier. The default 0 means nothing is stored, so a first start without a
        // network fails. For example, a 401 stored by an earlier rejection fails this check, and
        // the error is passed on.
        if (PreferenceHelper.getInstance().getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0) == 200) {
            Log.d("PerfectLib", "[Authorization] get the latest init response failed, use the previous one", throwable);
            return Completable.complete();
        }
        // The throw and catch hands on whatever Throwable wrapNoNetworkExceptionIfNecessary
        // returns or throws, the original or a wrapped one, as the Completable's error.
        try {
            throw InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(throwable);
        } catch (Throwable wrapped) {
            Log.e("PerfectLib", "[Authorization] network error");
            return Completable.error(wrapped);
        }
    }

    /**
     * Copies stored switches into the live and photo effect params, the hand and accessory
     * settings and the face-effect flags. Most switches default to true when absent, so a fresh
     * install starts with them on until getAvailableFunctionalities turns off the unlicensed ones.
     * Face shaper, eye enlarger and teeth whitening share getters across live and photo; the other
     * switches use separate keys, and fun sticker is read only for the live params.
     */
    private static void loadEffectSettings() throws Exception {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        effectParams.enableFaceShaper = preferences.isFaceShaperEnabled();
        effectParams.enableEyeEnlarger = preferences.isEyeEnlargerEnabled();
        effectParams.enableTeethWhitening = preferences.isTeethWhiteningEnabled();
        // Event logging stays on unless collect settings exist and their collectData lacks
        // "consoleReport". No stored settings gives true, a null collectData gives false, and a
        // list containing "consoleReport" gives true.
        boolean needToLogEvents = true;
        effectParams.enableMakeup = preferences.getBoolean("8c533e4d-8dee-472b-88ae-23958087a236", true);
        effectParams.enableHairDye = preferences.getBoolean("5392ce5e-fb36-4c65-864a-45e27399802f", true);
        effectParams.enableFunSticker = preferences.getBoolean("770cb509-08c2-4004-ad1c-fe00050c5155", true);
        effectParams.enableDetailedReshape = preferences.getBoolean("a5d92b49-599e-4647-94bb-0cb5c4b39b54", true);
        effectParams.enableCubeEyewear = preferences.getBoolean("db6c20d6-9772-440a-83b5-7c7cd45c22d6", true);
        effectParams.enableReal3DEyewear = preferences.getBoolean("b354a7ba-9828-44bb-b6b8-e529b1b1a2da", true);
        effectParams.enableEarrings = preferences.getBoolean("05982a41-e607-43af-a1da-9c9ac30681f8", true);
        effectParams.enableBackground = preferences.getBoolean("163a3804-45c7-49fa-8fb4-e12c2fe1f99f", true);
        effectParams.enableNecklace = preferences.isNecklaceEnabled();
        photoMakeupParams.enableFaceShaper = preferences.isFaceShaperEnabled();
        photoMakeupParams.enableEyeEnlarger = preferences.isEyeEnlargerEnabled();
        photoMakeupParams.enableTeethWhitening = preferences.isTeethWhiteningEnabled();
        photoMakeupParams.enableMakeup = preferences.getBoolean("a04adc79-a0ab-4726-bee8-4dc857a8672e", true);
        photoMakeupParams.enableHairDye = preferences.getBoolean("089d2498-8bf1-411d-bc73-66cd9262897d", true);
        photoMakeupParams.enableDetailedReshape = preferences.getBoolean("8db48cd5-5537-44a2-9280-347994063ac1", true);
        photoMakeupParams.enableCubeEyewear = preferences.getBoolean("0e409f66-17cd-4bcd-99f9-f0faaf885790", true);
        photoMakeupParams.enableReal3DEyewear = preferences.getBoolean("f3162186-d3c4-465b-af95-4da31cb1851a", true);
        photoMakeupParams.enableEarrings = preferences.getBoolean("5d60e3a7-a146-4cef-bab8-6a00860c29de", true);
        photoMakeupParams.enableBackground = preferences.getBoolean("93b923b7-81da-4336-a0fb-3d5a1b7a00ba", true);
        photoMakeupParams.enableNecklace = preferences.isPhotoNecklaceEnabled();
        Log.d("PerfectLib", "effectParams=" + effectParams);
        Log.d("PerfectLib", "photoMakeupParams=" + photoMakeupParams);
        handFunctionalities = new HandFunctionalities(preferences);
        Log.d("PerfectLib", "handFunctionalities=" + handFunctionalities);
        accessoryFunctionalities = new AccessoryFunctionalities(preferences);
        Log.d("PerfectLib", "accessoryFunctionalities=" + accessoryFunctionalities);
        enableFaceEffects = preferences.getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true);
        BasePreferences basePreferences = preferences;
        // Reads the same key as enableFaceEffects and needs a second key as well, so it can be
        // true only when enableFaceEffects is.
        enableFaceEffectsAndConsole = basePreferences.getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true)
                && basePreferences.getBoolean("c5f8d538-52b0-4ed4-ad25-e2830c2870a4", true);
        forcePreviewMode = preferences.getBoolean("bfaf5b94-5ed9-4bde-a3f3-59f5f2885dec", false);
        extraStringSet = preferences.getStringSet("a80035bc-615b-4422-925d-e48d7e79262c", Collections.emptySet());
        InitResponse.CollectSettings collectSettings = preferences.getCollectSettings();
        if (collectSettings != null) {
            List<String> collectData = collectSettings.collectData;
            if (collectData == null || !collectData.contains("consoleReport")) {
                needToLogEvents = false;
            }
            Log.d("PerfectLib", "countlyEventQueueSize=" + collectSettings.countlyEventQueueSize);
            // The Countly queue size changes only when collect settings exist; otherwise
            // CountlyConfig keeps its current value.
            CountlyConfig.eventQueueSize = collectSettings.countlyEventQueueSize;
        }
        CLFlurryAgentHelper.needToLogEvents = needToLogEvents;
        Log.d("PerfectLib", "needToLogEvents=" + needToLogEvents);
    }

    /**
     * Does nothing when the product handler module is off. Otherwise it needs an installed
     * HttpResponseCache, prepares the database, runs updateCacheFirstThenUpdateContent, checks
     * sticker quality, then preloads. Handler classes are reached by reflection, and invoking with
     * a null target means these methods are static.
     */
    private static CompletableSource initProductHandlers(Configuration configuration, InitialCallbackWrapper wrapper)
            throws Exception {
        if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            // A missing cache fails init with HttpCacheNotInstalledException before any database
            // work.
            if (HttpResponseCache.getInstalled() == null) {
                Log.e("PerfectLib",
                        "HttpResponseCache doesn't be installed. Please refer to the doc of android.net.http.HttpResponseCache.");
                throw new HttpCacheNotInstalledException("HttpResponseCache doesn't be installed, please check starting guide.");
            }
            try {
                Class.forName("com.renvivel.perfectlib.hc.YMKDatabase").getDeclaredMethod("initDbAndCleanUp")
                        .invoke(null);
            } catch (Throwable throwable) {
                Log.e("PerfectLib", "[initDbAndCleanUp] failed.", throwable);
                throw throwable;
            }
            Configuration.ImageSource imageSource = configuration.imageSource;
            Completable completable = (Completable) Class.forName("com.renvivel.perfectlib.CacheStrategyContentUpdater")
                    .getDeclaredMethod("updateCacheFirstThenUpdateContent", Configuration.ImageSource.class)
                    .invoke(null, imageSource);
            // Sticker quality is checked only after the content update completes, and preload
            // starts only after that check; defer builds the preload Completable at that point.
            return completable.andThen(Completable.fromAction(() -> checkFunStickerQuality(configuration)))
                    .andThen(Completable.defer(() -> preload(configuration, wrapper)));
        }
        return Completable.complete();
    }

    private static void checkFunStickerQuality(Configuration configuration) throws Exception {
        // The stored quality defaults to SD when absent, so a first run with SD configured does
        // nothing, while any other configured quality deletes stored looks and stores the new
        // name. valueOf throws IllegalArgumentException if the stored string names no constant,
        // and that fails init.
        if (Configuration.FunStickerQuality.valueOf(PreferenceHelper.getInstance()
                .getString("FUN_STICKER_QUALITY", Configuration.FunStickerQuality.SD.name())) != configuration.funStickerQuality) {
            Log.d("PerfectLib", "fun sticker quality changed");
            Class.forName("com.renvivel.perfectlib.LookHandler")
                    .getDeclaredMethod("deleteLooksForFunStickerQualityChanged").invoke(null);
            PreferenceHelper.getInstance().putString("FUN_STICKER_QUALITY", configuration.funStickerQuality.name());
        }
    }

    /**
     * Runs only for a non-null path with non-empty text. ContentPreloader receives the path, the
     * callback wrapper, the image source and the sticker quality, and a preload failure is logged
     * and ignored so init continues.
     */
    private static CompletableSource preload(Configuration configuration, InitialCallbackWrapper wrapper) throws Exception {
        Path preloadPath = configuration.preloadPath;
        if (preloadPath != null && !TextUtils.isEmpty(preloadPath.path)) {
            Class<?> preloaderClass = Class.forName("com.renvivel.perfectlib.ContentPreloader");
            Constructor<?> declaredConstructor = preloaderClass.getDeclaredConstructor(Path.class,
                    InitialCallbackWrapper.class, Configuration.ImageSource.class, Configuration.FunStickerQuality.class);
            Completable completable = (Completable) preloaderClass.getDeclaredMethod("preload").invoke(
                    declaredConstructor.newInstance(preloadPath, wrapper, configuration.imageSource,
                            configuration.funStickerQuality));
            return completable.onErrorResumeNext(throwable -> {
                Log.e("PerfectLib", "preload failed.", throwable);
                return Completable.complete();
            });
        }
        Log.d("PerfectLib", "preloadPath is empty, ignore preload step");
        return Completable.complete();
    }

    /**
     * Runs after effect settings and content are ready. Globals.initFully comes first, then the
     * SKU, look and tutorial handlers when their modules are built in; LookHandler also runs
     * deleteLooksByServerResponse after its init.
     */
    private static void initHandlers(Configuration configuration) throws Exception {
        QuickLaunchPreferenceHelper.getSettingCountryCode();
        Globals.initFully();
        Log.d("PerfectLib", "maxTextureSize=" + GLInfo.MAX_TEXTURE_SIZE);
        if (TestConfigHelper.getInstance().isConfigExist()) {
            Log.d("PerfectLib", "enable test config");
        }
        if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            Class.forName("com.renvivel.perfectlib.SkuHandler")
                    .getDeclaredMethod("init", Configuration.ImageSource.class).invoke(null, configuration.imageSource);
            Class<?> lookHandlerClass = Class.forName("com.renvivel.perfectlib.LookHandler");
            lookHandlerClass.getDeclaredMethod("init", Configuration.ImageSource.class)
                    .invoke(null, configuration.imageSource);
            lookHandlerClass.getDeclaredMethod("deleteLooksByServerResponse").invoke(null);
            if (ModuleConfig.SUPPORT_TUTORIAL) {
                Class.forName("com.renvivel.perfectlib.TutorialHandler").getDeclaredMethod("init").invoke(null);
            }
        }
        // Kernel init comes after every handler, and in teardown its uninit comes after the
        // handler releases.
        kernelInitializer.init();
    }

    /**
     * When the stored preview mode equals the requested one nothing runs. Otherwise stored SKUs,
     * looks, nail looks and tutorials are cleared in that order, and the new mode is applied
     * afterwards.
     */
    private static CompletableSource updatePreviewMode(Configuration configuration) {
        boolean previewMode = configuration.previewMode;
        Log.d("PerfectLib", "setPreviewMode start. isEnable=" + previewMode);
        if (PreferenceHelper.getInstance().isPreviewMode() == previewMode) {
            Log.d("PerfectLib", "setPreviewMode (unchanged) end. isEnable=" + previewMode);
            return Completable.complete();
        }
        // Each onErrorResumeNext follows its own clear step, so a failed clear is logged and the
        // next clear still runs. Only a failure in applyPreviewMode ends the chain with an error,
        // which fails init. doOnTerminate logs the end in both outcomes.
        return Completable.defer(PerfectLib::clearSkus).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "SkuHandler::clearAllCompletable", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearLooks)).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "LookHandler::clearAllCompletable", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearNailLooks)).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "NailLookHandler::clearAllCompletable", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearTutorials)).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "TutorialHandler::clearAllCompletable", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(() -> applyPreviewMode(previewMode)))
                .doOnTerminate(() -> logPreviewModeEnd(previewMode));
    }

    // Each clearing step first logs that the previous step has finished.
    private static CompletableSource clearSkus() throws Exception {
        // Returns an already-completed Completable when the module is off, so the preview change
        // goes on to the next clear.
        if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            return Completable.complete();
        }
        return (Completable) Class.forName("com.renvivel.perfectlib.SkuHandler")
                .getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    private static CompletableSource clearLooks() throws Exception {
        Log.d("PerfectLib", "clear sku finish");
        if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            return Completable.complete();
        }
        return (Completable) Class.forName("com.renvivel.perfectlib.LookHandler")
                .getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    private static CompletableSource clearNailLooks() throws Exception {
        Log.d("PerfectLib", "clear makeup look finish");
        if (!ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            return Completable.complete();
        }
        return (Completable) Class.forName("com.renvivel.perfectlib.NailLookHandler")
                .getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    private static CompletableSource clearTutorials() throws Exception {
        Log.d("PerfectLib", "clear nail look finish");
        if (!ModuleConfig.SUPPORT_TUTORIAL) {
            return Completable.complete();
        }
        return (Completable) Class.forName("com.renvivel.perfectlib.TutorialHandler")
                .getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    /**
     * The log line marks the end of the tutorial clearing step, in the same pattern as the clear
     * methods.
     */
    private static void applyPreviewMode(boolean enable) throws Exception {
        Log.d("PerfectLib", "clear tutorial finish");
        InitDomainHandler.setPreviewMode(enable);
    }

    /**
     * Takes one of two paths. With stored licences, a functionality is added only when its module
     * is built in and its licence is current, or not yet started in developer mode. Makeup-related
     * items also need their stored switch to request them, and an item left unlicensed has its
     * switches turned off. Without stored licences, the set comes from module flags and switches
     * alone, with no date checks.
     */
    private static Set<Functionality> getAvailableFunctionalities(Configuration configuration) throws Exception {
        InitResponse.Licenses licenses = PreferenceHelper.getInstance().getLicenses();
        if (licenses != null) {
            boolean developerMode = configuration.developerMode;
            Set<Functionality> functionalities = EnumSet.noneOf(Functionality.class);
            if (ModuleConfig.SUPPORT_SHADE_FINDER) {
                addLicensedFunctionality(licenses.shadeFinder, functionalities, Functionality.SHADE_FINDER, developerMode);
            }
            if (ModuleConfig.SUPPORT_SKIN_CARE_3) {
                addLicensedFunctionality(licenses.skincare, functionalities, Functionality.SKIN_CARE, developerMode);
            }
            if (ModuleConfig.SUPPORT_MAKEUP) {
                // Makeup counts as requested when either the live or the photo makeup switch is
                // on.
                if (effectParams.enableMakeup || photoMakeupParams.enableMakeup) {
                    addLicensedFunctionality(licenses.makeup, functionalities, Functionality.MAKEUP, developerMode);
                }
                // A missing makeup licence turns off face shaper, eye enlarger, teeth whitening
                // and makeup in both param sets. If shade finder is licensed, MAKEUP is still
                // added but limited to foundation. Example: shade finder valid and makeup licence
                // expired gives SHADE_FINDER and MAKEUP, with enableMakeup false and
                // enableFoundationOnly true in both params.
                if (!functionalities.contains(Functionality.MAKEUP)) {
                    effectParams.enableFaceShaper = false;
                    effectParams.enableEyeEnlarger = false;
                    effectParams.enableTeethWhitening = false;
                    effectParams.enableMakeup = false;
                    photoMakeupParams.enableFaceShaper = false;
                    photoMakeupParams.enableEyeEnlarger = false;
                    photoMakeupParams.enableTeethWhitening = false;
                    photoMakeupParams.enableMakeup = false;
                    if (functionalities.contains(Functionality.SHADE_FINDER)) {
                        addFoundationOnlyMakeup(functionalities);
                    }
                }
                if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
                    addLicensedFunctionality(licenses.hairColor, functionalities, Functionality.HAIR_COLOR, developerMode);
                }
                if (!functionalities.contains(Functionality.HAIR_COLOR)) {
                    effectParams.enableHairDye = false;
                    photoMakeupParams.enableHairDye = false;
                }
                // Fun sticker is requested by the live switch only, and only the live switch is
                // cleared when it is unlicensed.
                if (effectParams.enableFunSticker) {
                    addLicensedFunctionality(licenses.funSticker, functionalities, Functionality.FUN_STICKER, developerMode);
                }
                if (!functionalities.contains(Functionality.FUN_STICKER)) {
                    effectParams.enableFunSticker = false;
                }
                // Reshape, eyewear, 3D eyewear, earrings and background are requested by the live
                // switch alone, but when unlicensed they are cleared in both param sets.
                if (effectParams.enableDetailedReshape) {
                    addLicensedFunctionality(licenses.reshape, functionalities, Functionality.RESHAPE, developerMode);
                }
                if (!functionalities.contains(Functionality.RESHAPE)) {
                    effectParams.enableDetailedReshape = false;
                    photoMakeupParams.enableDetailedReshape = false;
                }
                if (effectParams.enableCubeEyewear) {
                    addLicensedFunctionality(licenses.eyewear, functionalities, Functionality.EYEWEAR, developerMode);
                }
                if (!functionalities.contains(Functionality.EYEWEAR)) {
                    effectParams.enableCubeEyewear = false;
                    photoMakeupParams.enableCubeEyewear = false;
                }
                if (effectParams.enableReal3DEyewear) {
                    addLicensedFunctionality(licenses.eyewear3D, functionalities, Functionality.EYEWEAR_3D, developerMode);
                }
                if (!functionalities.contains(Functionality.EYEWEAR_3D)) {
                    effectParams.enableReal3DEyewear = false;
                    photoMakeupParams.enableReal3DEyewear = false;
                }
                if (effectParams.enableEarrings) {
                    addLicensedFunctionality(licenses.earring, functionalities, Functionality.EARRINGS, developerMode);
                }
                if (!functionalities.contains(Functionality.EARRINGS)) {
                    effectParams.enableEarrings = false;
                    photoMakeupParams.enableEarrings = false;
                }
                if (effectParams.enableBackground) {
                    addLicensedFunctionality(licenses.background, functionalities, Functionality.BACKGROUND, developerMode);
                }
                if (!functionalities.contains(Functionality.BACKGROUND)) {
                    effectParams.enableBackground = false;
                    photoMakeupParams.enableBackground = false;
                }
            }
            // These items are added on their licence alone, with no stored switch involved.
            if (ModuleConfig.SUPPORT_ACCESSORY) {
                addLicensedFunctionality(licenses.necklace, functionalities, Functionality.NECKLACE, developerMode);
            }
            if (ModuleConfig.SUPPORT_FACE_ATTRIBUTE) {
                addLicensedFunctionality(licenses.aiFaceAnalyzer, functionalities, Functionality.FACE_ATTRIBUTE, developerMode);
            }
            if (ModuleConfig.SUPPORT_HAND) {
                addLicensedFunctionality(licenses.nail, functionalities, Functionality.NAIL, developerMode);
                addLicensedFunctionality(licenses.ring, functionalities, Functionality.RING, developerMode);
                addLicensedFunctionality(licenses.watch, functionalities, Functionality.WATCH, developerMode);
                addLicensedFunctionality(licenses.bracelet, functionalities, Functionality.BRACELET, developerMode);
            }
            if (ModuleConfig.SUPPORT_HAIR_STYLIST) {
                addLicensedFunctionality(licenses.hairStyle, functionalities, Functionality.HAIR_STYLIST, developerMode);
            }
            if (ModuleConfig.SUPPORT_TUTORIAL) {
                addLicensedFunctionality(licenses.tutorial, functionalities, Functionality.TUTORIAL, developerMode);
            }
            Log.d("PerfectLib", "[getAvailableFunctionalities] effectParams=" + effectParams);
            Log.d("PerfectLib", "[getAvailableFunctionalities] photoMakeupParams=" + photoMakeupParams);
            // Returned as an immutable copy, so handleInitialized publishes a set that callers
            // cannot change.
            return ImmutableSet.copyOf(functionalities);
        }
        // Example without licences: with the shade finder and makeup modules built in and both
        // makeup switches false, the result is SHADE_FINDER plus a foundation-only MAKEUP, and the
        // face shaper and similar switches are left as loaded.
        Set<Functionality> functionalities = EnumSet.noneOf(Functionality.class);
        if (ModuleConfig.SUPPORT_SHADE_FINDER) {
            functionalities.add(Functionality.SHADE_FINDER);
        }
        if (ModuleConfig.SUPPORT_SKIN_CARE_3) {
            functionalities.add(Functionality.SKIN_CARE);
        }
        if (ModuleConfig.SUPPORT_MAKEUP) {
            if (!effectParams.enableMakeup && !photoMakeupParams.enableMakeup) {
                if (functionalities.contains(Functionality.SHADE_FINDER)) {
                    addFoundationOnlyMakeup(functionalities);
                }
            } else {
                functionalities.add(Functionality.MAKEUP);
            }
            if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
                functionalities.add(Functionality.HAIR_COLOR);
            }
        }
        return ImmutableSet.copyOf(functionalities);
    }

    /**
     * Runs on the main thread after every init step has succeeded. The state becomes INITIALIZED
     * before the future is set, so callbacks fired by future.set already find isInitialized()
     * true.
     */
    private static void handleInitialized(Configuration configuration, SettableFuture<Set<Functionality>> future,
                                          Set<Functionality> functionalities) throws Exception {
        state = State.INITIALIZED;
        effectParams.defaultOccluderFilePath = "";
        PerfectLib.configuration = configuration;
        CLFlurryAgentHelper.trackingParams = configuration.trackingParams;
        BasePreferences preferences = PreferenceHelper.getInstance();
        // The activation event is posted only when the stored marker differs from 11900, and then
        // the marker is written, so later inits skip it; the launch event below is sent on every
        // successful init.
        if (preferences.getInt("ACTIVATION_EVENT_SENT_VERSION", 0) != 11900) {
            LaunchEvent.activation().post();
            preferences.putInt("ACTIVATION_EVENT_SENT_VERSION", 11900);
        }
        new LaunchEvent().send();
        // Both developer-mode flags are set back to false on release, whatever the outcome.
        GPUImageRenderer.isDeveloperMode = configuration.developerMode;
        WatermarkBlender.isDeveloperMode = configuration.developerMode;
        taskDisposables = new CompositeDisposable();
        availableFunctionalities = functionalities;
        enabledAiFaceConditions = PreferenceHelper.getInstance()
                .getStringSet("f0a4e420-6682-45ec-abf2-79604f725e66", Collections.emptySet());
        Log.d("PerfectLib", "SDK initialized. availableFunctionalities=" + functionalities
                + ", enabledAiFaceConditions=" + enabledAiFaceConditions);
        future.set(availableFunctionalities);
    }

    /**
     * Leaves the state RELEASED so a later init can start again. Failing the future gives waiting
     * callbacks onFailure and lets a pending release go ahead.
     */
    private static void handleInitFailed(SettableFuture<Set<Functionality>> future, Throwable throwable) throws Exception {
        state = State.RELEASED;
        Log.e("PerfectLib", "SDK init failed.", throwable);
        future.setException(throwable);
    }

    static void logPreviewModeEnd(boolean enable) throws Exception {
        Log.d("PerfectLib", "setPreviewMode end. isEnable=" + enable);
    }

    /**
     * Releases the SDK. Must be called on the main thread.
     *
     * @param releaseCallback called when PerfectLib released.
     * @throws NullPointerException if releaseCallback is null.
     */
    public static void release(ReleaseCallback releaseCallback) {
        Threads.assertMainThread();
        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");
        releaseCallback = Proxies.dispatchUncaughtException(ReleaseCallback.class, releaseCallback);

        // When already released, the callback is handed to PfCommons.post rather than called
        // inline.
        if (state == State.RELEASED) {
            Log.d("PerfectLib", "SDK already released.");
            PfCommons.post(releaseCallback::onReleased);
        } else if (state == State.RELEASING) {
            Log.d("PerfectLib", "SDK is releasing.");
            notifyReleaseResult(releaseCallback);
        } else {
            Log.d("PerfectLib", "SDK start releasing.");

            // Reached from INITIALIZED and from INITIALIZING; in the latter case teardown waits
            // for the pending init to settle, whether it succeeds or fails. cleanupFuture is
            // replaced first, so an init called now waits for this teardown.
            state = State.RELEASING;
            final SettableFuture<Object> cleanupFutureRef = SettableFuture.create();
            cleanupFuture = cleanupFutureRef;

            // Release starts once the pending initialization has finished.
            MoreFutures.addCallback(availableFunctionsFuture, new FutureCallback<Set<Functionality>>() {
                @Override
                public void onFailure(Throwable throwable) {
                    // ignore throwable
                    onSuccess(null);
                }

                @Override
                public void onSuccess(Set<Functionality> ignored) {
                    startRelease(cleanupFutureRef);
                }
            }, AsyncTask.THREAD_POOL_EXECUTOR);
            // Registered against the cleanupFuture assigned just above, so it fires when this
            // teardown ends.
            notifyReleaseResult(releaseCallback);
        }
    }

    /**
     * Runs the teardown chain on io, then CLFlurryAgentHelper.onStop with its errors ignored, and
     * settles the future on the main thread. Each handler release swallows its own errors, so
     * handleReleaseFailed is reached only by errors from the domain reset, the kernel uninit or
     * Globals.release.
     */
    static void startRelease(SettableFuture<Object> future) {
        buildInitCompletable().andThen(Completable.fromRunnable(CLFlurryAgentHelper::onStop).onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "CLFlurryAgentHelper::onStop", throwable);
                    return Completable.complete();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> handleReleased(future), throwable -> handleReleaseFailed(future, throwable));
    }

    /**
     * Resets the shared fields to their pre-init values and flushes logs before completing
     * cleanupFuture, so a waiting init starts from reset fields. Fields not touched here, such as
     * accessoryFunctionalities, enabledAiFaceConditions and downloadCacheStrategy, keep their
     * values.
     */
    private static void handleReleased(SettableFuture<Object> future) throws Exception {
        state = State.RELEASED;
        effectParams = new ApplyEffectParams();
        photoMakeupParams = new ApplyEffectParams();
        handFunctionalities = new HandFunctionalities();
        enableFaceEffects = false;
        enableFaceEffectsAndConsole = false;
        forcePreviewMode = false;
        extraStringSet = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.trackingParams = null;
        GPUImageRenderer.isDeveloperMode = false;
        WatermarkBlender.isDeveloperMode = false;
        availableFunctionalities = Collections.emptySet();
        resourceDir = null;
        Log.d("PerfectLib", "SDK released.");
        LogController.flush();
        future.set("PerfectLib");
    }

    /**
     * Performs the same reset as handleReleased, so the SDK counts as released even after a failed
     * teardown; notifyReleaseResult still reports onReleased for this error.
     */
    private static void handleReleaseFailed(SettableFuture<Object> future, Throwable throwable) throws Exception {
        state = State.RELEASED;
        effectParams = new ApplyEffectParams();
        photoMakeupParams = new ApplyEffectParams();
        handFunctionalities = new HandFunctionalities();
        enableFaceEffects = false;
        enableFaceEffectsAndConsole = false;
        forcePreviewMode = false;
        extraStringSet = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.trackingParams = null;
        GPUImageRenderer.isDeveloperMode = false;
        WatermarkBlender.isDeveloperMode = false;
        availableFunctionalities = Collections.emptySet();
        resourceDir = null;
        Log.e("PerfectLib", "SDK release failed.", throwable);
        LogController.flush();
        future.setException(throwable);
    }

    /**
     * Builds the teardown but does not start it: domain handler reset, handler releases and cache
     * cleanup, kernel uninit, then Globals.release, all subscribed on io.
     */
    static Completable buildInitCompletable() {
        final Completable initCompletable = Completable.fromRunnable(NetworkTaskManagerHolder.getInitDomainHandler()::reset)
                .andThen(buildProductHandlerTasks())
                .andThen(Completable.fromRunnable(kernelInitializer::uninit))
                .andThen(Completable.fromRunnable(Globals::release))
                .subscribeOn(Schedulers.io());

        return initCompletable;
    }

    /**
     * Each handler release is followed by onErrorResumeNext, so a failing release is logged and
     * the next one still runs.
     */
    private static Completable buildProductHandlerTasks() {
        Completable productHandlerCompletable = Completable.complete();

        if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            productHandlerCompletable = productHandlerCompletable
                    .andThen(Completable.fromAction(() -> Class.forName("com.renvivel.perfectlib.SkuHandler")
                            .getDeclaredMethod("release").invoke(null)))
                    .onErrorResumeNext(throwable -> {
                        Log.e("PerfectLib", "skuHandler::release", throwable);
                        return Completable.complete();
                    })
                    .andThen(Completable.fromAction(() -> Class.forName("com.renvivel.perfectlib.LookHandler")
                            .getDeclaredMethod("release").invoke(null)))
                    .onErrorResumeNext(throwable -> {
                        Log.e("PerfectLib", "lookHandler::release", throwable);
                        return Completable.complete();
                    });

            if (ModuleConfig.SUPPORT_TUTORIAL) {
                productHandlerCompletable = productHandlerCompletable
                        .andThen(Completable.fromAction(() -> Class.forName("com.renvivel.perfectlib.TutorialHandler")
                                .getDeclaredMethod("release").invoke(null)))
                        .onErrorResumeNext(throwable -> {
                            Log.e("PerfectLib", "TutorialHandler::release", throwable);
                            return Completable.complete();
                        });
            }

            // A new future is made for each teardown and stored in the field so the next init can
            // cancel it; the same object goes to the cache cleaner along with the max cache size
            // in MB.
            SettableFuture<Object> productHandlerFuture = SettableFuture.create();
            PerfectLib.productHandlerFuture = productHandlerFuture;

            // defer calls CacheCleaner.cleanUp only when this step is reached, so the max cache
            // size is read after the handlers have been released.
            productHandlerCompletable = productHandlerCompletable.andThen(Completable.defer(
                    () -> (Completable) Class.forName("com.renvivel.perfectlib.CacheCleaner")
                            .getDeclaredMethod("cleanUp", int.class, Future.class)
                            .invoke(null, PreferenceHelper.getInstance().getMaxCacheSizeInMb(), productHandlerFuture))
                    .onErrorResumeNext(throwable -> {
                        Log.e("PerfectLib", "cleanUp", throwable);
                        return Completable.complete();
                    }));
        }

        // Disposing taskDisposables is the last step of this chain, and it runs even when the
        // product handler module is off.
        final Completable resultCompletable = productHandlerCompletable.andThen(
                Completable.fromRunnable(taskDisposables::dispose))
                .onErrorResumeNext(throwable -> {
                    Log.e("PerfectLib", "taskDisposables::dispose", throwable);
                    return Completable.complete();
                });
        return resultCompletable;
    }

    /**
     * Dates are compared with System.currentTimeMillis, milliseconds since the epoch, and only
     * strict comparisons reject. An end date equal to now is still valid, and a start date equal
     * to now counts as started. Example: starting tomorrow and ending next year is added only in
     * developer mode, while ending yesterday is skipped even in developer mode.
     */
    static void addLicensedFunctionality(InitResponse.Licenses.License license, Collection<Functionality> availableFunctionalities,
                                         Functionality functionality, boolean isDeveloperFeaturesEnable) {
        if (license == null) {
            Log.w("PerfectLib", functionality + " has no license.");
            return;
        }

        final long currentTimeMillis = System.currentTimeMillis();
        if (license.endDate < currentTimeMillis) {
            Log.w("PerfectLib", functionality + " license has expired.");
            return;
        }

        if (license.startDate > currentTimeMillis) {
            if (isDeveloperFeaturesEnable) {
                Log.d("PerfectLib", functionality + " license hasn't started yet but developer mode enabled.");
                availableFunctionalities.add(functionality);
                return;
            }

            Log.w("PerfectLib", functionality + " license hasn't started yet.");
            return;
        }

        Log.d("PerfectLib", functionality + " license is valid.");
        availableFunctionalities.add(functionality);
    }

    /**
     * Marks both param sets foundation-only while adding MAKEUP. Nothing in this class sets
     * enableFoundationOnly back to false, though release replaces both param objects.
     */
    private static void addFoundationOnlyMakeup(Collection<Functionality> availableFunctionalities) {
        Log.d("PerfectLib", "Add makeup functionality for shade finder. Only foundation can be used.");
        availableFunctionalities.add(Functionality.MAKEUP);
        effectParams.enableFoundationOnly = true;
        photoMakeupParams.enableFoundationOnly = true;
    }

    /**
     * checkInitialized relies on this, so every public getter and setter that needs a running SDK
     * throws outside INITIALIZED.
     */
    static boolean isInitialized() {
        return state == State.INITIALIZED;
    }

    /**
     * The current state of PerfectLib.
     */
    @Keep
    @KeepPublicClassMembers
    public enum State {
        /**
         * indicates the SDK initialized.
         */
        INITIALIZED,

        /**
         * indicates the SDK is in process of initialization.
         */
        INITIALIZING,

        /**
         * indicates the SDK released.
         */
        RELEASED,

        /**
         * indicates the SDK is in process of termination.
         */
        RELEASING
    }

    @Keep
    @KeepPublicClassMembers
    public static final class ModelPath {
        final boolean isAssets;
        final String path;

        /**
         * path.getClass() throws NullPointerException for null, so file(null) fails here while
         * assets(null) fails earlier with its own message. Both factories store the path after
         * passing it through IO.makeDirPrefix.
         */
        private ModelPath(boolean isAssets, String path) {
            this.isAssets = isAssets;

            path.getClass();
            this.path = IO.makeDirPrefix(path);
        }

        public static ModelPath assets(String pathInAssets) {
            Objects.requireNonNull(pathInAssets, "path can't be null");
            return new ModelPath(true, pathInAssets);
        }

        public static ModelPath file(String fileOrDirectory) {
            return new ModelPath(false, fileOrDirectory);
        }

        @Override
        public final String toString() {
            return MoreObjects.toStringHelper("ModelPath").add("isAssets", isAssets)
                    .add("path", path).toString();
        }
    }

    /**
     * Pairs the caller's callback, wrapped by Proxies.dispatchUncaughtException, with a failures
     * map that is delivered with the result in both outcomes. The map is a ConcurrentHashMap,
     * which accepts writers on init's background threads and rejects null keys and values.
     */
    static class InitialCallbackWrapper {
        final InitialCallback callback;
        final Map<String, Throwable> failures = new ConcurrentHashMap<>();

        InitialCallbackWrapper(InitialCallback initialCallback) {
            Objects.requireNonNull(initialCallback, "initialCallback can't be null!");
            callback = Proxies.dispatchUncaughtException(InitialCallback.class, initialCallback);
        }
    }

    /**
     * Attaches to whatever future is in the field when called. init calls it after replacing that
     * field, so a new init reports its own outcome and a repeat call reports the current one.
     */
    private static void notifyInitialResult(InitialCallbackWrapper initialCallbackWrapper) {
        MoreFutures.addCallback(availableFunctionsFuture, new FutureCallback<Set<Functionality>>() {
            @Override
            public void onFailure(Throwable throwable) {
                initialCallbackWrapper.callback.onFailure(throwable, initialCallbackWrapper.failures);
            }

            @Override
            public void onSuccess(Set<Functionality> result) {
                initialCallbackWrapper.callback.onInitialized(result, initialCallbackWrapper.failures);
            }
        });
    }

    /**
     * A failed teardown is also reported as onReleased, since the SDK is left RELEASED either way.
     */
    private static void notifyReleaseResult(ReleaseCallback releaseCallback) {
        MoreFutures.addCallback(cleanupFuture, new FutureCallback<Object>() {
            @Override
            public void onFailure(Throwable throwable) {
                onSuccess(null);
            }

            @Override
            public void onSuccess (Object result) {
                releaseCallback.onReleased();
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private PerfectLib() {
    }
}
