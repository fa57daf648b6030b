/*
 * Gathers small Compose helpers: a pulsing scale animation, lifecycle observers tied to
 * composition, saveable scroll states, a progress spinner, a ticking countdown text, view model
 * side-effect wiring, timed list auto-scroll and a test-id modifier. The animation and the
 * countdown write their output into caller-held state rather than returning it. Both side-effect
 * helpers collect the view model's side-effect state and pass each non-null effect to
 * SideEffectMapper on recomposition, and run setup in a DisposableEffect keyed on the view model
 * instance.
 */
package com.ixverel.beautyplastic.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.animation.core.FastOutSlowInEasing
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.delegate.mapper.SideEffectMapper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Animates the scale up and down `beats` times, then settles at 1f. Trace with beats = 2: the
 * launched effect sets the target to maxScale. Each finished tween flips goingUp while beatCount
 * is below 3, giving down, up, down. The next finish resets beatCount to 0, and goingUp stays
 * false, so the scale rests at 1f.
 */
@Composable
fun HeartBeatAnimation(
    scaleState: MutableFloatState,
    maxScale: Float = 1.2f, // 최대 크기
    duration: Int = 300,    // 애니메이션 지속 시간
    beats: Int = 2,         // heartbeat 횟수
    reboundTimeMs: Long = 0         // start delay in ms
) {
    // 현재 확대 상태
    val goingUp = remember { mutableStateOf(false) }
    val beatCount = remember { mutableIntStateOf(0) }

    // 애니메이션 스케일 값
    val animatedScale = animateFloatAsState(
        targetValue = if (goingUp.value) maxScale else 1f,
        animationSpec = tween(
            durationMillis = duration,
            easing = FastOutSlowInEasing
        ),
        finishedListener = {
            if (beatCount.intValue < beats * 2 - 1) {
                goingUp.value = !goingUp.value
                beatCount.intValue += 1
            } else {
                // Resetting leaves goingUp false and changes no target, so no new tween starts and
                // the animation stops here.
                beatCount.intValue = 0
            }
        }
    ).value

    // Keyed on Unit, so the first rise happens once per entry into composition; recomposition does
    // not restart the beats.
    LaunchedEffect(Unit) {
        delay(reboundTimeMs)
        goingUp.value = true
    }

    // 외부 상태 업데이트
    scaleState.floatValue = animatedScale
}

@Composable
fun LifecycleEventEffect(
    event: Lifecycle.Event,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: () -> Unit,
) {

    // Throws IllegalArgumentException during composition rather than registering an observer that
    // could never fire.
    require(event != Lifecycle.Event.ON_DESTROY) {
        "LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked."
    }

    // The observer reads the latest lambda through this state, so a new onEvent takes effect
    // without removing and re-adding the observer.
    val currentOnEvent = rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, e ->
                if (e == event) {
                    currentOnEvent.value.invoke()
                }
            }

        // A newly added observer is brought up to the lifecycle's current state, so events such as
        // ON_START or ON_RESUME can fire right after registration.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Forwards every lifecycle event and its owner to onEvent; changing key1 or key2 removes the
 * observer and registers a fresh one.
 */
@Composable
fun OnLifecycleEvent(
    key1: Any? = Unit,
    key2: Any? = Unit,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    val lifecycle = rememberUpdatedState(LocalLifecycleOwner.current)

    // The current owner is also an effect key, so switching owners moves the observer to the new
    // lifecycle.
    DisposableEffect(lifecycle.value, key1, key2) {
        val observedLifecycle = lifecycle.value.lifecycle
        val observer =
            LifecycleEventObserver { owner, event ->
                currentOnEvent.value.invoke(owner, event)
            }
        observedLifecycle.addObserver(observer)

        onDispose {
            observedLifecycle.removeObserver(observer)
        }
    }
}

/**
 * Each state is saved as [firstVisibleItemIndex, firstVisibleItemScrollOffset]. For example, item
 * 5 scrolled 30 px becomes [5, 30] and is restored as LazyListState(5, 30).
 */
private val saver = listSaver(
    save = { listStates: List<LazyListState> ->
        listStates.map { listOf(it.firstVisibleItemIndex, it.firstVisibleItemScrollOffset) }
    },
    restore = { saved ->
        saved.map { LazyListState(it[0], it[1]) }
            .toMutableStateList()
    }
)

/**
 * 한번 생성된 LazyListState 는 저장하고 있다가 지속적으로 사용합니다.
 */
@Composable
fun rememberLazyListStates(count: Int): List<LazyListState> {
    // count is used only when nothing is remembered or restored; after restore, the saved list's
    // size is kept even if count differs.
    return rememberSaveable(saver = saver) {
        List(count) { LazyListState() }.toMutableStateList()
    }
}

@Composable
fun ProgressIndicator(
    loading: Boolean,
    isIndeterminate: Boolean,
    modifier: Modifier = Modifier,
    color: Color = SemanticColorToken.Content.Neutral.default
) {
    // When loading is false, nothing is emitted and the modifier is unused.
    if (loading) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The determinate branch draws a fixed 75% arc turned 90 degrees, not a progress value
            // from the caller.
            if (!isIndeterminate) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp)
                        .rotate(90f),
                    color = color,
                    strokeWidth = 3.dp,
                    progress = { 0.75f }
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp),
                    color = color,
                    strokeWidth = 3.dp,
                )
            }
        }
    }
}

/**
 * Writes a formatted countdown into remainTimeText every intervalMillis. After the first reading
 * with no time remaining, it writes that text and stops looping.
 */
@Composable
fun RemainTimeUntilExpired(
    remainTimeText: MutableState<String>,
    currentRemainTime: () -> DateUtils.RemainTime,
    timeTextPrefix: String = "",
    timeTextPostfix: String = "",
    intervalMillis: Long = 1000,
) {
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the parameters captured at first composition stay in use for the whole
    // loop.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            while (true) {
                val remainTime = currentRemainTime()
                remainTimeText.value = toRemainTimeText(
                    remainTime,
                    timeTextPrefix,
                    timeTextPostfix,
                )

                if (remainTime.hasRemaining) {
                    delay(intervalMillis)
                } else {
                    break
                }
            }
        }
    }
}

/**
 * Builds prefix, an optional day part, then zero-padded hh:mm:ss and postfix. For example, day 1,
 * 2 h 5 m 9 s with empty affixes gives "1일 02:05:09"; with day 0 only "02:05:09" is produced.
 */
private fun toRemainTimeText(
    remainTime: DateUtils.RemainTime,
    prefix: String,
    postfix: String,
): String {
    val stringBuilder = StringBuilder(prefix)
    if (remainTime.day > 0) {
        stringBuilder.append("${remainTime.day}일 ")
    }

    stringBuilder
        .append(
            String.format(
                "%02d:%02d:%02d",
                remainTime.hours,
                remainTime.minutes,
                remainTime.seconds
            )
        )
        .append(postfix)

    return stringBuilder.toString()
}

/**
 * Returns early for a null view model. Until the flow emits, the initial SideEffectState(0, null)
 * carries no effect, so nothing is mapped.
 */
@Composable
fun <T : ViewModel<out ViewEvent>> ScreenSideEffect(
    viewModel: T?,
    onScreenSideEffect: (T.() -> Unit)? = null,
) {
    if (viewModel == null) return
    val sideEffectState = viewModel.sideEffectState.collectAsState(ViewModel.SideEffectState(0, null))
    val context = LocalContext.current

    // Runs on every recomposition that sees a non-null effect, passing viewStateFlow as the
    // request id.
    sideEffectState.value.sideEffect?.let {
        SideEffectMapper.mapComposableEffect(
            context = context,
            viewModel = viewModel,
            requestId = sideEffectState.value.viewStateFlow,
            sideEffect = it,
        )
    }

    // The caller's hook runs once per view model instance; disposal needs no cleanup here.
    DisposableEffect(viewModel) {
        onScreenSideEffect?.let { viewModel.it() }
        onDispose { }
    }
}

/// ActionViewModel 용 ScreenSideEffect, DataListViewModel 은 바인딩 로드와 해제를 함께 처리
@Composable
fun <T : ActionViewModel> OldScreenSideEffect(
    viewModel: T?,
    onScreenSideEffect: (T.() -> Unit)? = null,
) {
    // Follows ScreenSideEffect but collects without an explicit initial value and maps through
    // mapViewModelEffect.
    if (viewModel == null) return
    val sideEffectState = viewModel.sideEffectState.collectAsState()
    val context = LocalContext.current

    sideEffectState.value.sideEffect?.let {
        SideEffectMapper.mapViewModelEffect(
            context = context,
            viewModel = viewModel,
            requestId = sideEffectState.value.viewStateFlow,
            sideEffect = it,
        )
    }

    // Bindings are loaded before observeSideEffects and the caller's hook run. Only a
    // DataListViewModel is disposed when the view model changes or leaves composition.
    DisposableEffect(viewModel) {
        if (viewModel is DataListViewModel) {
            viewModel.loadBindings(context)
        }
        viewModel.observeSideEffects()
        onScreenSideEffect?.let { viewModel.it() }
        onDispose {
            if (viewModel is DataListViewModel) {
                viewModel.dispose()
            }
        }
    }
}

/**
 * Scrolls one item forward after `duration`. Because the effect is keyed on firstVisibleItemIndex,
 * each scroll restarts it, forming a loop; a manual scroll also restarts the wait.
 */
@Composable
fun AutoScrolling(listState: LazyListState, size: Int, duration: Long) {
    LaunchedEffect(listState.firstVisibleItemIndex, size) {
        // Guards the modulo below against division by zero on an empty list.
        if (size == 0) return@LaunchedEffect
        delay(duration)
        // Wraps to the start. For example, with size 3 at index 2, (2 + 1) % 3 = 0.
        listState.scrollToItem((listState.firstVisibleItemIndex + 1) % size)
    }
}

// id 를 contentDescription 과 resource id 로 노출되는 testTag 로 지정
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.setTestId(id: String): Modifier =
    this.semantics {
        contentDescription = id
        // This flag applies to this node's semantics subtree, so descendant test tags are also
        // exposed as resource ids.
        testTagsAsResourceId = true
    }.testTag(id)
