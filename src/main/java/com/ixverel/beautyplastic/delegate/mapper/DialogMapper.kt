/*
 * Turns UI side-effect objects into on-screen dialogs and bottom sheets. Compose variants are
 * drawn directly by the three @Composable map functions. Every other variant falls through to the
 * FragmentActivity extensions showAlertDialog, showDialog and showBottomDialog, which build
 * View-based dialogs, AlertDialog builders or DialogFragments. Callers pass a cid that keys
 * remembered Compose state, and an action callback that tells them the side effect has been
 * consumed. The location-term flow runs in order: showLocationTermDialog reads SessionHelper
 * agreement and runtime permissions, may post the agreement through updateLocationInformation, and
 * LocationUpdateCallback then records it and launches the permission request.
 */
package com.ixverel.beautyplastic.delegate.mapper

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.filter.FilterBottomSheetScreen
import com.pritalix.android.ui.model.LocationProvider
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.component.item.ui.AlertDialogItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.CheckDialogItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.ModalBottomSheetPopupItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.DraggableBottomSheetPopupItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.WebBottomSheet
import com.ixverel.beautyplastic.compose.recommendation.EventScrapRecommendationBottomSheet
import com.ixverel.beautyplastic.extension.toHtmlSpanned
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.fragment.verify.DormantVerificationFragment
import com.ixverel.beautyplastic.fragment.verify.ProtectPrivacyFragment
import com.ixverel.beautyplastic.fragment.verify.UserVerificationFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import sideeffect.BottomPopupEffect
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.locationPermissions
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.event.EventAskMemoGuidePopup
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.FavoriteCategoriesBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.FavoriteRegionSelectionBottomSheet
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel

import com.ixverel.beautyplastic.databinding.DialogCustomGeoLocationInputBinding

import com.ixverel.beautyplastic.view.dialog.DomainOptionDialog
import com.ixverel.beautyplastic.view.dialog.CustomFindDialog
import dialogs.NoticeBottomSheet
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog

import java.util.Calendar
import java.util.Locale

import okhttp3.MultipartBody

import com.ixverel.beautyplastic.fragment.event.EventPopupDialog
import com.ixverel.beautyplastic.fragment.event.EventSurveyPopupFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.request.ActionDialogEvent
import app.request.BottomPopup
import app.request.CategoryAdHospitalBottomSheetDialog
import app.request.EventAskMemoGuideBottomSheet
import app.request.HospitalReply
import sideeffects.CheckDialogSideEffect
import sideeffects.FavoriteCategoriesSideEffect
import sideeffects.FavoriteRegionSideEffect
import sideeffects.GuideDialogSideEffect
import sideeffects.NoticeBottomSheetSideEffect

import toast.ToastHelper

/**
 * Holds no state of its own; the only mutable state it touches is Compose state remembered inside
 * its private composables, SessionHelper's location flag and PassWebViewActivity.pendingCallback.
 */
object DialogMapper {

    /**
     * onDone never runs directly here. It is handed to LocationUpdateCallback and runs only after
     * a successful HTTP response, so a failed request leaves the agreement unrecorded and no
     * permission prompt is launched.
     */
    private fun updateLocationInformation(onDone: (() -> Unit)?) {
        MultipartBody.Builder().apply {
            addFormDataPart("location_information", "1")
            // MultipartBody.FORM sends the body as multipart/form-data; the single part carries
            // location_information with the value "1".
            setType(MultipartBody.FORM)
        }.build().also {
            // enqueue is asynchronous, so this function returns before the server answers; the
            // callback runs later.
            DataRequestService.api().postMemberData("users", "update", it).enqueue(LocationUpdateCallback(onDone))
        }
    }

    /**
     * Only ComposeAlertDialog is drawn in the composition. The else branch calls showAlertDialog
     * directly in the composable body rather than inside an effect, so it runs each time that
     * branch is composed. action is not invoked for native alerts, and a context that is not a
     * FragmentActivity shows nothing.
     */
    @Composable
    fun mapAlertDialogSideEffect(
        context: Context,
        cid: Int,
        sideEffect: SideEffect.AlertDialog,
        action: (() -> Unit)? = null
    ) {
        when (sideEffect) {

            is SideEffect.AlertDialog.ComposeAlertDialog -> {
                AlertDialogItemComponent(index = cid, sideEffect = sideEffect, onDismiss = action)
            }

            else -> {
                if (context is FragmentActivity) {
                    context.showAlertDialog(sideEffect)
                }
            }
        }
    }

    @Composable
    fun mapDialogSideEffect(
        context: Context,
        cid: Int,
        sideEffect: SideEffect.Dialog,
        action: (() -> Unit)? = null
    ) {
        // The check dialog and date picker stay in Compose and receive action as their dismiss
        // callback; all other Dialog variants go to showDialog.
        when (sideEffect) {
            is SideEffect.Dialog.ComposeCheckDialog -> {
                CheckDialogItemComponent(cid, sideEffect, action)
            }
            is SideEffect.Dialog.DatePicker -> {
                // DatePickerDialogComponent draws nothing itself; it only launches the native
                // picker once per cid.
                DatePickerDialogComponent(cid, sideEffect, action)
            }

            else -> {
                if (context is FragmentActivity) {
                    context.showDialog(sideEffect)
                    // action runs right after the native dialog is handed off, not when the
                    // user closes it, so the caller's side effect is cleared immediately.
                    action?.invoke()
                }
            }
        }
    }

    /**
     * Five variants are drawn in Compose; everything else becomes a View-based sheet through
     * showBottomDialog.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun mapBottomDialogSideEffect(
        context: Context,
        cid: Int,
        sideEffect: SideEffect.BottomDialog,
        action: (() -> Unit)? = null
    ) {
        when (sideEffect) {
            is SideEffect.BottomDialog.ComposeBottomPopup -> {
                // Two separate callbacks are used here: onDismiss runs the model's own
                // dismissListener, while onClose reports consumption to the caller through action.
                ModalBottomSheetPopupItemComponent(
                    index = cid,
                    model = sideEffect.bottomSheetModel,
                    onDismiss = {
                        sideEffect.bottomSheetModel.dismissListener?.invoke()
                    },
                    onClose = {
                        action?.invoke()
                    }
                )
            }

            is SideEffect.BottomDialog.ComposeDraggableBottomPopup -> {
                // The cid argument is passed as iconRes here, and action serves as onDismiss.
                sideEffect.run {
                    DraggableBottomSheetPopupItemComponent(
                        iconRes = cid,
                        title = this.title,
                        content = this.content,
                        subContent = this.subContent,
                        onDismiss = action
                    )
                }
            }

            is SideEffect.BottomDialog.FilterBottomSheet -> {
                FilterBottomSheetItemComponent(cid, sideEffect, action)
            }

            is SideEffect.BottomDialog.EventScrapRecommendation -> {
                // AppServiceType.Type.valueOf throws IllegalArgumentException when serviceType is
                // not the exact name of an enum constant. The other fields are passed as they
                // stand: eventId as scrapId, thumbnailImage as contentId, emptyScheme as areaName.
                EventScrapRecommendationBottomSheet(
                    scrapId = sideEffect.eventId,
                    serviceType = AppServiceType.Type.valueOf(sideEffect.serviceType),
                    contentId = sideEffect.thumbnailImage,
                    areaName = sideEffect.emptyScheme,
                    onDismiss = {
                        action?.invoke()
                        sideEffect.onDismiss.invoke()
                    }
                )
            }

            is SideEffect.BottomDialog.WebBottomSheet -> {
                WebBottomSheet(
                    key = cid,
                    url = sideEffect.url,
                    title = sideEffect.title,
                    onDismiss = {
                        action?.invoke()
                    },
                )
            }

            else -> {
                // Unlike mapDialogSideEffect, action is never invoked for View-based bottom
                // dialogs, nor when the context is not a FragmentActivity.
                if (context is FragmentActivity) {
                    // Unlike mapDialogSideEffect, action is never invoked for View-based bottom
                    // dialogs, nor when the context is not a FragmentActivity.
                    context.showBottomDialog(sideEffect)
                }
            }
        }
    }

    /**
     * Keyed on cid in two places. remember(cid) resets the shown flag and LaunchedEffect(cid)
     * restarts when cid changes. Recompositions with the same cid therefore open the picker once,
     * and a new cid opens a fresh one.
     */
    @Composable
    private fun DatePickerDialogComponent(
        cid: Int,
        sideEffect: SideEffect.Dialog.DatePicker,
        onDismiss: (() -> Unit)? = null
    ) {
        val context = LocalContext.current
        var isDatePickerShown by remember(cid) { mutableStateOf(false) }

        LaunchedEffect(cid) {
            // The flag is set before the dialog opens, so a relaunch of the effect under the same
            // remembered state does not open a second picker.
            if (!isDatePickerShown && context is FragmentActivity) {
                isDatePickerShown = true
                showDatePickerDialog(context, sideEffect, onDismiss)
            }
        }
    }

    @Composable
    private fun FilterBottomSheetItemComponent(
        cid: Int,
        sideEffect: SideEffect.BottomDialog.FilterBottomSheet,
        onDismiss: (() -> Unit)? = null
    ) {
        // Starts visible. Submitting or dismissing hides the sheet first, then calls the side
        // effect's own callback, then the caller's onDismiss. Because the flag is keyed on cid,
        // the sheet stays hidden until a different cid arrives.
        var isShown by remember(cid) { mutableStateOf(true) }

        if (isShown) {
            FilterBottomSheetScreen(
                request = sideEffect.request,
                onSubmitFilter = { result ->
                    isShown = false
                    sideEffect.onSubmit.invoke(result)
                    onDismiss?.invoke()
                },
                onDismiss = {
                    isShown = false
                    sideEffect.onDismiss.invoke()
                    onDismiss?.invoke()
                }
            )
        }
    }

    /**
     * The cancelable flag applies to every variant. Title and message are added only when
     * non-blank, so a null or whitespace-only value leaves that part out. Variant-specific buttons
     * or items are added afterwards.
     */
    fun FragmentActivity.showAlertDialog(sideEffect: SideEffect.AlertDialog) {
        val builder = AlertDialog.Builder(this)
            .setCancelable(sideEffect.cancelable)

        if (!sideEffect.title.isNullOrBlank()) {
            builder.setTitle(sideEffect.title)
        }

        if (!sideEffect.msg.isNullOrBlank()) {
            builder.setMessage(sideEffect.msg)
        }

        when (sideEffect) {
            is SideEffect.AlertDialog.Default -> {
                // Each button is added only when its label is non-blank. A Default with neither
                // label therefore shows no buttons and relies on cancelable or back to close.
                if (!sideEffect.positiveButtonStr.isNullOrBlank()) {
                    builder.setPositiveButton(sideEffect.positiveButtonStr, sideEffect.positiveButtonClickListener)
                }

                if (!sideEffect.negativeButtonStr.isNullOrBlank()) {
                    builder.setNegativeButton(sideEffect.negativeButtonStr, sideEffect.negativeButtonClickListener)
                }
            }

            is SideEffect.AlertDialog.Optional -> {
                // With an empty options list, only title and message are shown. optionAction
                // receives the dialog, the tapped index and this activity.
                if (sideEffect.options.isNotEmpty()) {
                    builder.setItems(sideEffect.options.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
                        sideEffect.optionAction.invoke(dialog, which, this)
                    })
                }
            }

            // Compose alert dialogs are rendered by mapAlertDialogSideEffect
            is SideEffect.AlertDialog.ComposeAlertDialog -> {
                // Returns before builder.show(), so the native path shows nothing for a Compose
                // alert.
                return
            }

            is SideEffect.AlertDialog.CustomGeoLocationInputDialog -> {
                // A new builder shadows the outer one. The title, message and cancelable flag set
                // above are discarded, and only sideEffect.title and the inflated input view are
                // used.
                val builder = AlertDialog.Builder(this).apply {
                    setTitle(sideEffect.title)

                    val binding = DialogCustomGeoLocationInputBinding.inflate(LayoutInflater.from(this@showAlertDialog))
                    setView(binding.root)
                    // The dialog is dismissed before parsing. Both fields must parse as doubles:
                    // "37.5" and "127.0" give LocationInfo(37.5, 127.0), while an empty or
                    // non-numeric field means the handler is not called at all.
                    setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()

                        val lat = binding.latitudeInput.editText?.text?.toString()?.toDoubleOrNull()
                        val lng = binding.longitudeInput.editText?.text?.toString()?.toDoubleOrNull()

                        if (lat != null && lng != null) {
                            val info = LocationProvider.LocationInfo(lat, lng)
                            sideEffect.customGeoLocationHandler.invoke(info)
                        }
                    }
                }

                builder.show()
                return
            }
        }

        builder.show()
    }

    /**
     * The when has no else branch, so a BottomDialog variant matched by no branch here shows
     * nothing.
     */
    fun FragmentActivity.showBottomDialog(sideEffect: SideEffect.BottomDialog) {
        when (sideEffect) {
            is SideEffect.BottomDialog.SelectOption -> {
                val builder = SelectOptionDialog.Builder(this)
                builder.setCancelable(sideEffect.cancelable)
                // A null canceledOnTouchOutside leaves the builder's default untouched.
                sideEffect.canceledOnTouchOutside?.let {
                    builder.setCanceledOnTouchOutside(it)
                }

                // Options are added in list order, one builder call per option kind; Dismiss
                // options pass only a label and a listener.
                for (option in sideEffect.options) {
                    when (option) {
                        is SideEffect.BottomDialog.SelectOption.Option.Normal -> {
                            builder.addOption(
                                option.optionStr,
                                option.clickListener,
                                option.close,
                                option.contentDescription,
                                option.optionStrColor
                            )
                        }

                        is SideEffect.BottomDialog.SelectOption.Option.Dismiss -> {
                            builder.addOptionDismiss(option.optionStr, option.clickListener)
                        }

                        is SideEffect.BottomDialog.SelectOption.Option.Typed -> {
                            builder.addTypedOption(
                                option.optionType,
                                option.optionStr,
                                option.clickListener,
                                option.close,
                                option.contentDescription,
                                option.optionTypeColor,
                                option.optionStrColor
                            )
                        }
                    }
                }

                builder.build().show()
            }

            is BottomPopup -> {
                // The builder is applied before withAdjustedBounds, and show() comes last, once
                // both are configured.
                val dialog = BottomPopupDialog(this)
                dialog.applyBuilder(sideEffect.builder)
                // The image keeps its aspect ratio when the sender asks for adjusted bounds.
                if (sideEffect.adjustViewBounds) {
                    dialog.withAdjustedBounds()
                }
                dialog.show()
            }

            is SideEffect.BottomDialog.AskEventCoolTime -> {
                // The tracking event is sent before the sheet is built, so it is recorded even
                // when forCoolTime returns null and nothing appears. Outside BaseActivity,
                // navigation is null.
                val category = UblCategory.POPUP
                val navigation = (this as? BaseActivity)?.ublNavigation
                    ?.withParam("popup_name", "7일 중복신청 바텀 팝업")
                UblTracker.send(navigation = navigation, category = category)

                val benefit = BottomSheetBenefit(this)
                val content = BottomSheetBenefit.forCoolTime(sideEffect.date, sideEffect.buttonCallback)
                if (content != null) {
                    benefit.bindModel(content).show()
                    // remaining cool time, refreshed by the sheet
                    benefit.startTimer(lifecycleScope) {
                        val diffMap = DateUtils.getRemainTime(ServerClock.currentTime, sideEffect.date)

                        StringBuilder().apply {
                            if (diffMap.days > 0) {
                                append("${diffMap.days}일 ")
                            }
                            append(String.format("%02d:%02d:%02d", diffMap.hours, diffMap.minutes, diffMap.seconds))
                        }.toString().let {
                            // The formatted countdown is inserted into the event_cool_time_format
                            // resource and rendered as HTML spans.
                            Global.appContext.getString(R.string.event_cool_time_format, it).toHtmlSpanned()
                        }
                    }
                }
            }

            is BottomPopupEffect -> {
                // checked mirrors reasons by index, and each reason is an (id, label) pair whose
                // label is shown. With reasons (1,"A"), (2,"B"), (3,"C") and the first and third
                // ticked, the handler receives ids [1, 3].
                val checked = BooleanArray(sideEffect.reasons.size)
                // Without hasEditText, reasonEdit is null, so no extra view is added and the
                // handler receives an empty string.
                val reasonEdit = if (sideEffect.hasEditText) android.widget.EditText(this) else null
                AlertDialog.Builder(this)
                    .setTitle(sideEffect.popup.title)
                    .setMultiChoiceItems(sideEffect.reasons.map { it.second }.toTypedArray(), checked) { _, which, isChecked ->
                        checked[which] = isChecked
                    }
                    .setView(reasonEdit)
                    .setPositiveButton(sideEffect.action.text) { _, _ ->
                        val ids = sideEffect.reasons.filterIndexed { index, _ -> checked[index] }.map { it.first }
                        sideEffect.action.handler(ids, reasonEdit?.text?.toString().orEmpty())
                    }
                    .show()
            }

            is GuideDialogSideEffect -> {
                DialogHelper.showGuideDialog(
                    this,
                    sideEffect.image,
                    sideEffect.message,
                    sideEffect.title,
                    sideEffect.buttonText,
                    sideEffect.onButtonClick,
                    sideEffect.onClose
                )
            }

            is EventAskMemoGuideBottomSheet -> {
                // Destructures the side effect by its component order into reason, name and
                // nextScheme.
                val (reason, name, nextScheme) = sideEffect
                // AVAILABLE means no guide is needed; other reasons show a popup only when
                // EventAskMemoGuidePopup.createGuidePopup yields one.
                if (reason != EventAskMemoEnterDenyReason.AVAILABLE) {
                    // AVAILABLE means no guide is needed. Other reasons show a popup only when
                    // createGuidePopup yields one; a null result shows nothing.
                    val popup = EventAskMemoGuidePopup.createGuidePopup(reason, name, nextScheme)
                    if (popup != null) {
                        BottomPopupDialog(this)
                            .applyBuilder(popup.createDialog {
                                // The dialog's action passes this activity to the popup's
                                // nextActionHandler.
                                popup.nextActionHandler.invoke(this)
                            })
                            .show()
                    }
                }
            }

            is SideEffect.BottomDialog.ChatNoticeBottomSheet -> {
                val dialog = ChatNoticeBottomSheetDialog(this, sideEffect.channelUrl)
                sideEffect.title?.let {
                    dialog.setTitle(it)
                }
                sideEffect.description?.let {
                    dialog.setDescription(it)
                }
                // A null negativeButton hides that button. Otherwise its pair supplies the label
                // and the listener. The positive button is always set.
                if (sideEffect.negativeButton == null) {
                    dialog.hideNegativeButton()
                } else {
                    dialog.setNegativeButton(sideEffect.negativeButton?.first, sideEffect.negativeButton?.second)
                }
                dialog.setPositiveButton(sideEffect.positiveButton.first, sideEffect.positiveButton.second)
                dialog.show()
            }

            is NoticeBottomSheetSideEffect -> {
                NoticeBottomSheet(this)
                    .setContent(NoticeBottomSheet.Content(sideEffect.title, sideEffect.message, true, sideEffect.onConfirm))
                    .show()
            }

            is FavoriteCategoriesSideEffect -> {
                FavoriteCategoriesBottomSheetDialog(this, sideEffect.categories, sideEffect.onSelected).show()
            }

            is CategoryAdHospitalBottomSheetDialog -> {
                // Fully qualified because the imported
                // app.request.CategoryAdHospitalBottomSheetDialog side-effect type has the same
                // simple name. The class name doubles as the fragment tag.
                com.ixverel.beautyplastic.view.dialog.CategoryAdHospitalBottomSheetDialog.getInstance(
                    sideEffect.targetHospital, sideEffect.otherHospitals, sideEffect.title,
                    sideEffect.subtitle, sideEffect.category, sideEffect.from
                ).show(supportFragmentManager, com.ixverel.beautyplastic.view.dialog.CategoryAdHospitalBottomSheetDialog::class.java.name)
            }

            is FavoriteRegionSideEffect -> {
                // The sheet gets a single inner fragment in FAVORITE region mode and is shown
                // under the tag carried by the side effect.
                FavoriteRegionSelectionBottomSheet()
                    .setInnerFragments(
                        arrayListOf(
                            InnerFilterFavoriteRegionComposeFragment.create(
                                InnerFilterRegionComposeViewModel.RegionMode.FAVORITE
                            )
                        )
                    )
                    .setOnSubmitListener { selectedFilters ->
                        sideEffect.onSubmit.invoke(selectedFilters)
                    }
                    .show(supportFragmentManager, sideEffect.tag)
            }
        }
    }

    /**
     * The when has no else branch, so a Dialog variant matched by no branch here shows nothing.
     */
    fun FragmentActivity.showDialog(sideEffect: SideEffect.Dialog) {
        when (sideEffect) {
            is SideEffect.Dialog.CheckDialog -> {
                sideEffect.checkDialogHelper.showDialog(supportFragmentManager)
            }
            is SideEffect.Dialog.ServerAlert -> {
                // With an empty message and no popup, nothing is shown. A message without a popup
                // becomes a toast. A popup always produces a check dialog, even when the message
                // is null or empty.
                if (!sideEffect.message.isNullOrEmpty() || sideEffect.popup != null) {
                    val popup = sideEffect.popup
                    if (popup == null) {
                        ToastHelper.show(this, sideEffect.message, sideEffect.toastDuration)

                        return
                    }

                    val builder = CheckDialogBuilder(supportFragmentManager)
                        .setTitle(popup.title)
                        .setMessage(sideEffect.message)
                        .setSpannedMessage(popup.image?.toHtmlSpanned())
                    // With a scheme, the negative button opens it, labelled with schemeName or
                    // move_to_link, and a separate close button is added. Without one, a single
                    // confirm button is the only action.
                    if (!popup.scheme.isNullOrEmpty()) {
                        builder.setNegativeButton(
                            if (!popup.schemeName.isNullOrEmpty())
                                popup.schemeName
                            else
                                getString(R.string.move_to_link)
                        ) {
                            // The scheme is read again at click time; if it is null by then, the
                            // click does nothing. Exceptions thrown by SchemeHandler are caught
                            // and printed rather than propagated.
                            val scheme = popup.scheme ?: return@setNegativeButton
                            try {
                                SchemeHandler.handleScheme(this, scheme)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        builder.setPositiveButton(getString(R.string.close), null)
                    } else {
                        builder.setNegativeButton(getString(R.string.confirm), null)
                    }
                    builder.show()
                    return
                }
            }
            is SideEffect.Dialog.Report -> {
                // Null path, reason or message values reach networkCallHandler as empty strings.
                DialogHelper.showChoiceDialog(this, sideEffect.path) { path, reason, message ->
                    sideEffect.networkCallHandler(path.orEmpty(), reason.orEmpty(), message.orEmpty())
                }
            }
            is SideEffect.Dialog.Delete -> {
                // Cancel only dismisses; the side effect's listener runs for confirm alone.
                AlertDialog.Builder(this)
                    .setMessage(sideEffect.msg)
                    .setPositiveButton(resources.getText(R.string.confirm), sideEffect.positiveClickListener)
                    .setNegativeButton(resources.getText(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
            is SideEffect.Dialog.EventPopup -> {
                // The tag lookup keeps a second EventPopupDialog from stacking on one that is
                // already attached. A null popup shows nothing.
                if (supportFragmentManager.findFragmentByTag(EventPopupDialog::class.java.name) == null) {
                    val popup = sideEffect.popup
                    if (popup != null) {
                        EventPopupDialog.newInstance(popup).show(supportFragmentManager, EventPopupDialog::class.java.name)
                    }
                }
            }

            is SideEffect.Dialog.CustomFindDialog -> {
                CustomFindDialog(this, sideEffect.mode, sideEffect.okHandler).show()
            }
            is SideEffect.Dialog.DomainOptionDialog -> {
                // Both cancel paths are disabled, so the dialog closes only through its own
                // controls. setDomainList runs after show(), which creates the dialog if it has
                // not been created yet.
                DomainOptionDialog(this, sideEffect.selectedDomainListener).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setContentView(R.layout.dialog_domain_option)
                    show()
                    setDomainList(*sideEffect.domains.toTypedArray())
                }
            }

            is SideEffect.Dialog.UserVerification -> {
                if (sideEffect.nextHandler != null) {
                    // The callback is stored in a static field on PassWebViewActivity; a null
                    // nextHandler leaves any earlier pendingCallback as it is.
                    PassWebViewActivity.pendingCallback = sideEffect.nextHandler
                }
                UserVerificationFragment.create(sideEffect.hideBack, sideEffect.alwaysNext, sideEffect.noHistory)
                    .show(supportFragmentManager, UserVerificationFragment::class.java.name)
            }
            is SideEffect.Dialog.DormantVerification -> {
                // The dormant-verification sheet is skipped when the current activity is
                // PassWebViewActivity itself.
                if (this !is PassWebViewActivity) {
                    DormantVerificationFragment.newInstance()
                        .show(supportFragmentManager, DormantVerificationFragment::class.java.name)
                }
            }
            is SideEffect.Dialog.EventSurveyPopup -> {
                // The fragment is created inside the callback passed to requestSurveyWithQr, so
                // nothing appears until that callback runs.
                NetworkHelper.requestSurveyWithQr(sideEffect.cid) {
                    EventSurveyPopupFragment.newInstance(sideEffect.cid).show(supportFragmentManager, EventSurveyPopupFragment::class.java.name)
                }
            }
            is SideEffect.Dialog.ProtectPrivacy -> {
                // The tag check shows at most one ProtectPrivacyFragment at a time.
                if (supportFragmentManager.findFragmentByTag(ProtectPrivacyFragment::class.java.name) == null) {
                    ProtectPrivacyFragment().show(supportFragmentManager, ProtectPrivacyFragment::class.java.name)
                }
            }

            is SideEffect.Dialog.DeletePost -> {
                val positiveClickListener = sideEffect.positiveClickListener
                // showConfirm runs the captured listener only from its confirm action.
                CheckDialogBuilder.CheckDialogPresets.showConfirm(supportFragmentManager) {
                    positiveClickListener.invoke()
                }
            }

            is SideEffect.Dialog.LocationTermDialog -> {
                showLocationTermDialog(this, sideEffect)
            }

            is HospitalReply -> {
                // HospitalReply, CheckDialogSideEffect and ActionDialogEvent each present
                // themselves; this branch only supplies the activity or fragment manager.
                sideEffect.showIn(this)
            }
            is CheckDialogSideEffect -> {
                sideEffect.builder.showDialog(supportFragmentManager)
            }

            is ActionDialogEvent -> {
                sideEffect.showIn(supportFragmentManager)
            }
        }
    }

    /**
     * Generic over the response body, which is never read. A successful response records the
     * agreement in SessionHelper first, then calls onDone. Non-2xx responses and network failures
     * do neither.
     */
    class LocationUpdateCallback<T>(
        private val onDone: (() -> Unit)?
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                SessionHelper.setLocationAccessAgreed(true)
                onDone?.invoke()
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {}
    }

    /**
     * The calendar starts at the current date. The regex is applied with find, so the first
     * YYYY-MM-DD group anywhere in the string is used. Month text "03" becomes Calendar.MONTH 2,
     * because Calendar months are zero-based. When there is no match or parsing fails, the picker
     * opens at the current date.
     */
    private fun showDatePickerDialog(
        context: FragmentActivity,
        sideEffect: SideEffect.Dialog.DatePicker,
        onDismiss: (() -> Unit)? = null
    ) {
        val calendar = Calendar.getInstance()

        // initialDate 파싱: "YYYY-MM-DD" 형식
        sideEffect.initialDate?.let { dateStr ->
            try {
                val regex = Regex("(\\d{4})-(\\d{2})-(\\d{2})")
                regex.find(dateStr)?.destructured?.let { (year, month, day) ->
                    calendar.set(Calendar.YEAR, year.toInt())
                    calendar.set(Calendar.MONTH, month.toInt() - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, day.toInt())
                }
            } catch (_: Exception) {
            }
        }

        val picker = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val dateStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth)
                sideEffect.onDateSelected(dateStr)
                onDismiss?.invoke()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        )

        // maxDate and minDate are epoch milliseconds, as DatePicker expects; either bound is left
        // unset when null.
        sideEffect.maxDate?.let { picker.datePicker.maxDate = it }
        sideEffect.minDate?.let { picker.datePicker.minDate = it }

        // Also covers cancel, back and outside taps, which never reach the date callback.
        picker.setOnDismissListener {
            onDismiss?.invoke()
        }

        picker.show()
    }

    /**
     * Combines two inputs: SessionHelper agreement, with null treated as not agreed, and whether
     * every permission from locationPermissions() is granted. The four combinations each take one
     * branch. Both true launches the request with no dialog. Any missing agreement is posted
     * through updateLocationInformation before permissions are requested.
     */
    private fun showLocationTermDialog(
        context: FragmentActivity,
        sideEffect: SideEffect.Dialog.LocationTermDialog
    ) {
        val agreedToAccess = SessionHelper.getLocationAccessAgreed() ?: false
        val permissionAllowed = locationPermissions().all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // 동의 + 권한 허용 -> 위치권한 요청
        if (agreedToAccess && permissionAllowed) {
            sideEffect.requestPermissionLauncher.launch(locationPermissions())
        }
        // 미동의 + 미허용 -> 동의요청
        else if (!agreedToAccess && !permissionAllowed) {
            CheckDialogBuilder(context.supportFragmentManager)
                .setTitle("위치 기반 서비스 이용 약관에 동의하고\n위치 정보 접근을 허용해주세요")
                .setMessage("앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?")
                .setNegativeButton("동의하고 설정하기") {
                    // The launcher runs only inside onDone, which LocationUpdateCallback invokes
                    // after a successful server update. If the request fails, the user sees no
                    // permission prompt.
                    updateLocationInformation(onDone = {
                        sideEffect.requestPermissionLauncher.launch(locationPermissions())
                    })
                }
                .setPositiveButton("취소")
                .show()
        }
        // 동의 + 미허용 -> 위치권한 요청
        else if (agreedToAccess && !permissionAllowed) {
            CheckDialogBuilder(context.supportFragmentManager)
                .setTitle("위치 정보 접근을 허용하고\n내 주변 병원 정보를 확인해보세요")
                .setMessage("앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?")
                .setNegativeButton("설정하기") {
                    // Agreement is already recorded, so the launcher runs directly with no server
                    // call.
                    sideEffect.requestPermissionLauncher.launch(locationPermissions())
                }
                .setPositiveButton("취소")
                .show()
        }
        // 미동의 + 허용 -> 동의요청
        else if (!agreedToAccess && permissionAllowed) {
            CheckDialogBuilder(context.supportFragmentManager)
                .setTitle("위치 기반 서비스 이용 약관에 동의하고\n내 주변 병원 정보를 확인해보세요")
                .setMessage("위치 기반 서비스 이용약관 미동의 상태입니다")
                .setNegativeButton("동의") {
                    // Permissions are already granted, yet the launcher still runs after the
                    // server records the agreement, matching the both-true case.
                    updateLocationInformation(onDone = {
                        sideEffect.requestPermissionLauncher.launch(locationPermissions())
                    })
                }
                .setPositiveButton("취소")
                .show()
        }
    }
}
