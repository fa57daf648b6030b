/*
 * Shows a front-camera preview in Compose, optionally with a frame analyzer and one extra CameraX
 * use case. Each AndroidView update has bindCameraProvider wait for the camera provider on the
 * main thread. Then bindUseCases unbinds everything and rebinds to the caller's lifecycle. One
 * remembered analysis executor serves every rebinding and is shut down only on dispose, after
 * unbinding.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import android.content.Context
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Composable
fun CameraPreviewView(
    modifier: Modifier = Modifier,
    analyzer: ImageAnalysis.Analyzer? = null,
    useCase: UseCase? = null,
    onProviderBound: (ProcessCameraProvider) -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 분석 전용 스레드
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
    // Keyed on Unit, so this runs once. On dispose, the camera is unbound, then shutdown lets
    // queued frames finish but accepts no new analysis work.
    DisposableEffect(Unit) {
        // The provider is fetched again because it is not kept anywhere. The finally block shuts
        // the executor down even if get or unbindAll throws.
        onDispose {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                try {
                    providerFuture.get().unbindAll()
                } finally {
                    analysisExecutor.shutdown()
                }
            }, ContextCompat.getMainExecutor(context))
        }
    }

    // The factory creates the view once, but update runs after creation and can run again, so
    // binding has to cope with being repeated.
    AndroidView(
        factory = { ctx -> createPreviewView(ctx) },
        modifier = modifier,
        update = { previewView ->
            bindCameraProvider(
                context = context,
                analyzer = analyzer,
                useCase = useCase,
                lifecycleOwner = lifecycleOwner,
                onProviderBound = onProviderBound,
                analysisExecutor = analysisExecutor,
                previewView = previewView
            )
        }
    )
}

private fun createPreviewView(ctx: Context): PreviewView {
    return PreviewView(ctx).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FILL_CENTER crops the frame to fill the view while keeping its aspect ratio, and
        // COMPATIBLE uses a TextureView.
        scaleType = PreviewView.ScaleType.FILL_CENTER
        implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    }
}

private fun bindCameraProvider(
    context: Context,
    analyzer: ImageAnalysis.Analyzer?,
    useCase: UseCase?,
    lifecycleOwner: LifecycleOwner,
    onProviderBound: (ProcessCameraProvider) -> Unit,
    analysisExecutor: ExecutorService,
    previewView: PreviewView
) {
    // The future is awaited through a listener rather than get, so the calling thread is not
    // blocked while the provider initializes.
    val providerFuture = ProcessCameraProvider.getInstance(context)

    providerFuture.addListener({
        bindUseCases(
            providerFuture = providerFuture,
            analyzer = analyzer,
            useCase = useCase,
            lifecycleOwner = lifecycleOwner,
            onProviderBound = onProviderBound,
            previewView = previewView,
            analysisExecutor = analysisExecutor
        )
    }, ContextCompat.getMainExecutor(context))
}

private fun bindUseCases(
    providerFuture: ListenableFuture<ProcessCameraProvider>,
    analyzer: ImageAnalysis.Analyzer?,
    useCase: UseCase?,
    lifecycleOwner: LifecycleOwner,
    onProviderBound: (ProcessCameraProvider) -> Unit,
    previewView: PreviewView,
    analysisExecutor: ExecutorService
) {
    // This get does not block, since it runs in the future's completion listener. Unbinding first
    // clears use cases from any earlier bind, including the same extra use case passed in again.
    val provider = providerFuture.get()
    provider.unbindAll()

    val preview = Preview.Builder().build().apply {
        setSurfaceProvider(previewView.surfaceProvider)
    }

    val selector = CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
        .build()

    // The preview always comes first. Analysis and the extra use case are added only when
    // non-null, giving one to three entries.
    val useCases = buildList<UseCase> {
        add(preview)
        if (analyzer != null) {
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so a slow
            // analyzer sees the newest frame rather than a backlog.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(analysisExecutor, analyzer) }
            add(analysis)
        }
        if (useCase != null) add(useCase)
    }.toTypedArray()

    provider.bindToLifecycle(lifecycleOwner, selector, *useCases)
    // This runs after every bind, so callers may receive it several times.
    onProviderBound(provider)
}
