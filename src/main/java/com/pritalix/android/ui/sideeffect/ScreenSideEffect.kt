package com.pritalix.android.ui.sideeffect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import sideeffect.SideEffectBridge

/**
 * Side Effect 처리 핸들러를 하위 컴포저블에 전달하는 CompositionLocal
 */
private val LocalSideEffectHandler = compositionLocalOf<SideEffectBridge?> { null }

/**
 * SideEffectHandler를 앱 레벨에서 제공하는 Provider
 * Activity의 setContent에서 사용
 */
@Composable
fun ProvideSideEffectHandler(
    handler: SideEffectBridge,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalSideEffectHandler provides handler, content = content)
}

@Composable
fun <VM : ViewModel<*>> ScreenSideEffect(
    vm: VM?,
    onInit: ((VM) -> Unit)? = null,
) {
    // A null vm composes nothing and starts no effects.
    if (vm == null) return
    val context = LocalContext.current
    // Composing without ProvideSideEffectHandler above throws here.
    val handler = LocalSideEffectHandler.current
        ?: error("SideEffectHandler not provided. Please provide SideEffectHandler via ProvideSideEffectHandler in your Activity.")

    // SideEffect 변경 감지용 State
    val viewStateValue = remember(vm) { mutableIntStateOf(-1) }
    val pendingSideEffect = remember(vm) { mutableStateOf<SideEffect?>(null) }

    // State collect → SideEffect 변경 감지 (LaunchedEffect로 Flow 수집)
    LaunchedEffect(vm) {
        // Collection restarts when vm changes, and the remembered state is reset for the new vm.
        vm.sideEffectState.collect { sideEffectState ->
            val viewState = sideEffectState.viewStateFlow
            val sideEffect = sideEffectState.sideEffect
            // Only a changed viewStateFlow value reaches the handler; repeats are dropped, and the
            // initial -1 lets the first real value through.
            if (sideEffect is SideEffect && viewState != viewStateValue.intValue) {
                viewStateValue.intValue = viewState
                pendingSideEffect.value = sideEffect
            }
        }
    }

    // pendingSideEffect가 있으면 즉시 handler 실행
    pendingSideEffect.value?.let { sideEffect ->
        handler.handle(
            context = context,
            model = vm,
            id = viewStateValue.intValue,
            effect = sideEffect
        )
    }

    // onInit 호출 (vm이 바뀔 때마다 DisposableEffect로 실행)
    DisposableEffect(vm) {
        // Runs once per vm instance; there is nothing to release on dispose.
        onInit?.invoke(vm)
        onDispose { }
    }
}
