/*
 * Wraps each navigation, dialog, toast and clipboard request in a SideEffect and emits it on a
 * shared flow that callers collect through source. Every public method funnels into
 * emitSideEffect, which launches the emit on a main-thread scope, so callers do not need to
 * suspend. Collectors see only effects emitted while they are subscribed, because the flow keeps
 * no replay.
 */
package com.pritalix.android.ui.action

import com.pritalix.android.ui.delegate.SideEffect
import app.ui.navigation.AppNavigator
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import navigation.NavigationTarget

class SideEffectController : AppNavigator {

  override val delegateCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   * With no subscribers an emitted effect is dropped. The single extra buffer slot lets one emit
   * finish while a collector is still busy; further emits suspend inside their launched
   * coroutines.
   */
  private val sideEffectChannel = MutableSharedFlow<SideEffect>(extraBufferCapacity = 1)

  override val source: Flow<SideEffect> = sideEffectChannel.asSharedFlow()

  override fun clipboardCopy(label: String, text: String) {
    emitSideEffect(SideEffect.ClipboardCopy(label, text))
  }

  /**
   * Each emit runs in its own coroutine on the SupervisorJob scope, so a failure in one launch
   * does not cancel the others.
   */
  private fun emitSideEffect(sideEffect: SideEffect) {
    delegateCoroutineScope.launch {
      sideEffectChannel.emit(sideEffect)
    }
  }

  /**
   * The create lambda is carried along unevaluated; whoever collects the effect must supply a
   * Context to build the Intent.
   */
  override fun navigate(target: NavigationTarget?, create: (Context) -> Intent) {
    emitSideEffect(SideEffect.Navigation(target, create))
  }

  override fun push(scheme: String, targetId: String) {
    emitSideEffect(SideEffect.Scheme(scheme, targetId))
  }

  /**
   * Dialog requests already arrive as SideEffect subtypes and are forwarded unchanged.
   */
  override fun showAlertDialog(sideEffect: SideEffect.AlertDialog) {
    emitSideEffect(sideEffect)
  }

  override fun showBottomDialog(sideEffect: SideEffect.BottomDialog) {
    emitSideEffect(sideEffect)
  }

  override fun showDialog(sideEffect: SideEffect.Dialog) {
    emitSideEffect(sideEffect)
  }

  override fun toast(message: String, duration: Int, hapticEnabled: Boolean) {
    emitSideEffect(SideEffect.Toast(message, duration, hapticEnabled))
  }
}
