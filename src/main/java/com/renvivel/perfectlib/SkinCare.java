/*
 * Runs face skin analysis on a native engine, for live camera frames and for one still picture.
 * create checks license and module support, takes the feature list from a cache or a server query,
 * and builds the instance, which loads native libraries and models and keeps only features whose
 * models exist. sendCameraBuffer hands frames to a frame thread that tracks the face and posts a
 * copied quality check to an optional callback. Still-image calls run in order on one shared
 * single-thread scheduler, where setImage stores the picture copy and face alignment data that the
 * report and image methods read.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.rx.Observables;
import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.ToastUtils;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.FrameProcessingThread.Frame;
import com.renvivel.perfectlib.core.ImageBufferBridge;
import com.renvivel.perfectlib.core.LivePreviewHelper;
import com.renvivel.perfectlib.core.VenusModel;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.CUISkinCareAI;
import com.renvivel.perfectlib.jniproxy.SkinCareFaceAlignData;
import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKSkincareDetectCompleteEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3.FeatureQueryResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3.FeatureQueryTask;
import com.getkeepsafe.relinker.ReLinker;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Public callers obtain an instance through create, since the constructor is package-private and
 * loads native code and models. The host forwards lifecycle calls and, as a CameraOperator, camera
 * events and preview buffers. Within this class, the still-image state (originalPicture,
 * faceAlignData, analyzedFeatures) is touched only inside tasks on serialScheduler, which keeps
 * those reads and writes on one thread and in order.
 */
@Keep
@KeepPublicClassMembers
public final class SkinCare implements CameraOperator
{
    /**
     * Reports camera facing and device rotation to the frame thread, and receives the resume,
     * pause and camera-open events that this class forwards.
     */
    private final LivePreviewHelper livePreviewHelper;
    /**
     * Created in the constructor and quit in onDestroyed; it shares skinCareAI and
     * livePreviewHelper with this object.
     */
    private final SkinCareFrameProcessingThread frameThread;
    /**
     * Called after every frame is queued; the constructor always installs the Nop renderer, which
     * only shows the developer-mode toast.
     */
    private final SkinSmoothRenderer smoothRenderer;
    /**
     * Native engine used both by the frame thread for live tracking and by the serial-scheduler
     * tasks for still-image analysis; its model paths and feature colors are set once, in the
     * constructor.
     */
    final CUISkinCareAI skinCareAI;

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface SkinAnalysisCallback
    {
        /**
         * Receives, for each processed frame, fresh copies of the check result and bad-lighting
         * report, so the object can be kept after later frames arrive.
         */
        void onAnalyze(SkinCareQualityCheck qualityCheck);
    }

    /**
     * Used as a doOnSuccess consumer in create, so the creation event is sent only after
     * construction succeeded; an exception from send turns into an error in that chain.
     */
    private static void sendCreateEvent() throws Exception
    {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.SKINCARE).send();
    }

    /**
     * Used as create's doOnError hook, so a failure of the license check, the feature query or
     * construction is logged before it reaches CreateCallback.onFailure.
     */
    private static void logCreateFailure(Throwable e) throws Exception
    {
        Log.e("SkinCare", "[createInstance] failed", e);
    }

    /**
     * Sends each color pair to the engine and stops at the first pair it rejects, with an
     * IllegalStateException naming the key and value; an empty map sends nothing. It runs inside
     * the constructor, so such a failure ends up in CreateCallback.onFailure.
     */
    private static void applyFeatureColors(CUISkinCareAI skinCareAI, Map<String, String> featureColors)
    {
        for (Map.Entry<String, String> entry : featureColors.entrySet())
        {
            Preconditions.checkState(skinCareAI.SetIndividualSkinCareAIFeatureColor(entry.getKey(), entry.getValue()),
                    "Set feature color failed. key=" + entry.getKey() + ", value=" + entry.getValue());
        }
    }

    /**
     * One worker thread whose core thread may time out. The keep-alive must be set before
     * allowCoreThreadTimeOut(true), which throws IllegalArgumentException while the keep-alive is
     * zero. After 5 idle seconds the thread exits, and the next task starts a new one.
     */
    static ExecutorService newSerialExecutor()
    {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, NamedThreadFactory.withName("SkinCareSerialExecutor"));
        executor.setKeepAliveTime(5, TimeUnit.SECONDS);
        executor.setMaximumPoolSize(1);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Static, so every SkinCare instance in the process shares this one thread, and their tasks
     * queue behind each other in submission order.
     */
    private static final Scheduler serialScheduler = Schedulers.from(newSerialExecutor());

    // Face align data produced by "setImage" and used in "getReports" and "getSkinTypes".
    SkinCareFaceAlignData faceAlignData;
    // Current picture from "setImage" and used in "getAnalyzedImage", "getReports", "getSkinTypes" and "getSkinTypeAnalyzedImage".
    Bitmap originalPicture;

    /**
     * Result of the whitelist and model checks. Its order is the fixed order of the checks in
     * loadModelsAndFilterFeatures, not the server's order, and it is the set getReports and
     * getAnalyzedImage accept.
     */
    final List<String> availableFeatures;
    /**
     * Score overrides from the test file, keyed by engine feature name or by overall and skin_age;
     * empty when the file is missing or unreadable.
     */
    final Map<String, Integer> featureScores;
    /**
     * Snapshot of PerfectLib.hasSkinTypeLicense taken in create. getSkinTypes refuses to run
     * without it, and it keeps the moisture and oiliness models loaded even when those features
     * aren't requested.
     */
    final boolean hasLicense;
    /**
     * Snapshot of PerfectLib.rednessEnabled; it keeps the redness model loaded when redness isn't
     * requested, and it is passed to GetSkinTypeReport.
     */
    final boolean rednessEnabled;
    /**
     * Features reported by a successful getReports since the last setImage; getOverallScore scores
     * them, and getAnalyzedImage only draws features found here.
     */
    final Set<String> analyzedFeatures = new HashSet<>();
    /**
     * Passed to the renderer with each camera frame; here only the toast in Nop reads it.
     */
    private final boolean developerMode;

    /**
     * Feature list and color map from the server or the cache. The list must be non-null. A null
     * color map, which a cache that never stored colors returns, becomes an empty map, so
     * applyFeatureColors has nothing to send.
     */
    static final class FeatureInfo
    {
        final List<String> features;
        final Map<String, String> featureColors;

        FeatureInfo(List<String> features, Map<String, String> featureColors)
        {
            this.features = Preconditions.checkNotNull(features);
            this.featureColors = MoreCollections.nullToEmpty(featureColors);
        }
    }

    /**
     * Cache of the last successful feature query, stored as JSON strings and written with commit,
     * for which the ApplySharedPref lint warning is suppressed.
     */
    static final class Preferences {
        private Preferences() {}

        private static SharedPreferences preferences = new BasicPreferences(DatabaseSharedPreferences.create("SkinCare3Preferences"));

        /**
         * Returns null when nothing was saved yet, since Gson maps a null string to null;
         * queryFeatureInfo treats that null as having no cache.
         */
        static List<String> getFeatureList()
        {
            return GsonHelper.GSON.fromJson(preferences.getString("FEATURE_LIST", null),
                    new TypeToken<List<String>>(){}.getType());
        }

        @SuppressLint("ApplySharedPref")
        static void saveFeatureList(List<String> featureList)
        {
            preferences.edit().putString("FEATURE_LIST", GsonHelper.GSON.toJson(featureList)).commit();
        }

        /**
         * A null map is written as the JSON text null and read back as null, which FeatureInfo
         * turns into an empty map.
         */
        @SuppressLint("ApplySharedPref")
        static void saveFeatureColorMap(Map<String, String> featureColor)
        {
            preferences.edit().putString("FEATURE_COLOR_MAP", GsonHelper.GSON.toJson(featureColor)).commit();
        }

        static Map<String, String> getFeatureColorMap()
        {
            return GsonHelper.GSON.fromJson(preferences.getString("FEATURE_COLOR_MAP", null),
                    new TypeToken<Map<String, String>>(){}.getType());
        }
    }

    /**
     * Runs on its own thread and handles each queued frame. It tracks the face, reads the quality
     * check and bad-lighting report into reused holders, and posts copies to the callback if one
     * is set.
     */
    static final class SkinCareFrameProcessingThread extends FrameProcessingThread
    {
        private final CUISkinCareAI skinCareAI;
        private final LivePreviewHelper livePreview;
        /**
         * Holders reused for every frame and overwritten by each GetSkinCareCheckResult and
         * GetBadLightingReport call; only copies of them leave this thread.
         */
        private final SkinCare3.SkinCareCheckResult checkResult = new SkinCare3.SkinCareCheckResult();
        private final SkinCare3.BadLightingReport badLightingReport = new SkinCare3.BadLightingReport();

        /**
         * Written on the main thread by setSkinAnalysisCallback and read on the frame thread.
         * Because it is volatile, a new callback, or null to stop delivery, is seen from the next
         * frame.
         */
        private volatile SkinAnalysisCallback analysisCallback;

        public SkinCareFrameProcessingThread(CUISkinCareAI skinCareAI, LivePreviewHelper livePreview)
        {
            super("SkinCareFrameProcessingThread");
            this.skinCareAI = skinCareAI;
            this.livePreview = livePreview;
        }

        /**
         * A negative frameOrientation is replaced by the device rotation: -1 falls back to
         * getDeviceRotation, while 90 is passed unchanged. Tracking has to run before the two Get
         * calls so that they report this frame.
         */
        @Override
        protected final void processFrame(Frame instance)
        {
            boolean isFrontCamera = this.livePreview.isFrontCamera();
            int rotation = instance.frameOrientation;
            if (rotation < 0)
            {
                rotation = this.livePreview.getDeviceRotation();
            }
            this.skinCareAI.TrackYUV420Biplanar(instance.data, instance.width, instance.height, rotation, isFrontCamera, instance.needToResetTracking);

            skinCareAI.GetSkinCareCheckResult(checkResult);
            skinCareAI.GetBadLightingReport(badLightingReport);

            // The volatile field is read once, so the same callback is both checked and used even
            // if it is replaced meanwhile.
            SkinAnalysisCallback callback = this.analysisCallback;
            if (callback != null)
            {
                // Copy the results on this thread, the next frame overwrites them.
                SkinCareQualityCheck qualityCheck = new SkinCareQualityCheck(new SkinCare3.SkinCareCheckResult(checkResult), new SkinCare3.BadLightingReport(badLightingReport));
                PfCommons.post(() -> callback.onAnalyze(qualityCheck));
            }
        }

        final void setAnalysisCallback(SkinAnalysisCallback callback)
        {
            this.analysisCallback = callback;
        }
    }

    /**
     * The main-thread, initialized-library and null-callback checks throw straight to the caller;
     * everything after them reports through the callback instead.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void create(CreateCallback createCallback)
    {
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized())
        {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }

        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // Deferred so the cache read and any server query happen only at subscription; subscribeOn
        // moves that work to the io scheduler.
        Single<FeatureInfo> featureInfoSingle =
                Single
                        .defer(SkinCare::queryFeatureInfo)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess(featureInfo -> Log.d("SkinCare", "[queryFeatureInfo] succeeded. featureMode=" + featureInfo))
                        .doOnError(t -> Log.e("SkinCare", "[queryFeatureInfo] failed", t));

        // Read on the calling thread before any async step, so the instance is built with the
        // configuration as it stood at this call.
        boolean developerMode = PerfectLib.configuration.developerMode;
        boolean hasLicense = PerfectLib.hasSkinTypeLicense;
        boolean rednessEnabled = PerfectLib.rednessEnabled;
        CreateCallback callback = Proxies.dispatchUncaughtException(CreateCallback.class, createCallback);
        // The license and module checks run first, at subscription on the main thread because the
        // outer chain has no subscribeOn, and a failure there skips the feature query. The
        // constructor then runs in map on whichever thread emits the FeatureInfo, and observeOn
        // delivers the result or error on the main thread.
        Single<SkinCare> skinCareSingle =
                Completable
                    .fromAction(() -> {
                        if (!PerfectLib.availableFunctionalities.contains(Functionality.SKIN_CARE))
                        {
                            throw new UnsupportedOperationException("Doesn't have a valid license.");
                        }
                        if (!ModuleConfig.SUPPORT_FACE_TRACKING)
                        {
                            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
                        }
                    })
                    .andThen(featureInfoSingle)
                    .map(featureInfo -> new SkinCare(featureInfo, developerMode, hasLicense, rednessEnabled))
                    .doOnSuccess(skinCare -> Log.d("SkinCare", "[createInstance] succeeded"))
                    .doOnError(SkinCare::logCreateFailure)
                    .onErrorResumeNext(throwable -> Single.error(throwable))
                    .doOnSuccess(skinCare -> sendCreateEvent())
                    .observeOn(AndroidSchedulers.mainThread());

        // The subscription starts the whole chain; ConsumerSingleObserver maps success and error
        // onto the two callback methods.
        skinCareSingle.subscribe(new ConsumerSingleObserver<>(callback::onSuccess, callback::onFailure));
    }

    /**
     * With a cached list, returns it at once and also subscribes the server query, only to refresh
     * the cache, so a changed list takes effect at the next create. Without a cache, the caller
     * waits for the query.
     */
    private static SingleSource<FeatureInfo> queryFeatureInfo()
    {
        Log.d("SkinCare", "[queryFeatureInfo] start");
        // Cold until subscribed: no request is sent unless one of the two branches below
        // subscribes it, and on success toFeatureInfo rewrites the cache.
        Single<FeatureInfo> request = FeatureQueryTask.query().map(SkinCare::toFeatureInfo);
        List<String> cachedFeatures = Preferences.getFeatureList();
        Map<String, String> cachedColors = Preferences.getFeatureColorMap();
        // Only the feature list decides whether the cache is used; the cached colors may be null,
        // which FeatureInfo accepts.
        if (cachedFeatures != null)
        {
            // Serve the cached features right away and refresh the cache in the background.
            request.subscribe(new ConsumerSingleObserver<>(
                    featureInfo -> Log.d("SkinCare", "[queryFeatureInfo] New skin care features updated."),
                    t -> Log.e("SkinCare", "[queryFeatureInfo] Update skin care features failed.", t)));
            Log.d("SkinCare", "[queryFeatureInfo] use the cache");
            return Single.just(new FeatureInfo(cachedFeatures, cachedColors));
        }
        Log.d("SkinCare", "[queryFeatureInfo] wait for request");
        return request;
    }

    /**
     * Checks the response step by step, raising a separate message for each missing part, and
     * rejects an empty feature list. Only a response that passes every check is cached, so a bad
     * response leaves the previous cache in place. The list is saved before the colors, which may
     * be null.
     */
    private static FeatureInfo toFeatureInfo(RequestTask.Response response) throws Exception
    {
        FeatureQueryResponse queryResponse = (FeatureQueryResponse) response.getResult();
        Objects.requireNonNull(queryResponse, "No response from server.");
        FeatureQueryResponse.Result result = queryResponse.result;
        Objects.requireNonNull(result, "No result in response.");
        List<String> features = result.features;
        Objects.requireNonNull(features, "No feature array in result.");
        Preconditions.checkArgument(!features.isEmpty(), "No available feature string.");
        Log.d("SkinCare", "[queryFeatureInfo] queried feature list=" + features);
        Preferences.saveFeatureList(features);
        Map<String, String> featureColor = result.featureColor;
        Log.d("SkinCare", "[queryFeatureInfo] queried color map=" + featureColor);
        Preferences.saveFeatureColorMap(featureColor);
        return new FeatureInfo(features, featureColor);
    }

    /**
     * Loads the three native libraries before the engine object is created, then builds the
     * feature list, colors and score overrides. Any failure throws out of the constructor and so
     * out of create's map step.
     */
    SkinCare(FeatureInfo featureInfo, boolean developerMode, boolean hasLicense, boolean rednessEnabled)
    {
        Context appContext = PfCommons.getApplicationContext();
        ReLinker.loadLibrary(appContext, "PFMNN");
        ReLinker.loadLibrary(appContext, "venus_tracking");
        ReLinker.loadLibrary(appContext, "venus_skincare");

        // The engine is given the full path of libvenus_skincare.so inside the app's native
        // library directory.
        this.skinCareAI = new CUISkinCareAI(IO.makeDirPrefix(PfCommonsJni.getNativeLibraryPath()) + "libvenus_skincare.so");
        this.developerMode = developerMode;
        this.hasLicense = hasLicense;
        this.rednessEnabled = rednessEnabled;
        // Keeps only the fifteen names this class can load models for, in server order and with
        // any duplicates; loadModelsAndFilterFeatures then decides which of them have a model.
        this.availableFeatures = loadModelsAndFilterFeatures(FluentIterable.from(featureInfo.features)
                .filter(Predicates.<String>or(
                        input -> input.equals("dark_circle"),
                        input -> input.equals("moisture"),
                        input -> input.equals("oiliness"),
                        input -> input.equals("redness"),
                        input -> input.equals("texture"),
                        input -> input.equals("wrinkle"),
                        input -> input.equals("age_spot"),
                        input -> input.equals("acne"),
                        input -> input.equals("eye_bag"),
                        input -> input.equals("dark_circle_v2"),
                        input -> input.equals("pore"),
                        input -> input.equals("radiance"),
                        input -> input.equals("firmness"),
                        input -> input.equals("droopy_upper_eyelid"),
                        input -> input.equals("droopy_lower_eyelid")))
                .toList());

        // The sizes also differ when a model is missing or a name repeats. The server list [acne,
        // acne, pore, foo] filters to [acne, acne, pore], and with both models present the result
        // is [acne, pore]; size 2 against 4 triggers this warning.
        if (availableFeatures.size() != featureInfo.features.size())
        {
            Log.w("SkinCare", "Some unsupported features are removed. before=" + featureInfo.features + "; after=" + availableFeatures);
        }

        this.livePreviewHelper = new LivePreviewHelper();
        this.frameThread = new SkinCareFrameProcessingThread(skinCareAI, livePreviewHelper);
        this.smoothRenderer = new SkinSmoothRenderer.Nop();

        // Colors are applied after the models are loaded, and a rejected color fails construction.
        applyFeatureColors(skinCareAI, featureInfo.featureColors);

        // Read once here, so editing the test file affects only instances created afterwards.
        this.featureScores = loadTestFeatureScores();
    }

    /**
     * Per-frame hook called from sendCameraBuffer after the frame is queued for tracking.
     */
    interface SkinSmoothRenderer
    {
        void render(Frame instance, boolean developerMode);

        final class Nop implements SkinSmoothRenderer
        {
            /**
             * With a 10 second interval, a frame 11 seconds after the last toast shows a new one,
             * while a frame 5 seconds after shows none.
             */
            private static final long developerToastIntervalNanos = TimeUnit.SECONDS.toNanos(10);

            /**
             * Read and written from sendCameraBuffer's worker thread. A tracking reset sets it to
             * 0, so the interval is measured from zero instead of from the last toast.
             */
            private volatile long lastToastNanos;

            @Override
            public final void render(Frame instance, boolean developerMode)
            {
                // At developer mode, need to show toast message to notify user.
                if (developerMode)
                {
                    if (instance.needToResetTracking)
                    {
                        lastToastNanos = 0;
                    }
                    if ((System.nanoTime() - lastToastNanos) > developerToastIntervalNanos)
                    {
                        ToastUtils.showCenterToast("DEVELOPER MODE");
                        lastToastNanos = System.nanoTime();
                    }
                }
            }
        }
    }

    /**
     * Guard called by the still-image tasks before they read originalPicture. It throws
     * IllegalStateException when Bitmaps.isValid rejects the picture, and the task's chain passes
     * that to the callback's onFailure.
     */
    final void ensureBitmapValid()
    {
        if (!Bitmaps.isValid(originalPicture))
        {
            throw new IllegalStateException("Cached bitmap is invalid. SkinCare is already released or never set a valid image.");
        }
    }

    // Reads score overrides from a test config on external storage, if it exists.
    private static Map<String, Integer> loadTestFeatureScores()
    {
        // The optional file is a properties file named skin_care_result.ini in the app's external
        // files directory; without it, no overrides apply.
        File f = new File(PfCommons.getApplicationContext().getExternalFilesDir(null), "skin_care_result.ini");
        if (!f.exists())
        {
            return Collections.emptyMap();
        }

        // Any read error is logged and yields no overrides, so a broken file never stops
        // construction.
        Properties properties = new Properties();
        try
        {
            try (InputStream fis = new FileInputStream(f))
            {
                properties.load(fis);
            }
        }
        catch (Throwable e)
        {
            Log.e("SkinCare", "load test config failed", e);
            return Collections.emptyMap();
        }

        // Each value must be an integer: acne=80 maps acne to 80, while acne=high is logged and
        // skipped. The keys overall and skin_age override getOverallScore's results, and other
        // keys replace report scores of the same feature.
        ImmutableMap.Builder<String, Integer> result = ImmutableMap.builder();
        for (String name : properties.stringPropertyNames())
        {
            String scoreString = properties.getProperty(name);
            try
            {
                result.put(name, Integer.parseInt(scoreString));
            }
            catch (NumberFormatException ignore)
            {
                // Ignore if the property isn't an integer
                Log.e("SkinCare", "parse the value '" + scoreString + "' failed for property '" + name + "'");
            }
        }

        ImmutableMap<String, Integer> data = result.build();
        Log.d("SkinCare", "test config loaded. result=" + data);
        return data;
    }

    /**
     * Loads the engine's models in four stages: live tracking, still analysis, bad lighting and
     * skin care. Each stage asks the engine for model versions and turns them into asset or file
     * paths. A throw anywhere in those stages becomes ModuleLoadFailedException, while the engine
     * settings after them throw unwrapped. Returns the requested features whose models exist, in
     * the order of the checks.
     */
    private List<String> loadModelsAndFilterFeatures(Collection<String> features)
    {
        final String logTag = "SkinCare";
        Context appContext = PfCommons.getApplicationContext();
        // modelPath.isAssets chooses, for every model below, between asset lookup, which takes a
        // file prefix, suffix and version, and file lookup, which takes only the version.
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;

        ImmutableList.Builder<String> result = ImmutableList.builder();
        try
        {
            String[] versions = new String[2];
            // The engine fills two version entries: the first picks the Davinci model and the
            // second the Venus model.
            Preconditions.checkState(skinCareAI.GetInternalModelVersionLive(versions));
            Log.d(logTag, "internal model versions (live)=" + Arrays.toString(versions));

            String davinciPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", versions[0])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versions[0]));

            String venusPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", versions[1])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versions[1]));

            long startTime = System.nanoTime();
            // Each SetInternalModelPaths call is followed by an IsModelLoaded check, so a path the
            // engine accepts but can't load still fails here.
            Preconditions.checkState(skinCareAI.SetInternalModelPathsLive(davinciPath, venusPath));
            Log.d(logTag, "SetInternalModelPathsLive in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
            Preconditions.checkState(skinCareAI.IsModelLoadedLive());


            // A new array, so a slot the engine leaves unset doesn't keep the live stage's
            // version.
            versions = new String[2];
            Preconditions.checkState(skinCareAI.GetInternalModelVersion(versions));
            Log.d(logTag, "internal model versions=" + Arrays.toString(versions));

            davinciPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", versions[0])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versions[0]));

            venusPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", versions[1])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versions[1]));

            startTime = System.nanoTime();
            Preconditions.checkState(skinCareAI.SetInternalModelPaths(davinciPath, venusPath));
            Log.d(logTag, "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
            Preconditions.checkState(skinCareAI.IsModelLoaded());


            String[] mBadLightingModelPaths = new String[3];
            // Three entries, used in order for the backlighting, exposure and uneven-lighting
            // networks.
            Preconditions.checkState(skinCareAI.GetBadLightingModelVersion(mBadLightingModelPaths));
            Log.d(logTag, "bad lighting model versions=" + Arrays.toString(mBadLightingModelPaths));

            String backlightingPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("backlighting_net_", ".bin", mBadLightingModelPaths[0])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(mBadLightingModelPaths[0]));

            String exposurePath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("exposure_net_", ".bin", mBadLightingModelPaths[1])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(mBadLightingModelPaths[1]));

            String unevenLightingPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("uneven_lighting_net_", ".bin", mBadLightingModelPaths[2])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(mBadLightingModelPaths[2]));

            startTime = System.nanoTime();
            Preconditions.checkState(skinCareAI.SetBadLightingModelPath(backlightingPath, exposurePath, unevenLightingPath));
            Log.d(logTag, "SetBadLightingModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");


            // Core SkinCare Models
            String mSkinMapModelPath;
            String mSkinAgeModelPath;
            String mSkinDarkCircleModelPath;
            String mSkinMoistureModelPath;
            String mSkinOilinessModelPath;
            String mSkinRednessModelPath;
            String mSkinTextureModelPath;
            String mSkinWrinkleModelPath;
            String mSkinAgeSpotModelPath;
            String mSkinAcneMainModelPath;
            String mSkinAcneBlackheadModelPath;
            String mSkinAcneWhiteheadModelPath;
            String mSkinAcneInflammatoryModelPath;
            String mSkinAcneExcludeHairModelPath;
            String mSkinEyeBagModelPath;
            String mSkinDarkCircleV2ModelPath;
            String mSkinPoreModelPath;
            String mSkinRadianceModelPath;
            String mSkinFirmnessModelPath;
            String mSkinDroopyUpperEyelidModelPath;
            String mSkinDroopyLowerEyelidModelPath;

            // Seventeen version slots, read by index: 0 is the skin map, 1 skin age, 2 to 8 the
            // single-model features, 9 the packed acne versions, and 10 to 16 the later features.
            // Only the skin map and age paths use getPath; the others use getPathIfExist, and an
            // empty or null result drops that feature later.
            String[] versionStrs = new String[17];
            Preconditions.checkState(skinCareAI.GetSkinCareModelVersions(versionStrs));
            Log.d(logTag, "skin care model versions=" + Arrays.toString(versionStrs));

            mSkinMapModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("skin_map_model_", ".mnn", versionStrs[0])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versionStrs[0]));

            mSkinAgeModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPath(appContext, modelPath.path, new VenusModel.Assets("skin_age_model_", ".mnn", versionStrs[1])) :
                    VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(versionStrs[1]));

            mSkinDarkCircleModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_dark_circle_model_", ".mnn", versionStrs[2])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[2]));

            mSkinMoistureModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_moisture_model_", ".mnn", versionStrs[3])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[3]));

            mSkinOilinessModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_oiliness_model_", ".mnn", versionStrs[4])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[4]));

            mSkinRednessModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_redness_model_", ".mnn", versionStrs[5])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[5]));

            mSkinTextureModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_texture_model_", ".mnn", versionStrs[6])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[6]));

            mSkinWrinkleModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_wrinkle_model_", ".mnn", versionStrs[7])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[7]));

            mSkinAgeSpotModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_age_spot_model_", ".mnn", versionStrs[8])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[8]));

            // Slot 9 packs four acne versions separated by |, split with an escaped regex: a|b|c|d
            // gives the blackhead, whitehead, inflammatory and exclude-hair versions in that
            // order. Fewer than four pieces throw ArrayIndexOutOfBoundsException, which the catch
            // turns into ModuleLoadFailedException.
            String[] acneVersions = versionStrs[9].split("\\|");

            mSkinAcneBlackheadModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("acne_", "_blackhead.mnn", acneVersions[0])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(acneVersions[0]));

            mSkinAcneWhiteheadModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("acne_", "_whitehead.mnn", acneVersions[1])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(acneVersions[1]));

            mSkinAcneInflammatoryModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("acne_", "_inflammatory.mnn", acneVersions[2])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(acneVersions[2]));

            mSkinAcneExcludeHairModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("acne_exclude_hair_", ".mnn", acneVersions[3])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(acneVersions[3]));

            // Acne needs all four paths, packed into one |-separated string; if any is missing the
            // result is empty and acne is dropped.
            mSkinAcneMainModelPath = joinModelPaths("acne",
                    mSkinAcneBlackheadModelPath, mSkinAcneWhiteheadModelPath, mSkinAcneInflammatoryModelPath, mSkinAcneExcludeHairModelPath);

            mSkinEyeBagModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_eye_bag_model_", ".mnn", versionStrs[10])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[10]));

            mSkinDarkCircleV2ModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_dark_circle_v2_model_", ".mnn", versionStrs[11])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[11]));

            mSkinPoreModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_pore_model_", ".mnn", versionStrs[12])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[12]));

            mSkinRadianceModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_radiance_model_", ".mnn", versionStrs[13])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[13]));

            // Firmness uses the skin_sag_contour prefix, and both eyelid features use the
            // skin_sag_eye prefix, each with its own version slot, 15 and 16.
            mSkinFirmnessModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_sag_contour_model_", ".mnn", versionStrs[14])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[14]));

            mSkinDroopyUpperEyelidModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_sag_eye_model_", ".mnn", versionStrs[15])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[15]));

            mSkinDroopyLowerEyelidModelPath = modelPath.isAssets ?
                    VenusModel.Assets.getPathIfExist(appContext, modelPath.path, new VenusModel.Assets("skin_sag_eye_model_", ".mnn", versionStrs[16])) :
                    VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(versionStrs[16]));

            // These two models are mandatory for every feature set: unlike the optional models, a
            // missing one aborts the whole load.
            Preconditions.checkArgument(!TextUtils.isEmpty(mSkinMapModelPath), "skin map model doesn't exist");
            Preconditions.checkArgument(!TextUtils.isEmpty(mSkinAgeModelPath), "skin age model doesn't exist");

            // Models of features that are not enabled are not loaded.
            if (!addFeatureIfModelReady(result, features, "dark_circle", mSkinDarkCircleModelPath))
            {
                mSkinDarkCircleModelPath = null;
            }
            // With hasLicense true and the model present, moisture and oiliness keep their models
            // even when not requested, although neither is added to the list.
            if (!addFeatureIfModelReady(result, features, "moisture", mSkinMoistureModelPath, hasLicense))
            {
                mSkinMoistureModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "oiliness", mSkinOilinessModelPath, hasLicense))
            {
                mSkinOilinessModelPath = null;
            }
            // rednessEnabled plays the same role for redness that hasLicense plays for moisture
            // and oiliness.
            if (!addFeatureIfModelReady(result, features, "redness", mSkinRednessModelPath, this.rednessEnabled))
            {
                mSkinRednessModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "texture", mSkinTextureModelPath))
            {
                mSkinTextureModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "wrinkle", mSkinWrinkleModelPath))
            {
                mSkinWrinkleModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "age_spot", mSkinAgeSpotModelPath))
            {
                mSkinAgeSpotModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "acne", mSkinAcneMainModelPath))
            {
                mSkinAcneMainModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "eye_bag", mSkinEyeBagModelPath))
            {
                mSkinEyeBagModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "dark_circle_v2", mSkinDarkCircleV2ModelPath))
            {
                mSkinDarkCircleV2ModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "pore", mSkinPoreModelPath))
            {
                mSkinPoreModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "radiance", mSkinRadianceModelPath))
            {
                mSkinRadianceModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "firmness", mSkinFirmnessModelPath))
            {
                mSkinFirmnessModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "droopy_upper_eyelid", mSkinDroopyUpperEyelidModelPath))
            {
                mSkinDroopyUpperEyelidModelPath = null;
            }
            if (!addFeatureIfModelReady(result, features, "droopy_lower_eyelid", mSkinDroopyLowerEyelidModelPath))
            {
                mSkinDroopyLowerEyelidModelPath = null;
            }

            startTime = System.nanoTime();
            // All seventeen paths go in one call, in the engine's parameter order, with null for
            // dropped features; the map and age paths are never empty here.
            Preconditions.checkState(skinCareAI.SetSkinCareModelPaths(
                    mSkinMapModelPath,
                    mSkinAgeModelPath,
                    mSkinDarkCircleModelPath,
                    mSkinMoistureModelPath,
                    mSkinOilinessModelPath,
                    mSkinRednessModelPath,
                    mSkinTextureModelPath,
                    mSkinWrinkleModelPath,
                    mSkinAgeSpotModelPath,
                    mSkinAcneMainModelPath,
                    mSkinEyeBagModelPath,
                    mSkinDarkCircleV2ModelPath,
                    mSkinPoreModelPath,
                    mSkinRadianceModelPath,
                    mSkinFirmnessModelPath,
                    mSkinDroopyUpperEyelidModelPath,
                    mSkinDroopyLowerEyelidModelPath
            ), "skin care model set failed");
            Log.d(logTag, "SetSkinCareModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
        }
        catch (Throwable e)
        {
            Log.e(logTag, "Module load failed", e);
            throw new ModuleLoadFailedException(e);
        }

        // Set after the models are loaded and outside the try, so a failure here is an
        // IllegalStateException, not a ModuleLoadFailedException. Tracking is limited to one face.
        Preconditions.checkState(skinCareAI.EnableSkinCareFaceQualityCheck(true));

        Preconditions.checkState(skinCareAI.SetIsBadLightingDetectionEnabled(true));

        Preconditions.checkState(skinCareAI.SetMaxDetectedFaceNumber(1));

        // Built in the check order above, so the list order never follows the server's order.
        return result.build();
    }

    /**
     * For a requested feature, returns true and adds it only if its model path isn't empty. For an
     * unrequested one, returns true without adding it only when flags are given, all are true and
     * the path isn't empty; the caller then keeps that model. Example: with moisture unrequested,
     * hasLicense true and the path present, the result is true; with hasLicense false it is false
     * and the path is cleared.
     */
    private static boolean addFeatureIfModelReady(ImmutableList.Builder<String> builder, Collection<String> features, String featureName, CharSequence modelPath, boolean... flags)
    {
        if (features.contains(featureName))
        {
            if (TextUtils.isEmpty(modelPath))
            {
                Log.w("SkinCare", featureName + " is enabled but the model file doesn't exist");
                return false;
            }

            builder.add(featureName);
            return true;
        }

        // With no flags, a feature is kept only when requested.
        if (flags.length <= 0)
        {
            return false;
        }

        for (boolean f : flags)
        {
            if (!f)
            {
                return false;
            }
        }

        if (TextUtils.isEmpty(modelPath))
        {
            Log.w("SkinCare", "flags are true but the model file doesn't exist");
            return false;
        }

        return true;
    }

    /**
     * Reads exactly the first four paths, so callers must pass at least four. With a, b, c and d
     * it appends a|b|c|d| and then drops the trailing separator. Any empty entry returns an empty
     * string, which the caller treats as a missing model.
     */
    private static String joinModelPaths(String featureType, String...paths)
    {
        if (MoreCollections.isEmpty(paths))
        {
            Log.i("SkinCare", featureType + " modelPaths is empty");
            return "";
        }

        StringBuilder mainPath = new StringBuilder();

        // All four models are required, give up if any of them is missing
        for (int index = 0; index < 4; index++)
        {
            if (TextUtils.isEmpty(paths[index]))
            {
                Log.w("SkinCare", "one of the " + featureType + " model file doesn't exist");
                return "";
            }

            mainPath.append(paths[index]);
            mainPath.append("|");
        }

        int strLength = mainPath.length();
        mainPath.setLength(strLength - 1);

        return mainPath.toString();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onCreated()
    {
        Threads.assertMainThread();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onStarted()
    {
        Threads.assertMainThread();
    }

    /**
     * Only resume and pause reach the preview helper; the other lifecycle calls just check the
     * thread.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onResumed()
    {
        Threads.assertMainThread();

        livePreviewHelper.onResume();
    }

    /**
     * Called on a worker thread when the camera opens; the helper gets the facing, texture size
     * and display rotation first, and applyOnPreview is called after.
     */
    @Override
    public final void onCameraOpened(boolean isFront, int textureWidth, int textureHeight, int displayRotation)
    {
        Threads.assertWorkerThread();

        livePreviewHelper.onCameraOpened(isFront, textureWidth, textureHeight, displayRotation);

        livePreviewHelper.applyOnPreview();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onPaused()
    {
        Threads.assertMainThread();

        livePreviewHelper.onPause();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onStopped()
    {
        Threads.assertMainThread();
    }

    /**
     * The frame thread stops first. The picture is then released as a task on serialScheduler, so
     * it waits behind any already queued still-image task that may still read originalPicture; a
     * failure there is only logged.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void onDestroyed()
    {
        Threads.assertMainThread();

        frameThread.quit();

        Completable
                .fromAction(() -> {
                    Bitmap picture = originalPicture;
                    if (picture != null)
                    {
                        picture.recycle();
                        originalPicture = null;
                    }
                })
                .subscribeOn(serialScheduler)
                .subscribe(new CallbackCompletableObserver(
                        t -> Log.e("SkinCare", "release originalPicture failed"),
                        Functions.EMPTY_ACTION));
    }

    /**
     * Runs on the camera worker thread. The Frame refers to the buffer's data array instead of
     * copying it, its timestamp is -1, and frameOrientation is not set here. The renderer runs
     * after the frame is queued.
     */
    @Override
    public final void sendCameraBuffer(CameraFrame buffer)
    {
        Threads.assertWorkerThread();

        Frame frame = new Frame();
        frame.data = buffer.data;
        frame.width = buffer.width;
        frame.height = buffer.height;
        frame.timestamp = -1L;
        frame.needToResetTracking = buffer.needToResetTracking;
        frameThread.sendNewFrame(frame);
        smoothRenderer.render(frame, this.developerMode);
    }

    /**
     * setImage for callers that take the analysis through a SkinAnalysisImageCallback. The
     * analysed images stay in this SkinCare (getAnalyzedImage and the reports), so onSuccess is
     * handed no SkinCareResult.
     */
    public final void setImage(Bitmap bitmap, SkinAnalysisImageCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        // Adapts to the SetImageCallback form, mapping onFailure to onFailed.
        setImage(bitmap, new SetImageCallback()
        {
            @Override
            public void onFailure(Throwable t)
            {
                callback.onFailed(t);
            }

            @Override
            public void onSuccess()
            {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Replaces the stored picture and analyzes it on serialScheduler, with callbacks on the main
     * thread; only the null checks throw at the caller.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void setImage(Bitmap bitmap, SetImageCallback callback)
    {
        Objects.requireNonNull(bitmap, "image can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        SetImageCallback callbackProxy = Proxies.dispatchUncaughtException(SetImageCallback.class, callback);
        Log.d("SkinCare", "[setImage] start");
        Disposable disposable = Completable
                .fromAction(() -> {
                    // The picture is copied so the caller may reuse or recycle its bitmap, and the
                    // previous copy is recycled first unless it already was. Analyzed features and
                    // alignment data are cleared before the analysis, so no earlier image's
                    // results survive a failed one.
                    Bitmap picture = originalPicture;
                    if (picture != null && !picture.isRecycled())
                    {
                        originalPicture.recycle();
                    }
                    originalPicture = Bitmaps.copyBitmap(bitmap);
                    analyzedFeatures.clear();
                    faceAlignData = null;
                    // The engine's analysis state is reset before the new image is analyzed.
                    Preconditions.checkState(skinCareAI.ResetSkinAnalysis(), "reset skin analysis failed");
                    // Each lockAndSwap is paired with unlockAndSwap in a finally block, here and
                    // in the other still-image tasks.
                    CImageBuffer buffer = ImageBufferBridge.lockAndSwap(originalPicture);
                    try
                    {
                        // faceAlignData is set before the analysis fills it and cleared again on
                        // any failure, so later report calls never get data from a failed
                        // analysis; originalPicture still holds the new copy.
                        SkinCareFaceAlignData alignData = faceAlignData = new SkinCareFaceAlignData();
                        // Three quality values: face area passes only at 3, frontal only at 2,
                        // lighting at 2 or 3. For {3, 1, 4} the message reads Bad face frontal,
                        // lighting quality; if all three pass while the analysis still fails, it
                        // reads Bad quality.
                        int[] qualities = new int[3];
                        if (!skinCareAI.AnalyzeSkinCareImage(buffer, alignData, qualities, true))
                        {
                            Collection<String> badItems = new ArrayList<>();
                            int faceArea = qualities[0];
                            if (faceArea != 3)
                            {
                                Log.e("SkinCare", "bad face area quality=" + faceArea);
                                badItems.add(" face area");
                            }
                            int faceFrontal = qualities[1];
                            if (faceFrontal != 2)
                            {
                                Log.e("SkinCare", "bad face frontal quality=" + faceFrontal);
                                badItems.add(" face frontal");
                            }
                            int lighting = qualities[2];
                            if (lighting != 2 && lighting != 3)
                            {
                                Log.e("SkinCare", "bad lighting quality=" + lighting);
                                badItems.add(" lighting");
                            }
                            String reason = "Bad" + Joiner.on(',').join(badItems) + " quality";
                            throw new IllegalStateException("Analyze image failed. " + reason);
                        }
                    }
                    catch (Throwable e)
                    {
                        faceAlignData = null;
                        throw Unchecked.of(e);
                    }
                    finally
                    {
                        ImageBufferBridge.unlockAndSwap(buffer);
                    }
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.d("SkinCare", "[setImage] succeeded");
                    callbackProxy.onSuccess();
                }, e -> {
                    Log.e("SkinCare", "[setImage] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Validates, deduplicates and scores the requested features on serialScheduler; checks inside
     * defer reach onFailure instead of throwing at the caller. It needs a picture from setImage,
     * and on success it marks the features as analyzed for getOverallScore and getAnalyzedImage.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void getReports(List<String> features, GetReportsCallback callback)
    {
        Objects.requireNonNull(features, "features can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        GetReportsCallback callbackProxy = Proxies.dispatchUncaughtException(GetReportsCallback.class, callback);
        Log.d("SkinCare", "[getReports] start");
        Disposable disposable = Single
                .defer(() -> {
                    // Feature names are checked before the picture, so an unsupported name fails
                    // even when no image was set.
                    if (!availableFeatures.containsAll(features))
                    {
                        throw new IllegalArgumentException("Contains unsupported features.");
                    }
                    ensureBitmapValid();
                    // Duplicates are removed, first-seen order is kept, and at most 50 remain:
                    // [acne, pore, acne] becomes [acne, pore], giving two reports. An empty list
                    // gives an empty report array.
                    List<String> featureList = Observable.fromIterable(new LinkedHashSet<>(features)).take(50L).to(Observables.list());
                    int size = featureList.size();
                    SkinCare3.SkinFeatureReport[] reports = new SkinCare3.SkinFeatureReport[size];
                    for (int index = 0; index < size; index++)
                    {
                        // Each report carries its feature name into the engine call, which fills
                        // uiScore for that name.
                        reports[index] = new SkinCare3.SkinFeatureReport();
                        reports[index].engineFeature = featureList.get(index);
                    }
                    CImageBuffer buffer = ImageBufferBridge.lockAndSwap(originalPicture);
                    try
                    {
                        Preconditions.checkState(skinCareAI.GetSkinAnalysisAIReport(buffer, faceAlignData, reports),
                                "get skin analysis report failed");
                    }
                    finally
                    {
                        ImageBufferBridge.unlockAndSwap(buffer);
                    }
                    // The completion event is sent only after the engine produced the reports.
                    new MCSDKSkincareDetectCompleteEvent(featureList).send();
                    return Observable.fromArray(reports)
                            .map(report -> {
                                String engineFeature = report.engineFeature;
                                int score;
                                // A test-file override wins over the engine score: with acne=80 in
                                // the file, acne reports 80 whatever uiScore says.
                                if (featureScores.containsKey(engineFeature))
                                {
                                    score = featureScores.get(engineFeature);
                                }
                                else
                                {
                                    score = report.uiScore;
                                }
                                return new SkinAnalysisData(engineFeature, score);
                            })
                            .toList()
                            .doOnSuccess(reportList -> analyzedFeatures.addAll(featureList));
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportList -> {
                    Log.d("SkinCare", "[getReports] succeeded");
                    callbackProxy.onSuccess(reportList);
                }, e -> {
                    Log.e("SkinCare", "[getReports] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Needs hasLicense and a valid picture. Returns three fixed zones read by index (full face,
     * T-zone, U-zone), each converted by SkinType.fromValue.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void getSkinTypes(GetSkinTypesCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        GetSkinTypesCallback callbackProxy = Proxies.dispatchUncaughtException(GetSkinTypesCallback.class, callback);
        Log.d("SkinCare", "[getSkinTypes] start");
        Disposable disposable = Single
                .defer(() -> {
                    if (!hasLicense)
                    {
                        throw new UnsupportedOperationException("Doesn't have a valid license.");
                    }
                    ensureBitmapValid();
                    CImageBuffer buffer = ImageBufferBridge.lockAndSwap(originalPicture);
                    int[] skinTypes = new int[3];
                    try
                    {
                        // The same rednessEnabled that decided whether the redness model was
                        // loaded is passed here.
                        Preconditions.checkState(skinCareAI.GetSkinTypeReport(buffer, faceAlignData, rednessEnabled, skinTypes),
                                "get skin type analysis report failed");
                    }
                    finally
                    {
                        ImageBufferBridge.unlockAndSwap(buffer);
                    }
                    return Single.just(ImmutableList.of(new SkinTypeAnalysisData("FullFace", SkinType.fromValue(skinTypes[0])),
                            new SkinTypeAnalysisData("T-Zone", SkinType.fromValue(skinTypes[1])),
                            new SkinTypeAnalysisData("U-Zone", SkinType.fromValue(skinTypes[2]))));
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skinTypeReports -> {
                    Log.d("SkinCare", "[getSkinTypes] succeeded");
                    callbackProxy.onSuccess(skinTypeReports);
                }, e -> {
                    Log.e("SkinCare", "[getSkinTypes] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Needs no picture: with no analyzed features it returns -1 for both values without calling
     * the engine. Test-file overrides apply either way, so with overall=90 and nothing analyzed,
     * onSuccess gets 90 and -1.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void getOverallScore(GetOverallScoreCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        GetOverallScoreCallback callbackProxy = Proxies.dispatchUncaughtException(GetOverallScoreCallback.class, callback);
        Log.d("SkinCare", "[getOverallScore] start");
        Disposable disposable = Single
                .fromCallable(() -> {
                    SkinCare3.OverallReport report = new SkinCare3.OverallReport();
                    if (analyzedFeatures.isEmpty())
                    {
                        Log.e("SkinCare", "[getOverallScore] doesn't get a valid report yet");
                        report.overallScore = -1;
                        report.skinAge = -1;
                    }
                    else
                    {
                        // analyzedFeatures is a HashSet, so the engine gets up to 50 features in
                        // no defined order.
                        String[] featureArray = Observable.fromIterable(analyzedFeatures).take(50L).to(Observables.array(String[].class));
                        Preconditions.checkState(skinCareAI.GetOverallScore(featureArray, report), "get overall score failed");
                    }
                    if (featureScores.containsKey("overall"))
                    {
                        report.overallScore = featureScores.get("overall");
                    }
                    if (featureScores.containsKey("skin_age"))
                    {
                        report.skinAge = featureScores.get("skin_age");
                    }
                    return report;
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(report -> {
                    Log.d("SkinCare", "[getOverallScore] succeeded");
                    callbackProxy.onSuccess(report.overallScore, report.skinAge);
                }, e -> {
                    Log.e("SkinCare", "[getOverallScore] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Draws the chosen features on a copy of the picture, so the stored picture stays unmarked for
     * later reports. Each feature must be available and already scored by getReports; duplicates
     * are removed and at most 50 are drawn. The developer-mode watermark step runs on the copy
     * before it is returned.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void getAnalyzedImage(List<String> features, GetAnalyzedImageCallback callback)
    {
        Objects.requireNonNull(features, "features can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        GetAnalyzedImageCallback callbackProxy = Proxies.dispatchUncaughtException(GetAnalyzedImageCallback.class, callback);
        Log.d("SkinCare", "[getAnalyzedImage] start");
        Disposable disposable = Single
                .fromCallable(() -> {
                    if (!availableFeatures.containsAll(features))
                    {
                        throw new IllegalArgumentException("Contains unsupported features.");
                    }
                    if (!analyzedFeatures.containsAll(features))
                    {
                        throw new IllegalArgumentException("Contains feature that didn't be analyzed yet.");
                    }
                    String[] featureArray = Observable.fromIterable(new LinkedHashSet<>(features)).take(50L).to(Observables.array(String[].class));
                    ensureBitmapValid();
                    Bitmap bitmap = Bitmaps.copyBitmap(originalPicture);
                    CImageBuffer buffer = ImageBufferBridge.lockAndSwap(bitmap);
                    try
                    {
                        Preconditions.checkState(skinCareAI.ShowSkinAnalysisAIResult(buffer, featureArray), "get analyzed image failed");
                    }
                    finally
                    {
                        ImageBufferBridge.unlockAndSwap(buffer);
                    }
                    WatermarkBlender.blendDeveloperMode(bitmap);
                    return bitmap;
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> {
                    Log.d("SkinCare", "[getAnalyzedImage] succeeded");
                    callbackProxy.onSuccess(image);
                }, e -> {
                    Log.e("SkinCare", "[getAnalyzedImage] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Uses the same drawing path as getAnalyzedImage with the fixed feature skin_type; no license
     * or analyzed-feature check is made here.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void getSkinTypeAnalyzedImage(GetSkinTypeAnalyzedImageCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        GetSkinTypeAnalyzedImageCallback callbackProxy = Proxies.dispatchUncaughtException(GetSkinTypeAnalyzedImageCallback.class, callback);
        Log.d("SkinCare", "[getSkinTypeAnalyzedImage] start");
        Disposable disposable = Single
                .fromCallable(() -> {
                    String[] featureArray = {"skin_type"};
                    ensureBitmapValid();
                    Bitmap bitmap = Bitmaps.copyBitmap(originalPicture);
                    CImageBuffer buffer = ImageBufferBridge.lockAndSwap(bitmap);
                    try
                    {
                        Preconditions.checkState(skinCareAI.ShowSkinAnalysisAIResult(buffer, featureArray), "get analyzed image failed");
                    }
                    finally
                    {
                        ImageBufferBridge.unlockAndSwap(buffer);
                    }
                    WatermarkBlender.blendDeveloperMode(bitmap);
                    return bitmap;
                })
                .subscribeOn(serialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(analyzedImage -> {
                    Log.d("SkinCare", "[getSkinTypeAnalyzedImage] succeeded");
                    callbackProxy.onSuccess(analyzedImage);
                }, e -> {
                    Log.e("SkinCare", "[getSkinTypeAnalyzedImage] failed", e);
                    callbackProxy.onFailure(e);
                });
        PerfectLib.taskDisposables.add(disposable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetAnalyzedImageCallback
    {
        void onFailure(Throwable t);

        void onSuccess(Bitmap image);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SetImageCallback
    {
        void onFailure(Throwable t);

        void onSuccess();
    }

    @Keep
    @KeepPublicClassMembers
    public interface SkinAnalysisImageCallback
    {
        void onFailed(Throwable error);

        /**
         * Receives null when called through the setImage adapter.
         */
        void onSuccess(SkinCareResult result);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetOverallScoreCallback
    {
        void onFailure(Throwable t);

        /**
         * Both values are -1 when nothing was analyzed and no override exists.
         */
        void onSuccess(int overallScore, int skinAge);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetReportsCallback
    {
        void onFailure(Throwable t);

        /**
         * Reports follow the deduplicated request order.
         */
        void onSuccess(List<SkinAnalysisData> reports);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkinTypeAnalyzedImageCallback
    {
        void onFailure(Throwable th);

        void onSuccess(Bitmap analyzedImage);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkinTypesCallback
    {
        void onFailure(Throwable th);

        /**
         * getSkinTypes passes three entries, in the order FullFace, T-Zone, U-Zone.
         */
        void onSuccess(List<SkinTypeAnalysisData> skinTypeReports);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        void onFailure(Throwable t);

        /**
         * Called on the main thread with a fully constructed instance.
         */
        void onSuccess(SkinCare skinCare);
    }

    /**
     * Main thread only; the frame thread picks up the new callback, or null to stop delivery, from
     * its next frame.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final void setSkinAnalysisCallback(SkinAnalysisCallback callback)
    {
        Threads.assertMainThread();
        frameThread.setAnalysisCallback(callback);
    }

    /**
     * Returns the immutable list built at construction, in check order.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public final List<String> getAvailableFeatures()
    {
        return availableFeatures;
    }

}
