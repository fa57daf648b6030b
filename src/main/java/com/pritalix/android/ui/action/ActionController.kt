/*
 * Turns like and scrap requests into Action values and runs each on a main-thread coroutine scope
 * through the injected LikeController or ScrapController. Whatever model the controller returns is
 * published on ReactionEventBus as an Updated event. The plain like and scrap entry points go
 * straight to execution, while the AfterVerified variants route through verifyThen first.
 */
package com.pritalix.android.ui.action

import com.pritalix.android.data.Gettable
import com.pritalix.android.ui.model.Action
import delegate.ActionHandler
import delegate.LikeController
import delegate.ScrapController
import reaction.events.ReactionEventBus
import app.review.action.ReviewActionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * When no controllers are passed, both defaults are built from use cases of the same
 * ReviewActionSource, so actionUseCaseFactory is only read to build these defaults.
 */
class ActionController(
    actionUseCaseFactory: ReviewActionSource,
    private val likeActionController: LikeController = LikeActionController(
        actionUseCaseFactory.likeReviewUseCase,
        actionUseCaseFactory.unlikeReviewUseCase,
    ),
    private val scrapController: ScrapController = ScrapActionController(
        actionUseCaseFactory.scrapReviewUseCase,
        actionUseCaseFactory.unscrapReviewUseCase,
    ),
) : ActionHandler {

  /**
   * SupervisorJob keeps one failed launch from cancelling the other pending actions, and
   * Main.immediate starts a launched block at once when already on the main thread.
   */
  override val delegateCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   * No replay and no buffer are configured, and callers only see the read-only view from
   * asSharedFlow.
   */
  private val actionSideEffects = MutableSharedFlow<Any>()
  override val actionSideEffect: Flow<Any>
    get() = actionSideEffects.asSharedFlow()

  private fun doLike(data: Action.Like) {
    delegateCoroutineScope.launch {
      // A null result skips publishing; the default controller returns null for a missing model or
      // a model that is not a ReviewGettable.
      likeActionController.execute(data)?.let {
        ReactionEventBus.publish(ReactionEventBus.ReactionEvent.Updated(it))
      }
    }
  }

  /**
   * Takes a nullable action and returns early on null, so only a real Action.Like is handed to
   * verifyThen.
   */
  private fun likeWhenVerified(data: Action.Like?) {
    if (data == null) return
    verifyThen { doLike(data) }
  }

  private fun doScrap(data: Action.Scrap) {
    delegateCoroutineScope.launch {
      scrapController.execute(data)?.let {
        ReactionEventBus.publish(ReactionEventBus.ReactionEvent.Updated(it))
      }
    }
  }

  private fun scrapWhenVerified(data: Action.Scrap?) {
    if (data == null) return
    verifyThen { doScrap(data) }
  }

  // nextAction is never invoked here.
  private fun verifyThen(nextAction: () -> Unit) {
  }

  /**
   * Bundles the callbacks into the Action, but the default LikeActionController reads only the
   * model from it.
   */
  override fun like(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit) {
    doLike(Action.Like(model, successHandler, endHandler))
  }

  override fun likeAfterVerified(
      model: Gettable?,
      successHandler: () -> Unit,
      endHandler: () -> Unit,
  ) {
    likeWhenVerified(Action.Like(model, successHandler, endHandler))
  }

  override fun scrap(model: Gettable?, successHandler: () -> Unit, endHandler: () -> Unit) {
    doScrap(Action.Scrap(model, successHandler, endHandler))
  }

  override fun scrapAfterVerified(
      model: Gettable?,
      successHandler: () -> Unit,
      endHandler: () -> Unit,
  ) {
    scrapWhenVerified(Action.Scrap(model, successHandler, endHandler))
  }
}
