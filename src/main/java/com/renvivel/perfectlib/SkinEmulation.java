/*
 * Wraps a native skin-care engine to make skin emulation images from a still photo. create()
 * checks initialization and the license on the main thread, then builds the instance on an IO
 * thread, which loads the live, still and bad-lighting models and the emulation models that the
 * licensed tiers allow. The tiers also fix which feature keys are accepted later. setImage()
 * copies and analyzes a photo, storing the copy and its face alignment data. getEmulationImage()
 * then applies removal intensities to a fresh copy of it. Both run on the shared skinCareScheduler
 * and report on the main thread, while camera frames reach a frame-processing thread through the
 * CameraOperator methods.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.ImageBufferBridge;
import com.renvivel.perfectlib.core.LivePreviewHelper;
import com.renvivel.perfectlib.core.VenusModel;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.CUISkinCareAI;
import com.renvivel.perfectlib.jniproxy.SkinCareFaceAlignData;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The skin emulation module.
 */
@Keep
@KeepPublicClassMembers
public final class SkinEmulation implements CameraOperator {

    /**
     * Maps each licensed removal tier to the feature keys it unlocks, and loadModels unions these
     * into availableFeatures. For example, tiers {wrinkleRemoval, poreRemoval} give the four keys
     * wrinkleLowerFace, wrinkleForehead, wrinkleAroundEyes and pore.
     */
    private static final Map<String, List<String>> featureNamesByRemoval =
            new ImmutableMap.Builder<String, List<String>>()
                    .put("wrinkleRemoval", ImmutableList.of("wrinkleLowerFace", "wrinkleForehead", "wrinkleAroundEyes"))
                    .put("poreRemoval", ImmutableList.of("pore"))
                    .put("darkCircleRemoval", ImmutableList.of("darkCircle"))
                    .put("spotRemoval", ImmutableList.of("spot"))
                    .put("textureRemoval", ImmutableList.of("texture"))
                    .put("eyebagRemoval", ImmutableList.of("eyebag"))
                    .put("rednessRemoval", ImmutableList.of("redness"))
                    .build();

    /**
     * Static, so every SkinEmulation instance queues its still-image work (setImage,
     * getEmulationImage and the bitmap release in onDestroyed) on this one scheduler, built from
     * SkinCare's executor.
     */
    private static final Scheduler skinCareScheduler = Schedulers.from(SkinCare.newSerialExecutor());

    /**
     * Intensity bundle handed to the native GetSkinEmulationResult call; the keep annotation stops
     * its fields from being renamed, so their names stay exactly as written.
     */
    @KeepClassMembers
    static final class RemovalParameters {

        private final int wrinkle_removal_intensity_around_eyes;
        private final int wrinkle_removal_intensity_forehead;
        private final int wrinkle_removal_intensity_lower_face;
        private final int dark_circle_removal_strength;
        private final int unevenness_removal_strength;
        private final int pore_removal_intensity;
        private final int texture_stream_removal_intensity;
        private final int eyebag_removal_intensity;
        private final int redness_removal_intensity;

        /**
         * Each field reads one feature key and falls back to 0 when the key is absent, so
         * {pore=50} gives pore_removal_intensity 50 and every other field 0. getEmulationImage
         * passes an ImmutableMap, which cannot hold null values, so the get never returns null
         * after containsKey.
         */
        RemovalParameters(Map<String, Integer> emulationValues) {
            wrinkle_removal_intensity_around_eyes =
                    emulationValues.containsKey("wrinkleAroundEyes") ? emulationValues.get("wrinkleAroundEyes") : 0;
            wrinkle_removal_intensity_forehead =
                    emulationValues.containsKey("wrinkleForehead") ? emulationValues.get("wrinkleForehead") : 0;
            wrinkle_removal_intensity_lower_face =
                    emulationValues.containsKey("wrinkleLowerFace") ? emulationValues.get("wrinkleLowerFace") : 0;
            dark_circle_removal_strength =
                    emulationValues.containsKey("darkCircle") ? emulationValues.get("darkCircle") : 0;
            // The "spot" feature key feeds the unevenness strength field.
            unevenness_removal_strength =
                    emulationValues.containsKey("spot") ? emulationValues.get("spot") : 0;
            pore_removal_intensity =
                    emulationValues.containsKey("pore") ? emulationValues.get("pore") : 0;
            texture_stream_removal_intensity =
                    emulationValues.containsKey("texture") ? emulationValues.get("texture") : 0;
            eyebag_removal_intensity =
                    emulationValues.containsKey("eyebag") ? emulationValues.get("eyebag") : 0;
            redness_removal_intensity =
                    emulationValues.containsKey("redness") ? emulationValues.get("redness") : 0;
        }
    }

    /**
     * Captured from the configuration at creation and used only when sendCameraBuffer renders
     * frames; the mirrored flag passed to onCameraOpened goes to the preview helper instead.
     */
    private final boolean mirrored;
    /**
     * Set from the license flag at creation; getEmulationImage refuses to run when it is false.
     */
    final boolean skinEmulationEnabled;

    /**
     * Feature keys that emulationValues may use, fixed once by loadModels in the constructor.
     */
    private final Set<String> availableFeatures;
    /**
     * Native engine handle: the constructor configures it, and both the frame-processing thread
     * and the still-image tasks call into it.
     */
    final CUISkinCareAI skinCareAI;
    /**
     * Always the no-op renderer in this class.
     */
    private final SkinCare.SkinSmoothRenderer skinSmoothRenderer;

    private final LivePreviewHelper livePreviewHelper;
    private final SkinCare.SkinCareFrameProcessingThread frameProcessingThread;

    /**
     * Private copy of the last image passed to setImage, read and written only inside tasks on
     * skinCareScheduler. It is recycled by the next setImage or by onDestroyed, and
     * getEmulationImage draws into a further copy so this one stays unchanged.
     */
    Bitmap cachedBitmap;
    /**
     * Alignment result for cachedBitmap. It is null before analysis and after a failed analysis,
     * so it never holds data from an earlier image.
     */
    SkinCareFaceAlignData faceAlignData;

    /**
     * Result callback for create(); the chain in create observes on the main thread before calling
     * either method.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {

        void onSuccess(SkinEmulation skinEmulation);

        void onFailure(Throwable error);
    }

    /**
     * Create SkinEmulation instance.
     */
    public static void create(CreateCallback createCallback) {
        // The thread, initialization and null checks run synchronously, so these errors throw to
        // the caller instead of reaching the callback.
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }

        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // Configuration and license values are read here on the main thread and captured, so the
        // background lambda works on a fixed snapshot.
        boolean mirrored = PerfectLib.configuration.mirrored;
        boolean hasLicense = PerfectLib.hasSkinEmulationLicense;
        Set<String> modelTiers = PerfectLib.skinEmulationTypes;

        CreateCallback callback_ = Proxies.dispatchUncaughtException(CreateCallback.class, createCallback);

        // Construction runs on the IO scheduler so the blocking model loading stays off the main
        // thread. Errors are logged, passed through InternalErrorRetriever, and then delivered to
        // onFailure on the main thread.
        Single
                .fromCallable(
                        () -> {
                            // The license is checked before face-tracking support, so a missing
                            // license is reported even when the module is also absent.
                            if (!hasLicense) {
                                throw new UnsupportedOperationException("Doesn't have a valid license.");
                            }

                            if (!ModuleConfig.SUPPORT_FACE_TRACKING) {
                                throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
                            }

                            return new SkinEmulation(mirrored, hasLicense, modelTiers);
                        }
                )
                .subscribeOn(Schedulers.io())
                .doOnSuccess(successVal -> Log.d("SkinEmulation", "[createInstance] succeeded"))
                .doOnError(error -> Log.e("SkinEmulation", "[createInstance] failed", error))
                .onErrorResumeNext(InternalErrorRetriever::onErrorResumeSingle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback_::onSuccess, callback_::onFailure);
    }

    /**
     * Blocking setup that runs in a fixed order: load the native library, then configure the live
     * models, the still models and the bad-lighting models. Each step asks the engine which model
     * versions it expects and resolves the file for each version, either from assets or from a
     * directory. Any failure inside the try becomes ModuleLoadFailedException.
     */
    SkinEmulation(boolean mirrored,
                  boolean skinEmulationEnabled,
                  Set<String> modelTiers) {
        this.mirrored = mirrored;
        this.skinEmulationEnabled = skinEmulationEnabled;

        // load libvenus_skincare.so
        skinCareAI = new CUISkinCareAI(IO.makeDirPrefix(PfCommonsJni.getNativeLibraryPath()) + "libvenus_skincare.so");

        Context context = PfCommons.getApplicationContext();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;
        try {
            // The engine fills two slots: index 0 is used for the Davinci model file and index 1
            // for the Venus model file.
            String[] module_versions = new String[2];
            // Engine calls report success as a boolean, and checkState turns false into
            // IllegalStateException, which the catch below rewraps.
            Preconditions.checkState(skinCareAI.GetInternalModelVersionLive(module_versions));

            Log.d("SkinEmulation", "internal model versions (live)=" + Arrays.toString(module_versions));

            String davinciPath, venusPath;
            // Asset paths are built from a file-name prefix, the version the engine reported and a
            // suffix; directory paths use only the version.
            if (modelPath.isAssets) {
                davinciPath = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", module_versions[0]));
                venusPath = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", module_versions[1]));
            } else {
                davinciPath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[0]));
                venusPath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[1]));
            }

            long t = System.nanoTime();
            Preconditions.checkState(skinCareAI.SetInternalModelPathsLive(davinciPath, venusPath));
            Log.d("SkinEmulation", "SetInternalModelPathsLive in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

            // Confirms that the live models really loaded before the still-image models are
            // configured.
            Preconditions.checkState(skinCareAI.IsModelLoadedLive());

            // A fresh array, so no live-model version strings can remain in a slot that the
            // still-model query does not fill.
            module_versions = new String[2];
            Preconditions.checkState(skinCareAI.GetInternalModelVersion(module_versions));

            Log.d("SkinEmulation", "internal model versions=" + Arrays.toString(module_versions));

            if (modelPath.isAssets) {
                davinciPath = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", module_versions[0]));
                venusPath = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", module_versions[1]));
            } else {
                davinciPath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[0]));
                venusPath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[1]));
            }

            t = System.nanoTime();
            Preconditions.checkState(skinCareAI.SetInternalModelPaths(davinciPath, venusPath));
            Log.d("SkinEmulation", "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

            Preconditions.checkState(skinCareAI.IsModelLoaded());

            // Three slots, read below in order as backlighting, exposure and uneven lighting.
            String[] model_versions = new String[3];
            Preconditions.checkState(skinCareAI.GetBadLightingModelVersion(model_versions));

            Log.d("SkinEmulation", "bad lighting model versions=" + Arrays.toString(model_versions));

            String backlighting_detection_model_path, exposure_detection_model_path, uneven_lighting_detection_model_path;
            if (modelPath.isAssets) {
                backlighting_detection_model_path = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("backlighting_net_", ".bin", model_versions[0]));
                exposure_detection_model_path = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("exposure_net_", ".bin", model_versions[1]));
                uneven_lighting_detection_model_path = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("uneven_lighting_net_", ".bin", model_versions[2]));
            } else {
                backlighting_detection_model_path = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(model_versions[0]));
                exposure_detection_model_path = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(model_versions[1]));
                uneven_lighting_detection_model_path = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(model_versions[2]));
            }

            t = System.nanoTime();
            Preconditions.checkState(skinCareAI.SetBadLightingModelPath(
                    backlighting_detection_model_path, exposure_detection_model_path, uneven_lighting_detection_model_path));
            Log.d("SkinEmulation", "SetBadLightingModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

        } catch (Throwable e) {
            Log.e("SkinEmulation", "Module load failed", e);

            throw new ModuleLoadFailedException(e);
        }

        // These three settings sit outside the try, so a false return here surfaces as a plain
        // IllegalStateException; face tracking is limited to one face.
        Preconditions.checkState(skinCareAI.EnableSkinCareFaceQualityCheck(true));
        Preconditions.checkState(skinCareAI.SetIsBadLightingDetectionEnabled(true));
        Preconditions.checkState(skinCareAI.SetMaxDetectedFaceNumber(1));

        // availableFeatures comes from the licensed tiers; loadModels throws
        // ModuleLoadFailedException if any model step fails.
        availableFeatures = loadModels(modelTiers);

        // The same helper is passed to the frame-processing thread and driven by onCameraOpened,
        // onPaused and onResumed.
        livePreviewHelper = new LivePreviewHelper();
        frameProcessingThread = new SkinCare.SkinCareFrameProcessingThread(skinCareAI, livePreviewHelper);
        skinSmoothRenderer = new SkinCare.SkinSmoothRenderer.Nop();
    }

    // get supported features
    public final Set<String> getAvailableFeatures() {
        // Returns the immutable set built by loadModels, so callers cannot change it.
        return availableFeatures;
    }

    // get analyze result bitmap
    public final void getEmulationImage(
            Map<String, Integer> emulationValues,
            SkinCare.GetAnalyzedImageCallback callback) {

        // Null arguments are rejected synchronously; the later checks run inside the task and are
        // reported through the callback.
        Objects.requireNonNull(emulationValues, "emulationValues can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        // Snapshot taken on the caller's thread, so later edits to the caller's map do not affect
        // the queued task; copyOf also throws here on null keys or values.
        ImmutableMap<String, Integer> copiedEmulationValues = ImmutableMap.copyOf(emulationValues);

        Log.d("SkinEmulation", "[getSkinEmulationResult] succeeded. copiedEmulationValues=" + copiedEmulationValues);

        SkinCare.GetAnalyzedImageCallback callback_ =
                Proxies.dispatchUncaughtException(SkinCare.GetAnalyzedImageCallback.class, callback);

        Disposable task = Single
                .fromCallable(
                        () -> {
                            if (!skinEmulationEnabled) {
                                throw new UnsupportedOperationException("Skin emulation is NOT enabled!");
                            }

                            // Every key must be in availableFeatures: {pore=30} fails when only
                            // the wrinkleRemoval tier is licensed. An empty map passes and yields
                            // all-zero intensities.
                            if (!isSupported(copiedEmulationValues)) {
                                throw new UnsupportedOperationException("emulationValues contains unsupported type!");
                            }

                            // Fails when setImage has never stored a bitmap or when onDestroyed
                            // has released it.
                            if (!Bitmaps.isValid(cachedBitmap)) {
                                throw new IllegalStateException("Cached bitmap is invalid. " +
                                        "SkinCare is already released or never set a valid image.");
                            }

                            // clone bitmap
                            Bitmap argbBitmap = Bitmaps.copyBitmap(cachedBitmap);

                            // The engine writes into the copy through a buffer locked on its
                            // pixels. The unlock in finally releases the bitmap even when the
                            // native call fails.
                            CImageBuffer cImageBuffer = ImageBufferBridge.lockAndSwap(argbBitmap);

                            try {
                                // faceAlignData is passed as it stands, and it is null if the last
                                // setImage analysis failed.
                                Preconditions.checkState(
                                        skinCareAI.GetSkinEmulationResult(
                                                cImageBuffer,
                                                faceAlignData,
                                                new RemovalParameters(copiedEmulationValues)),
                                        "get analyzed image failed");
                            } finally {
                                ImageBufferBridge.unlockAndSwap(cImageBuffer);
                            }

                            // The watermark is blended after the engine result, into the returned
                            // copy only.
                            WatermarkBlender.blendDeveloperMode(argbBitmap);

                            return argbBitmap;
                        }
                )
                .subscribeOn(skinCareScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        analyzedImage -> {
                            Log.d("SkinEmulation", "[getSkinEmulationResult] succeeded");

                            callback_.onSuccess(analyzedImage);
                        },
                        error -> {
                            Log.e("SkinEmulation", "[getSkinEmulationResult] failed", error);

                            callback_.onFailure(error);
                        }
                );

        // The task's Disposable is added to PerfectLib's shared task collection, as setImage does
        // with its own task.
        PerfectLib.taskDisposables.add(task);
    }

    // CameraOperator
    @Override
    public final void onCameraOpened(boolean mirrored, int textureId, int width, int height) {
        // Unlike the lifecycle methods, this camera callback must arrive on a worker thread.
        Threads.assertWorkerThread();

        livePreviewHelper.onCameraOpened(mirrored, textureId, width, height);
        livePreviewHelper.applyOnPreview();
    }

    public final void onCreated() {
        Threads.assertMainThread();
    }

    public final void onDestroyed() {
        Threads.assertMainThread();

        // Stops live frame processing first. The cached bitmap is then recycled on
        // skinCareScheduler, the scheduler whose tasks use it. Because the field is set to null, a
        // later setImage skips its own recycle step.
        frameProcessingThread.quit();

        Completable
                .fromAction(
                        () -> {
                            if (cachedBitmap != null) {
                                cachedBitmap.recycle();
                                cachedBitmap = null;
                            }
                        }
                )
                .subscribeOn(skinCareScheduler)
                .subscribe(
                        new CallbackCompletableObserver(
                                skinCareError -> Log.e("SkinEmulation", "release originalPicture failed"),
                                Functions.EMPTY_ACTION));
    }

    public final void onPaused() {
        Threads.assertMainThread();

        livePreviewHelper.onPause();
    }

    public final void onResumed() {
        Threads.assertMainThread();

        livePreviewHelper.onResume();
    }

    public final void onStarted() {
        Threads.assertMainThread();
    }

    public final void onStopped() {
        Threads.assertMainThread();
    }

    // CameraOperator
    @Override
    public final void sendCameraBuffer(CameraFrame cameraFrame) {
        // Copies the camera fields into a Frame. The data reference is shared with cameraFrame,
        // not duplicated, and the same Frame object goes to the processing thread and to the
        // renderer.
        Threads.assertWorkerThread();

        FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
        frame.data = cameraFrame.data;
        frame.width = cameraFrame.width;
        frame.height = cameraFrame.height;
        frame.timestamp = -1;
        frame.needToResetTracking = cameraFrame.needToResetTracking;
        frameProcessingThread.sendNewFrame(frame);

        skinSmoothRenderer.render(frame, mirrored);
    }

    // set the image handled
    public final void setImage(
            Bitmap image,
            SkinCare.SetImageCallback callback) {

        // Null arguments are rejected synchronously; everything else runs in the task and is
        // reported through the callback.
        Objects.requireNonNull(image, "image can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        SkinCare.SetImageCallback callback_ = Proxies.dispatchUncaughtException(SkinCare.SetImageCallback.class, callback);

        Log.d("SkinEmulation", "[setImage] start");

        Disposable task = Completable
                .fromAction(
                        () -> {
                            // The previous copy is recycled unless it already was, then replaced
                            // by a fresh copy of the caller's image.
                            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                                cachedBitmap.recycle();
                            }

                            // clone
                            cachedBitmap = Bitmaps.copyBitmap(image);
                            // Cleared before the reset, so if the reset or analysis fails no
                            // alignment from the previous image is left behind.
                            faceAlignData = null;

                            // If the reset fails, the task ends here with cachedBitmap already
                            // replaced and faceAlignData null.
                            Preconditions.checkState(skinCareAI.ResetSkinAnalysis(), "reset skin analysis failed");

                            CImageBuffer cImageBuffer = ImageBufferBridge.lockAndSwap(cachedBitmap);

                            try {
                                // The field is assigned before analysis so the engine fills the
                                // stored object directly; the catch clears it again on any
                                // failure.
                                SkinCareFaceAlignData alignData = faceAlignData = new SkinCareFaceAlignData();
                                // The engine fills three quality scores, which the checks below
                                // treat as face area, face frontal and lighting.
                                int[] qualities = new int[3];
                                if (!skinCareAI.AnalyzeSkinCareImage(cImageBuffer, alignData, qualities, false)) {
                                    Collection<String> parts = new ArrayList<>();
                                    // A part is listed when its score is not accepted: area must
                                    // be 3, frontal 2, lighting 2 or 3. Scores {3,1,2} give
                                    // "Analyze image failed. Bad face frontal quality", and
                                    // {1,1,2} give "Bad face area, face frontal quality". If the
                                    // analysis fails with all scores accepted, the text is "Bad
                                    // quality".
                                    if (qualities[0] != 3) {
                                        Log.e("SkinEmulation", "bad face area quality=" + qualities[0]);
                                        parts.add(" face area");
                                    }
                                    if (qualities[1] != 2) {
                                        Log.e("SkinEmulation", "bad face frontal quality=" + qualities[1]);
                                        parts.add(" face frontal");
                                    }
                                    if (qualities[2] != 2 && qualities[2] != 3) {
                                        Log.e("SkinEmulation", "bad lighting quality=" + qualities[2]);
                                        parts.add(" lighting");
                                    }
                                    throw new IllegalStateException("Analyze image failed. " + "Bad"
                                            + Joiner.on(',').join(parts)
                                            + " quality");
                                }
                            } catch (Throwable e) {
                                faceAlignData = null;

                                throw Unchecked.of(e);
                            } finally {
                                ImageBufferBridge.unlockAndSwap(cImageBuffer);
                            }
                        }
                )
                .subscribeOn(skinCareScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            Log.d("SkinEmulation", "[setImage] succeeded");

                            callback_.onSuccess();
                        },
                        error -> {
                            Log.e("SkinEmulation", "[setImage] failed", error);

                            callback_.onFailure(error);
                        }
                );

        PerfectLib.taskDisposables.add(task);
    }

    /**
     * Replaces the analysis callback held by the frame-processing thread; it must be called on the
     * main thread.
     */
    public final void setSkinAnalysisCallback(SkinCare.SkinAnalysisCallback callback) {
        Threads.assertMainThread();

        frameProcessingThread.setAnalysisCallback(callback);
    }

    /**
     * The skin map model is required and resolved with getPath. The five optional models use
     * getPathIfExist and are passed only when their tier is licensed, otherwise null. The spot or
     * dark-circle tiers also load the 3D faceart and pose models. Last, the licensed tiers are
     * turned into the feature key set.
     */
    private Set<String> loadModels(Set<String> modelTiers) {
        final ImmutableSet.Builder<String> enabledFeatures = ImmutableSet.<String>builder();

        Context context = PfCommons.getApplicationContext();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;
        try {
            // Six slots, used in order for the map, wrinkle, wrinkle removal, pore, texture stream
            // and redness models.
            String[] module_versions = new String[6];
            Preconditions.checkState(skinCareAI.GetEmulationModelVersion(module_versions));

            String skin_map_model_path, skin_wrinkle_model_path, skin_wrinkle_removal_model_path,
                    skin_pore_model_path, skin_texture_stream_model_path, skin_redness_model_path;
            if (modelPath.isAssets) {
                skin_map_model_path = VenusModel.Assets.getPath(
                        context, modelPath.path, new VenusModel.Assets("skin_map_model_", ".mnn", module_versions[0]));
                skin_wrinkle_model_path = VenusModel.Assets.getPathIfExist(
                        context, modelPath.path, new VenusModel.Assets("skin_wrinkle_model_", ".mnn", module_versions[1]));
                skin_wrinkle_removal_model_path = VenusModel.Assets.getPathIfExist(
                        context, modelPath.path, new VenusModel.Assets("skin_wrinkle_removal_model_", ".mnn", module_versions[2]));
                skin_pore_model_path = VenusModel.Assets.getPathIfExist(
                        context, modelPath.path, new VenusModel.Assets("skin_pore_model_", ".mnn", module_versions[3]));
                skin_texture_stream_model_path = VenusModel.Assets.getPathIfExist(
                        context, modelPath.path, new VenusModel.Assets("skin_texture_stream_model_", ".mnn", module_versions[4]));
                skin_redness_model_path = VenusModel.Assets.getPathIfExist(
                        context, modelPath.path, new VenusModel.Assets("skin_redness_model_", ".mnn", module_versions[5]));
            } else {
                skin_map_model_path = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[0]));
                skin_wrinkle_model_path = VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(module_versions[1]));
                skin_wrinkle_removal_model_path = VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(module_versions[2]));
                skin_pore_model_path = VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(module_versions[3]));
                skin_texture_stream_model_path = VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(module_versions[4]));
                skin_redness_model_path = VenusModel.Files.getPathIfExist(modelPath.path, new VenusModel.Files(module_versions[5]));
            }

            long t = System.nanoTime();

            // Tier names match the keys of featureNamesByRemoval.
            boolean isSupportDarkCircleRemoval = modelTiers.contains("darkCircleRemoval");
            boolean isSupportWrinkleRemoval = modelTiers.contains("wrinkleRemoval");
            boolean isSupportPoreRemoval = modelTiers.contains("poreRemoval");
            boolean isSupportSpotRemoval = modelTiers.contains("spotRemoval");
            boolean isSupportTextureRemoval = modelTiers.contains("textureRemoval");
            boolean isSupportEyebagRemoval = modelTiers.contains("eyebagRemoval");
            boolean isSupportRednessRemoval = modelTiers.contains("rednessRemoval");

            Log.d("SkinEmulation", "isSupportDarkCircleRemoval=" + isSupportDarkCircleRemoval + ", " +
                    "isSupportWrinkleRemoval=" + isSupportWrinkleRemoval + ", " +
                    "isSupportPoreRemoval=" + isSupportPoreRemoval + ", " +
                    "isSupportSpotRemoval=" + isSupportSpotRemoval + ", " +
                    "isSupportTextureRemoval=" + isSupportTextureRemoval + ", " +
                    "isSupportEyebagRemoval=" + isSupportEyebagRemoval + ", " +
                    "isSupportRednessRemoval=" + isSupportRednessRemoval);

            // The wrinkle tier gates two models, the wrinkle model and the wrinkle removal model.
            Preconditions.checkState(skinCareAI.SetEmulationModelPaths(
                    skin_map_model_path,
                    isSupportWrinkleRemoval ? skin_wrinkle_model_path : null, isSupportWrinkleRemoval ? skin_wrinkle_removal_model_path : null,
                    isSupportPoreRemoval ? skin_pore_model_path : null,
                    isSupportTextureRemoval ? skin_texture_stream_model_path : null,
                    isSupportRednessRemoval ? skin_redness_model_path : null));
            Log.d("SkinEmulation", "SetEmulationModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

            // Both tiers need the same two extra models, configured faceart first and then pose,
            // each with a single version slot.
            if (isSupportSpotRemoval || isSupportDarkCircleRemoval) {
                module_versions = new String[1];
                Preconditions.checkState(skinCareAI.Get3DFaceartModelVersion(module_versions));

                String faceartPath;
                if (modelPath.isAssets) {
                    faceartPath = VenusModel.Assets.getPath(
                            context, modelPath.path, new VenusModel.Assets("faceart_", ".model", module_versions[0]));
                } else {
                    faceartPath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[0]));
                }

                t = System.nanoTime();
                Preconditions.checkState(skinCareAI.Set3DFaceartModelPath(faceartPath));
                Log.d("SkinEmulation", "Set3DFaceartModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                module_versions = new String[1];
                Preconditions.checkState(skinCareAI.GetFace3DPoseModelVersion(module_versions));

                String posePath;
                if (modelPath.isAssets) {
                    posePath = VenusModel.Assets.getPath(
                            context, modelPath.path, new VenusModel.Assets("pose_", ".model", module_versions[0]));
                } else {
                    posePath = VenusModel.Files.getPath(modelPath.path, new VenusModel.Files(module_versions[0]));
                }

                t = System.nanoTime();
                Preconditions.checkState(skinCareAI.SetFace3DPoseModelPath(posePath));
                Log.d("SkinEmulation", "SetFace3DPoseModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");
            }

            // Keys are collected tier by tier, and the set builder collapses duplicates.
            for (final String emulationType : modelTiers) {
                List<String> featureNames = featureNamesByRemoval.get(emulationType);
                if (!MoreCollections.isEmpty(featureNames)) {
                    for (String featureName : featureNames) {
                        enabledFeatures.add(featureName);
                    }
                }
            }

        } catch (Throwable e) {
            Log.e("SkinEmulation", "Module load failed", e);

            throw new ModuleLoadFailedException(e);
        }

        return enabledFeatures.build();
    }

    /**
     * Returns true for an empty map and false at the first key missing from availableFeatures.
     */
    private boolean isSupported(Map<String, Integer> emulationValues) {
        for (String key : emulationValues.keySet()) {
            if (!availableFeatures.contains(key)) {
                return false;
            }
        }

        return true;
    }
}
