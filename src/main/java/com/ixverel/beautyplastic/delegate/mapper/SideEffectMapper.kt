/*
 * Turns view-model side effects into UI actions: dialogs, alert and bottom dialogs, toasts,
 * snackbars, scheme handling, clipboard copies and activity launches. For Rx screens,
 * bindActivityEffects, bindFragmentEffects and mapSideEffect subscribe to a view model's effect
 * stream until the activity or fragment is destroyed, keep the subscription in the view model's
 * container, and hand each effect to a showSideEffect overload on the host FragmentActivity.
 * Compose screens call mapComposableEffect or mapViewModelEffect during composition, and the
 * latter also calls resetState on the ActionViewModel. Dialog rendering goes to DialogMapper and
 * scheme handling to SchemeHandler.
 */
package com.ixverel.beautyplastic.delegate.mapper

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.ComposableSideEffect
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.component.block.LocalBdsSnackBarState
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.findActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.trello.rxlifecycle.components.support.RxFragment
import app.navigation2.AppNavigator
import app.resources3.ResourceIds2
import rx.functions.Action1
import app.action.SnackbarHelper
import app.ui.applyTo
import app.ui.showSingleToast
import com.ixverel.beautyplastic.extension.showToast
import app.ui.showToastWithDuration

object SideEffectMapper {
    var currentToast: Toast? = null

    /**
     * These four no-op finish callbacks are passed by mapComposableEffect, which has no view model
     * state to reset once a dialog or snackbar ends.
     */
    private fun emptyDialogAction() {}

    private fun emptyAlertDialogAction() {}

    private fun emptyBottomDialogAction() {}

    private fun emptySnackBarAction() {}

    /**
     * BDS Compose 스낵바 상태가 있으면 그것으로 스낵바를 표시하고,
     * 없으면 [SnackbarHelper]로 스낵바를 표시한다.
     */
    @Composable
    private fun showSnackBar(
        context: Context,
        sideEffect: SideEffect.SnackBar,
        finishAction: () -> Unit
    ) {
        // A null state means no composition ancestor provided a BDS snackbar state, so the else
        // branch falls back to SnackbarHelper.
        val snackBarState = LocalBdsSnackBarState.current
        if (snackBarState != null) {
            // The activity is resolved before the coroutine starts so the button lambda below
            // captures it.
            val activity = context.findActivity()
            // Keyed on the effect, so recomposing with the same effect value does not show the
            // snackbar again; a new effect value restarts it.
            LaunchedEffect(sideEffect) {
                // A button action is built only when there is button text; with null or empty text
                // the snackbar is shown without an action.
                val buttonAction: (() -> Unit)? =
                    if (!sideEffect.buttonText.isNullOrEmpty()) {
                        { SchemeHandler.handleScheme(activity, sideEffect.buttonScheme) }
                    } else {
                        null
                    }
                // A null text is passed to the snackbar as an empty message.
                snackBarState.show(
                    message = sideEffect.text?.ifEmpty { "" } ?: "",
                    label = sideEffect.buttonText,
                    action = buttonAction
                )
                // Runs once show returns, in the same coroutine, so the finish callback (the
                // resetState call from mapViewModelEffect) follows the snackbar call.
                finishAction.invoke()
            }
        } else {
            // BDS 스낵바 상태가 없는 경우 기존 방식으로 폴백
            LaunchedEffect(sideEffect) {
                // Here finishAction is wired to onDismissed, so it runs when the snackbar is
                // dismissed rather than right after it is shown.
                SnackbarHelper.showSnackbar(
                    context,
                    sideEffect.text,
                    sideEffect.buttonText,
                    sideEffect.duration,
                    onButtonClicked = { openSnackBarScheme(context, sideEffect) },
                    onDismissed = finishAction
                )
            }
        }
    }

    /**
     * 콘텍스트에서 액티비티를 찾아 SnackBar 버튼 스킴을 처리한다.
     */
    private fun openSnackBarScheme(context: Context, sideEffect: SideEffect.SnackBar) {
        // The activity is looked up from the context only when the button is clicked.
        SchemeHandler.handleScheme(context.findActivity(), sideEffect.buttonScheme)
    }

    /**
     * The cast holds because this is only called from the SnackBar branch of showSideEffect.
     */
    private fun openFragmentSnackBarScheme(fragmentActivity: FragmentActivity, sideEffect: SideEffect) {
        SchemeHandler.handleScheme(
            fragmentActivity,
            (sideEffect as SideEffect.SnackBar).buttonScheme
        )
    }

    /**
     * RxAppCompatActivity is a FragmentActivity, so the activity itself is the host.
     */
    private fun handleActivityEffect(lifecycleActivity: RxAppCompatActivity, sideEffect: SideEffect) {
        showSideEffect(lifecycleActivity, sideEffect)
    }

    private fun handleFragmentEffect(lifecycleFragment: RxFragment, sideEffect: SideEffect) {
        // requireActivity throws IllegalStateException if the fragment is not attached when an
        // effect arrives.
        val fragmentActivity: FragmentActivity = lifecycleFragment.requireActivity()
        showSideEffect(fragmentActivity, sideEffect)
    }

    /**
     * A null view model binds nothing. bindUntilEvent ends the stream at the activity's DESTROY
     * event, and the subscription is added to the view model's disposables.
     */
    fun bindActivityEffects(lifecycleActivity: RxAppCompatActivity, actionViewModel: ActionViewModel?) {
        actionViewModel?.let {
            actionViewModel.sideEffectSource
                .compose<SideEffect>(lifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY))
                ?.let {
                    it.subscribe(
                        object : Action1<SideEffect> {
                            override fun call(sideEffect: SideEffect) {
                                handleActivityEffect(
                                    lifecycleActivity,
                                    sideEffect
                                )
                            }
                        }
                    )
                }
                ?.applyTo(actionViewModel.disposables)
        }
    }

    /**
     * Same binding as bindActivityEffects, but the stream ends at the fragment's DESTROY event and
     * effects are shown on the fragment's host activity.
     */
    fun bindFragmentEffects(lifecycleFragment: RxFragment, actionViewModel: ActionViewModel?) {
        actionViewModel?.let {
            actionViewModel.sideEffectSource
                .compose<SideEffect>(lifecycleFragment.bindUntilEvent(FragmentEvent.DESTROY))
                ?.let {
                    it.subscribe(
                        object : Action1<SideEffect> {
                            override fun call(sideEffect: SideEffect) {
                                handleFragmentEffect(
                                    lifecycleFragment,
                                    sideEffect
                                )
                            }
                        }
                    )
                }
                ?.applyTo(actionViewModel.disposables)
        }
    }

    /**
     * The fragment path for the old view model family (viewmodel.ViewModel): its effects end at the
     * fragment's DESTROY event.
     */
    fun mapSideEffect(lifecycleFragment: RxFragment, viewModel: com.ixverel.beautyplastic.viewmodel.ViewModel?) {
        // An effect that arrives while the fragment has no activity is dropped; the subscription
        // is added to the view model's compositeSubscription.
        viewModel?.getSideEffectSource()
            ?.compose(lifecycleFragment.bindUntilEvent<com.ixverel.beautyplastic.delegate.model.SideEffect>(FragmentEvent.DESTROY))
            ?.subscribe { sideEffect ->
                val activity = lifecycleFragment.activity ?: return@subscribe
                showSideEffect(activity, sideEffect)
            }
            ?.addDisposable(viewModel.compositeSubscription)
    }

    /**
     * An effect of the old view model family (viewmodel.ViewModel) on its screen's activity, from a
     * fragment or a Compose screen: toasts, schemes, navigation, plain alert and check dialogs.
     */
    fun showSideEffect(activity: FragmentActivity, sideEffect: com.ixverel.beautyplastic.delegate.model.SideEffect) {
        // Navigation here is two-step: create() returns a function that takes the activity and may
        // yield null, in which case nothing is launched; a result launcher, when present, is used
        // instead of startActivity. Effect types not matched fall to else and do nothing.
        when (sideEffect) {
            is com.ixverel.beautyplastic.delegate.model.SideEffect.Toast ->
                activity.showToastWithDuration(sideEffect.text, sideEffect.duration)
            is com.ixverel.beautyplastic.delegate.model.SideEffect.Scheme ->
                SchemeHandler.handleScheme(activity, sideEffect.scheme, sideEffect.title)
            is com.ixverel.beautyplastic.delegate.model.SideEffect.Navigation ->
                sideEffect.create.invoke().invoke(activity)?.let { intent ->
                    sideEffect.result?.launch(intent) ?: activity.startActivity(intent)
                }
            is com.ixverel.beautyplastic.delegate.model.SideEffect.AlertDialog.Default ->
                androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(sideEffect.title)
                    .setMessage(sideEffect.msg)
                    .setPositiveButton(sideEffect.positiveButtonStr, sideEffect.positiveButtonClickListener)
                    .setNegativeButton(sideEffect.negativeButtonStr, sideEffect.negativeButtonClickListener)
                    .show()
            is com.ixverel.beautyplastic.delegate.model.SideEffect.Dialog.CheckDialog ->
                sideEffect.checkDialogHelper.showDialog(activity.supportFragmentManager)
            else -> Unit
        }
    }

    /**
     * Dialog types go to DialogMapper, the rest are handled inline; effect types not listed here
     * do nothing, since the when has no else branch.
     */
    fun showSideEffect(fragmentActivity: FragmentActivity, sideEffect: SideEffect) {
        when (sideEffect) {
            is SideEffect.Dialog -> {
                // with(DialogMapper) brings DialogMapper's member extension functions on
                // FragmentActivity into scope.
                with(DialogMapper) { fragmentActivity.showDialog(sideEffect) }
            }

            is SideEffect.AlertDialog -> {
                with(DialogMapper) { fragmentActivity.showAlertDialog(sideEffect) }
            }

            is SideEffect.BottomDialog -> {
                with(DialogMapper) { fragmentActivity.showBottomDialog(sideEffect) }
            }

            is SideEffect.Scheme -> {
                SchemeHandler.handleScheme(
                    fragmentActivity,
                    sideEffect.scheme,
                    sideEffect.title
                )
            }

            is SideEffect.Toast -> {
                fragmentActivity.showToastWithDuration(
                    sideEffect.text,
                    sideEffect.duration
                )
            }

            is SideEffect.SnackBar -> {
                // No onDismissed is given on this path, so nothing runs when the snackbar closes.
                SnackbarHelper.showSnackbar(
                    fragmentActivity,
                    sideEffect.text,
                    sideEffect.buttonText,
                    sideEffect.duration,
                    onButtonClicked = { openFragmentSnackBarScheme(fragmentActivity, sideEffect) }
                )
            }

            is SideEffect.ClipboardCopy -> {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE. If the service is missing
                // or not a ClipboardManager, nothing is copied and no toast is shown.
                fragmentActivity.getSystemService("clipboard")
                    ?.let { it as? ClipboardManager }
                    ?.let {
                        it.setPrimaryClip(
                            ClipData
                                .newPlainText(
                                    sideEffect.label,
                                    sideEffect.text
                                )
                        )
                        // The confirmation toast is shown only after the clip has been set.
                        fragmentActivity.showToast(
                            fragmentActivity.getString(ResourceIds2.clipboardCopied)
                        )
                    }
            }

            is SideEffect.Navigation -> {
                // Unlike the old model's Navigation, create takes the activity directly and may
                // return null.
                val intent =
                    sideEffect.create.invoke(fragmentActivity)
                val result = sideEffect.result

                // A null intent means no navigation happens.
                if (intent != null) {
                    if (result != null) {
                        // Launching through the result launcher lets its registered callback
                        // receive the result, which startActivity would not.
                        result.launch(intent)
                    } else {
                        fragmentActivity.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Handles effects for Compose screens without touching view model state; dialog and snackbar
     * finish callbacks are no-ops. Scheme, toast, clipboard and navigation act directly during
     * composition, while the snackbar is deferred through LaunchedEffect in showSnackBar.
     */
    @Composable
    fun mapComposableEffect(
        context: Context,
        viewModel: ViewModel<*>,
        requestId: Int,
        sideEffect: SideEffect
    ) {
        // requestId is forwarded only to the DialogMapper calls; effect types not listed fall to
        // else and do nothing.
        when (sideEffect) {
            is SideEffect.Dialog -> {
                DialogMapper.mapDialogSideEffect(context, requestId, sideEffect) {
                    emptyDialogAction()
                }
            }

            is SideEffect.AlertDialog -> {
                DialogMapper.mapAlertDialogSideEffect(context, requestId, sideEffect) {
                    emptyAlertDialogAction()
                }
            }

            is SideEffect.BottomDialog -> {
                DialogMapper.mapBottomDialogSideEffect(context, requestId, sideEffect) {
                    emptyBottomDialogAction()
                }
            }

            is SideEffect.Scheme -> {
                // A context that is not itself an Activity is passed as null here; this path does
                // not unwrap wrappers the way findActivity does for snackbar buttons.
                SchemeHandler.handleScheme(
                    context as? Activity,
                    sideEffect.scheme,
                    sideEffect.title
                )
            }

            is SideEffect.Toast -> {
                // cancelable picks showSingleToast over showToastWithDuration; both receive the
                // same text and duration.
                if (sideEffect.cancelable) {
                    context.showSingleToast(sideEffect.text, sideEffect.duration)
                } else {
                    context.showToastWithDuration(sideEffect.text, sideEffect.duration)
                }
            }

            is SideEffect.SnackBar -> {
                // No state to reset here, so the snackbar's finish callback is a no-op.
                showSnackBar(context, sideEffect) {
                    emptySnackBarAction()
                }
            }

            is SideEffect.ClipboardCopy -> {
                (context.getSystemService("clipboard") as? ClipboardManager)?.let {
                    it.setPrimaryClip(
                        ClipData.newPlainText(
                            sideEffect.label,
                            sideEffect.text
                        )
                    )
                    context.showToast(context.getString(ResourceIds2.clipboardCopied))
                }
            }

            is SideEffect.Navigation -> {
                // When create returns null, return leaves the whole composable, skipping
                // navigation.
                val intent =
                    sideEffect.create.invoke(context)
                        ?: return

                val result = sideEffect.result
                if (result != null) {
                    result.launch(intent)
                } else {
                    context.startActivity(intent)
                }
            }

            else -> {}
        }
    }

    /**
     * Same dispatch as mapComposableEffect, but also clears the ActionViewModel's state through
     * resetState so a handled effect is not handled again.
     */
    @Composable
    fun mapViewModelEffect(
        context: Context,
        viewModel: ActionViewModel,
        requestId: Int,
        sideEffect: SideEffect
    ) {
        // Effects that are not ComposableSideEffect have their state reset before being handled;
        // for those that are, resetting is left to the branch below, such as a dialog's or
        // snackbar's finish callback.
        if (sideEffect !is ComposableSideEffect) {
            viewModel.resetState()
        }
        when (sideEffect) {
            is SideEffect.Dialog -> {
                // The view model's state is reset from DialogMapper's finish callback rather than
                // up front.
                DialogMapper.mapDialogSideEffect(context, requestId, sideEffect) {
                    viewModel.resetState()
                }
            }

            is SideEffect.AlertDialog -> {
                DialogMapper.mapAlertDialogSideEffect(context, requestId, sideEffect) {
                    viewModel.resetState()
                }
            }

            is SideEffect.BottomDialog -> {
                DialogMapper.mapBottomDialogSideEffect(context, requestId, sideEffect) {
                    viewModel.resetState()
                }
            }

            is SideEffect.Scheme -> {
                SchemeHandler.handleScheme(
                    context as? Activity,
                    sideEffect.scheme,
                    sideEffect.title
                )
                // Reset runs after the scheme has been handed to SchemeHandler.
                viewModel.resetState()
            }

            is SideEffect.Toast -> {
                // This branch calls no resetState itself; any reset for a toast comes from the
                // check before the when.
                if (sideEffect.cancelable) {
                    context.showSingleToast(sideEffect.text, sideEffect.duration)
                } else {
                    context.showToastWithDuration(sideEffect.text, sideEffect.duration)
                }
            }

            is SideEffect.SnackBar -> {
                // Resets after the BDS snackbar's show returns or, on the fallback path, when the
                // snackbar is dismissed.
                showSnackBar(context, sideEffect) {
                    viewModel.resetState()
                }
            }

            is SideEffect.ClipboardCopy -> {
                (context.getSystemService("clipboard") as? ClipboardManager)?.let {
                    // Copies the text with its label and confirms with a toast; nothing is copied
                    // if the clipboard service is unavailable.
                    it.setPrimaryClip(
                        ClipData.newPlainText(
                            sideEffect.label,
                            sideEffect.text
                        )
                    )
                    context.showToast(context.getString(ResourceIds2.clipboardCopied))
                }
            }

            is SideEffect.Navigation -> {
                // A null intent ends the call here, so neither launcher nor startActivity runs.
                val intent =
                    sideEffect.create.invoke(context)
                        ?: return
                val result = sideEffect.result
                if (result != null) {
                    // The result launcher takes precedence over startActivity so the caller's
                    // result callback receives the outcome.
                    result.launch(intent)
                } else {
                    context.startActivity(intent)
                }
            }

            else -> {}
        }
    }
}
