/*
 * Routes every public SDK call for one app token to runtime components that DebrisInjector looks
 * up under that token's qualifier. Two atomic flags hold the state: `initialized` is set once by
 * `initialize`, and `enabled` is switched by `initialize`, `enableSDK` and `disableSDK`. Most
 * calls pass through `runIfActive`, which runs the call only when both flags are true and
 * otherwise returns a fixed fallback. `appToken` must be assigned before any member that logs or
 * looks up components is used, because each of them reads it.
 */
package co.ab180.airbridge.internal.runtime

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.Event
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails
import co.ab180.airbridge.base.core.log.Logger
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.base.core.di.qualifier
import co.ab180.airbridge.base.model.deeplink.AndroidAirbridgeDeferredDeeplinkInProgressError
import co.ab180.airbridge.base.model.deeplink.DeeplinkSource
import co.ab180.airbridge.lifecycle.LifecycleManager
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel
import co.ab180.airbridge.internal.runtime.module.core.CoreComponents
import co.ab180.airbridge.internal.runtime.module.core.CoreInterface
import co.ab180.airbridge.internal.runtime.bridge.AirbridgeFacade
import co.ab180.airbridge.internal.runtime.bridge.AirbridgeRuntime
import co.ab180.airbridge.internal.runtime.logging.LogBuffer
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Uses `AirbridgeInitializerImpl` and `MigrationResetHandler` unless other collaborators are
 * passed in. It serves both as the public facade and as the core interface for the same token.
 */
internal class AirbridgeInstance(
    private val initializer: AirbridgeInitializer = AirbridgeInitializerImpl(),
    private val starter: CommandHandler = MigrationResetHandler(),
) : AirbridgeFacade, CoreInterface {

    /**
     * Stays null until `initialize` copies `option.name` into it.
     */
    var appName: String? = null
    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`. Even the
     * warning path in `isInitialized` reads it.
     */
    lateinit var appToken: String
    /**
     * Only `initialize` sets this flag, and no code here clears it again.
     */
    private val initialized = AtomicBoolean(false)
    private val enabled = AtomicBoolean(false)

    /**
     * When the instance is active, this returns the runtime's deeplink deferred. If no runtime is
     * registered, it returns a deferred that is already complete with a Default-source error
     * value. When the instance is inactive, it returns a deferred that failed with
     * `IllegalStateException`. The fallback deferred is built on every read, even when the
     * instance is active, because it is an argument evaluated before `runIfActive` runs.
     */
    override val initialization: Deferred<AndroidAirbridgeDeferredDeeplinkInProgressError>
        get() {
            return runIfActive(
                {
                    runtime?.deeplinks?.initialization
                        ?: CompletableDeferred(
                            AndroidAirbridgeDeferredDeeplinkInProgressError(source = DeeplinkSource.Default)
                        )
                },
                CompletableDeferred<AndroidAirbridgeDeferredDeeplinkInProgressError>().apply {
                    completeExceptionally(IllegalStateException("AirbridgeInstance is not enabled"))
                }
            )
        }

    /**
     * These getters resolve the components anew on each access and do not cache them. They
     * therefore reflect whatever `initializer.setUp`, `enableModule` or `reset` has registered,
     * and they give null when nothing is registered under the token.
     */
    private val core: CoreComponents?
        get() = DebrisInjector.injectOrNull(CoreComponents::class.java, qualifier(appToken))
    private val runtime: AirbridgeRuntime?
        get() = DebrisInjector.injectOrNull(AirbridgeRuntime::class.java, qualifier(appToken))

    /**
     * The deeplink scope of this token's runtime; there is none before the runtime is set up.
     */
    override val scope: CoroutineScope
        get() = checkNotNull(runtime) { "Airbridge runtime is not set up" }.deeplinks.scope

    /**
     * `getAndSet(true)` lets exactly one call, even across threads, pass this point. Any later
     * call only logs a warning and leaves the options unchanged.
     */
    fun initialize(application: Application, option: AirbridgeOption) {
        if (initialized.getAndSet(true)) {
            Logger.getLogger(appToken).warn("Airbridge is already initialized")
            return
        }

        appName = option.name
        // The buffer is flushed and the log level is applied before the other setup steps, so
        // messages logged during setup use this token's settings.
        LogBuffer.flush(option.name, appToken)
        Logger.getLogger(appToken).setLevel(option.logLevel.androidLogLevel)
        LifecycleManager.attachIntegration(appToken, option.lifecycleIntegration)
        // The `enabled` flag is set before `setUp` and before modules start. The later auto
        // `startTracking` depends on it.
        enabled.set(option.isSdkEnabled)
        initializer.setUp(application, option, appToken)

        if (option.isSdkEnabled) {
            initializeModules()
        }

        Logger.getLogger(appToken).info("Airbridge is initialized")
        // `startTracking` goes through `runIfActive`. If the options turned the SDK off, this auto
        // start does nothing but log that the SDK is not enabled.
        if (option.isAutoStartTrackingEnabled) {
            Logger.getLogger(appToken).info("startTracking signal is sent automatically")
            startTracking()
        }
    }

    /**
     * The module is enabled for the token first, and then the starter command runs. Both
     * `initialize` (when the SDK is enabled) and `enableSDK` use this same order.
     */
    private fun initializeModules() {
        initializer.enableModule(appToken)
        starter.handleCommand(appToken)
    }

    override fun setUserAttribute(attribute: String, value: Any?) {
        runIfActive { runtime?.user?.setUserAttribute(attribute, value) }
    }

    override fun setUserAlias(alias: String, value: String?) {
        runIfActive { runtime?.user?.setUserAlias(alias, value) }
    }

    override fun clearUserAlias() {
        runIfActive { runtime?.user?.clearUserAlias() }
    }

    override fun clearUserAttributes() {
        runIfActive { runtime?.user?.clearUserAttributes() }
    }

    override fun clearUser() {
        runIfActive { runtime?.user?.clearUser() }
    }

    override fun setUserID(userID: String?) {
        runIfActive { runtime?.user?.setUserID(userID) }
    }

    override fun setUserEmail(email: String?) {
        runIfActive { runtime?.user?.setUserEmail(email) }
    }

    override fun setUserPhone(phone: String?) {
        runIfActive { runtime?.user?.setUserPhone(phone) }
    }

    override fun setAdditionalEventAttributes(
        eventTypes: List<AirbridgeEventType>,
        attributes: Map<String, Any?>,
        additionalAttributes: Map<String, Any?>
    ) {
        runIfActive {
            runtime?.events?.setAdditionalEventAttributes(
                eventTypes,
                attributes,
                additionalAttributes
            )
        }
    }

    /**
     * `getAndSet(false)` returns the previous value, so only a true-to-false change disables the
     * runtime and resets the initializer. The runtime is looked up and told to disable before
     * `reset` runs. A second call just logs a warning.
     */
    override fun disableSDK() {
        if (!isInitialized()) {
            return
        }
        if (enabled.getAndSet(false)) {
            runtime?.sdk?.disableSDK()
            initializer.reset()
            Logger.getLogger(appToken).info("Airbridge is disabled")
        } else {
            Logger.getLogger(appToken).warn("Airbridge is already disabled")
        }
    }

    /**
     * Only a false-to-true change acts here. Modules are initialized before `runtime?.sdk` is
     * looked up, so the enable call reaches the runtime that the modules have just registered. If
     * none is registered, the `?.` skips the call.
     */
    override fun enableSDK() {
        if (!isInitialized()) {
            return
        }
        if (!enabled.getAndSet(true)) {
            initializeModules()
            runtime?.sdk?.enableSDK()
            Logger.getLogger(appToken).info("Airbridge is enabled")
        } else {
            Logger.getLogger(appToken).warn("Airbridge is already enabled")
        }
    }

    override fun startTracking() {
        runIfActive { runtime?.sdk?.startTracking() }
    }

    override fun stopTracking() {
        runIfActive { runtime?.sdk?.stopTracking() }
    }

    override fun trackEvent(
        eventModel: RemoteEventModel,
        event: Event,
        customAttributes: Map<String, Any?>?
    ) {
        runIfActive {
            runtime?.events?.trackEvent(eventModel, event, customAttributes)
        }
    }

    override fun setDeviceAlias(alias: String, value: String) {
        runIfActive { runtime?.device?.setDeviceAlias(alias, value) }
    }

    override fun removeDeviceAlias(alias: String) {
        runIfActive { runtime?.device?.removeDeviceAlias(alias) }
    }

    override fun clearDeviceAlias() {
        runIfActive { runtime?.device?.clearDeviceAlias() }
    }

    override fun registerPushToken(token: String) {
        runIfActive { runtime?.push?.registerPushToken(token) }
    }

    override fun isInAppPurchaseTrackingEnabled(): Boolean {
        // The result is false both when the instance is inactive and when no runtime is
        // registered.
        return runIfActive({ runtime?.sdk?.isInAppPurchaseTrackingEnabled() ?: false }, false)
    }

    /**
     * This call and `stopInAppPurchaseTracking` bypass `runIfActive`. They run whenever a runtime
     * is registered, whatever the two flags say.
     */
    override fun startInAppPurchaseTracking() {
        runtime?.sdk?.startInAppPurchaseTracking()
    }

    override fun stopInAppPurchaseTracking() {
        runtime?.sdk?.stopInAppPurchaseTracking()
    }

    override fun trackStoreInAppPurchaseEvent(
        storeInAppPurchase: AirbridgeStoreInAppPurchase,
        additionalData: Map<String, Any?>,
        customAttributes: Map<String, Any?>
    ) {
        runIfActive {
            runtime?.events?.trackStoreInAppPurchaseEvent(
                storeInAppPurchase,
                additionalData,
                customAttributes
            )
        }
    }

    override fun createTrackingLink(
        channel: String,
        option: Map<String, Any?>?,
        onSuccess: OnSuccess<AirbridgeTrackingLink>?,
        onFailure: OnFailure?
    ) {
        runIfActive {
            runtime?.deeplinks?.createTrackingLink(channel, option, onSuccess, onFailure)
        }
    }

    override fun isTrackingEnabled(): Boolean {
        return runIfActive({ runtime?.sdk?.isTrackingEnabled() ?: false }, false)
    }

    /**
     * Before initialization this returns false without reading `enabled`. Each false result also
     * logs a warning.
     */
    fun isEnabled(): Boolean {
        return if (isInitialized()) {
            enabled.get().also {
                if (!it) {
                    Logger.getLogger(appToken).warn("Airbridge is not enabled")
                }
            }
        } else false
    }

    override fun getAdvertisingIdInfo(
        tag: String,
        onSuccess: OnSuccess<AdvertisingIdInfo>?,
        onFailure: OnFailure?
    ): Boolean {
        // The advertising ID comes from the core components, not from the runtime. It still needs
        // the instance to be active.
        return runIfActive(
            { core?.advertisingIdFetcher?.getAdvertisingIdInfo(tag, onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun fetchDeviceUUID(
        onSuccess: OnSuccess<String>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive({ runtime?.device?.fetchDeviceUUID(onSuccess, onFailure) ?: false }, false)
    }

    override fun fetchAirbridgeGeneratedUUID(
        onSuccess: OnSuccess<String>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive(
            { runtime?.device?.fetchAirbridgeGeneratedUUID(onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun setWebInterface(webView: WebView, schemeOrDomain: String) {
        runIfActive { runtime?.session?.setWebInterface(webView, schemeOrDomain) }
    }

    override fun createWebInterfaceScript(eventName: String, eventData: String): String {
        // This returns an empty string when the instance is inactive or when no session component
        // exists.
        return runIfActive(
            { runtime?.session?.createWebInterfaceScript(eventName, eventData) ?: "" },
            ""
        )
    }

    override fun handleWebInterfaceCommand(command: String) {
        runIfActive { runtime?.session?.handleWebInterfaceCommand(command) }
    }

    /**
     * Blocking and allowing tracking items bypass `runIfActive`, as the in-app purchase toggles
     * do.
     */
    override fun blockTrackingItem(trackingItem: AirbridgeTrackingBlocklist) {
        runtime?.device?.blockTrackingItem(trackingItem)
    }

    override fun allowTrackingItem(trackingItem: AirbridgeTrackingBlocklist) {
        runtime?.device?.allowTrackingItem(trackingItem)
    }

    override fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean {
        // This calls a member on the `AirbridgeRuntime` type itself and never reads `appToken` or
        // either flag. It therefore works even before `initialize`.
        return AirbridgeRuntime.uninstallTracking.isUninstallTrackingNotification(remoteMessage)
    }

    override fun impression(
        impressionValue: String,
        onSuccess: OnSuccess<Unit>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive(
            { runtime?.clickImpression?.impression(impressionValue, onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun click(
        clickUri: String,
        onSuccess: OnSuccess<Unit>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive(
            { runtime?.clickImpression?.click(clickUri, onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun fetchReferrerDetails(
        referrer: String,
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?,
    ): Boolean {
        return runIfActive(
            { core?.referrerFetcher?.fetchReferrerDetails(referrer, onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun handleDeeplink(
        intent: Intent,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive(
            { runtime?.deeplinks?.handleDeeplink(intent, onSuccess, onFailure) ?: false },
            false
        )
    }

    override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean {
        return runIfActive(
            { runtime?.deeplinks?.handleDeferredDeeplink(onSuccess, onFailure) ?: false },
            false
        )
    }

    /**
     * This overload passes the caller's list of `AirbridgeInterface` objects to the deeplink
     * component together with the callbacks.
     */
    override fun handleDeferredDeeplink(
        resultDeeplinks: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        return runIfActive(
            {
                runtime?.deeplinks?.handleDeferredDeeplink(resultDeeplinks, onSuccess, onFailure)
                    ?: false
            },
            false
        )
    }

    /**
     * Logs a warning each time the flag is false. Callers should expect a log line on every
     * rejected call.
     */
    private fun isInitialized(): Boolean {
        return initialized.get().also {
            if (!it) {
                Logger.getLogger(appToken).warn("Airbridge is not initialized")
            }
        }
    }

    // Runs the operation only while the SDK is both initialized and enabled.
    private fun runIfActive(operation: () -> Unit) {
        if (isInitialized() && isEnabled()) {
            operation()
        }
    }

    /**
     * `&&` short-circuits, so an uninitialized instance logs only the "not initialized" warning.
     * For example, `isTrackingEnabled` on an initialized but disabled instance logs "not enabled"
     * once and returns the fallback `false`. The fallback is evaluated at the call site whether or
     * not it is used.
     */
    private fun <T> runIfActive(operation: () -> T, fallback: T): T {
        return if (isInitialized() && isEnabled()) operation() else fallback
    }
}
