package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 커뮤니티 화면의 루트 컨텐츠
 */
private class CommunityScreenContent(
    private val model: CommunityComposeViewModel,
    private val fragment: CommunityComposeFragment,
    private val flowTransform: Flow<() -> Unit>.() -> Flow<() -> Unit>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Surface(modifier = Modifier.padding(contentPadding), content = { CommunityScreenBody(model, fragment) })

        // Runs once when this content enters composition, not on recomposition; it restarts only
        // if the content leaves and re-enters composition.
        LaunchedEffect(Unit) {
            CommunityScreenEffects(model, fragment)
        }

        // The owner and scope are read during composition so the side effects and the resume
        // handler follow this screen's lifecycle.
        val owner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        ScreenSideEffect(model, CommunityScreenSideEffect(fragment, flowTransform, owner, coroutineScope))

        // Runs on every resume and replays only the newest cached tracker action; nothing runs if
        // the replay cache is empty.
        LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME, onEvent = {
            owner.lifecycleScope.launch {
                // SharedFlow는 완료되지 않으므로 마지막으로 보관된 값을 사용
                model.sendEventTracker
                    .replayCache
                    .lastOrNull()
                    ?.invoke()
            }
        })
    }
}
