/*
 * Base item model for list rows. It holds an id, type and scheme, a background color string, and
 * callback slots that views trigger: handler, detail, delete, update and impression, plus a map of
 * named handlers. Only id, type and scheme survive a Parcel round trip, and CREATOR always
 * rebuilds a plain Model. Equality and hashing use the runtime class together with the id. The
 * action lambdas handed out by getDetailAction, getDeleteAction and runHandler look up their
 * handler when they are called, so a handler assigned after the lambda was taken still runs.
 */
package com.ixverel.beautyplastic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.impression.tracking.ImpressionSetup
import app.impression.tracking.toImpressionEvent
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.manager.AppServiceType
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import common.ContentItem
import androidx.compose.ui.graphics.Color as Color2
import impressions.UblImpressionContext
import java.util.Objects

/**
 * ListView 단위의 각 항목에 바인드될 Model 객체들입니다.
 */
@Suppress("unused")
open class Model() : Parcelable,
    ModelGettable,
    ContentItem {
    /**
     * Transient, so Gson skips this field by default; it is also not written to the Parcel.
     */
    @Transient
    @JvmField
    var disposableActivity: RxAppCompatActivity? = null

    @JvmField
    var handler: ((Model) -> Unit)? = null
    @get:JvmName("updateHandlerValue") @set:JvmName("setUpdateHandlerValue") var updateHandler: ((Model) -> Unit)? = null
    @JvmField
    var detailHandler: ((Model) -> Unit)? = null
    @JvmField
    var deleteHandler: ((Model) -> Unit)? = null
    @JvmField
    var impressionHandler: ((Model) -> Unit)? = { ImpressionSetup.impressionSink.log(it.toImpressionEvent()) }

    /**
     * Keyed by name and read by invokeHandlerFor and runHandler. The map is neither parceled nor
     * copied by the copy constructor.
     */
    @get:JvmName("handlersMap")
    val handlers = HashMap<String, (Model) -> Unit>()

    @JvmField
    var id: String? = null
    @JvmField
    var type: String? = null

    @JvmField
    var impressionScheme: String? = null
    @JvmField
    var recommendationScheme: String? = null
    @JvmField
    var scheme: String? = null
    // ab test data
    @JvmField
    var abTestEvent: String? = null


    @Transient
    @get:JvmName("ublImpressionContextValue") @set:JvmName("setUblImpressionContextValue") var ublImpressionContext: UblImpressionContext? = null

    /**
     * The JVM accessors are renamed so they do not clash with the explicit getBackgroundColor
     * function below.
     */
    @SerializedName("background_color")
    @get:JvmName("backgroundColorValue")
    @set:JvmName("setBackgroundColorValue")
    var backgroundColor: String? = null

    // 현재 서비스 타입을 따르며, 없으면 SURGERY를 사용합니다.
    var appServiceType: AppServiceType.Type = AppServiceType.currentType.value ?: AppServiceType.Type.SURGERY

    constructor(id: String?) : this() {
        this.id = id
    }

    constructor(id: String?, scheme: String?) : this() {
        this.id = id
        this.scheme = scheme
    }

    /**
     * Copies only id, type and scheme. Handlers, backgroundColor, abTestEvent and the impression
     * context start fresh.
     */
    constructor(model: Model) : this() {
        id = model.id
        type = model.type
        scheme = model.scheme
    }

    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    fun getTypeSuffix(): String? {
        // Returns the part after the last dot, so "cell.feed.banner" gives "banner". A type with
        // no dot is returned whole, and a null type gives null.
        return type?.split(".")?.last()
    }

    /**
     * Persist되어야하는 것들을 받아오도록합니다.
     * 주의: 이 함수 재정의시, 부모의 이 함수 호출이 반드시 있어야합니다.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match readFromParcel: id, type, then scheme. Subclasses write
        // their extra fields after calling super.
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(scheme)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Persist되어야하는 데이터가 아닌 것들을 받아오도록합니다. 즉, 생성시에 결정되어야할 것들을 받아오도록합니다.
     * 주의: 이 함수 재정의시, 부모의 이 함수 호출이 반드시 있어야합니다.
     */
    @Suppress("unused")
    open fun onBind(parent: Model?) {
        // For Override
    }

    @Suppress("unused")
    open fun onUnbind(parent: Model?) {
        // For Override
    }

    /**
     * Persist되어야하는 데이터가 아닌 것들을 받아오도록합니다. 즉, 생성시에 결정되어야할 것들을 받아오도록합니다.
     * 주의: 이 함수 재정의시, 부모의 이 함수 호출이 반드시 있어야합니다.
     */
    @Suppress("unused")
    open fun onUpdate(parent: Model?) {
        // For Override
    }

    open fun getBackgroundColor():String? = backgroundColor
    open fun setBackgroundColor2(backgroundColor:String?){
        this.backgroundColor = backgroundColor
    }

    /**
     * 대상 모델의 scheme을 복사합니다.
     *
     * @param model 복사 대상 모델
     */
    fun copySchemeFrom(model: Model) {
        scheme = model.scheme
    }

    /**
     * The key is resolved only when the lambda runs, and an unknown key does nothing.
     */
    override fun runHandler(which: String): () -> Unit {
        return { invokeHandlerFor(which) }
    }

    /**
     * Parcelable의 읽기 부분입니다.
     */
    protected fun readFromParcel(source: Parcel) {
        id = source.readString()
        type = source.readString()
        scheme = source.readString()
    }

    // Handler

    /**
     * OnBind에 설정할 핸들러를 실행합니다.
     */
    @Suppress("unused")
    fun invokeHandler() {
        if (handler != null) {
            handler?.invoke(this)
        }
    }

    fun invokeDeleteHandler() {
        if (deleteHandler != null) {
            deleteHandler?.invoke(this)
        }
    }

    /**
     * The run* functions are plain aliases of their invoke* counterparts.
     */
    fun runDetail() = invokeDetailHandler()

    fun runDelete() = invokeDeleteHandler()

    fun runUpdate() = invokeUpdateHandler()

    fun runImpression() = invokeImpressionHandler()

    open fun invokeDetailHandler() {
        if (detailHandler != null) {
            detailHandler?.invoke(this)
        }
    }

    /**
     * Never actually returns null, despite the nullable return type.
     */
    override fun getDetailAction(): (() -> Unit)? {
        return { this.invokeDetailHandler() }
    }

    override fun GetModelDetailHandler(): () -> Unit = { this.invokeDetailHandler() }

    override fun getDeleteAction(): () -> Unit {
        return { this.invokeDeleteHandler() }
    }

    /**
     * OnImpression에 설정할 핸들러를 실행합니다.
     */
    fun invokeImpressionHandler() {
        // Skipped only when a context exists and is disabled; with a null context the handler
        // still runs.
        if (ublImpressionContext?.isDisabled == true) return
        impressionHandler?.invoke(this)
    }

    /**
     * 자신의 handlers에서 which에 해당되는 핸들러를 실행합니다.
     */
    fun invokeHandlerFor(which: String) {
        if (handlers.containsKey(which)) {
            handlers[which]?.invoke(this)
        }
    }

    fun getNormalizedScheme(): String {
        // A null scheme, or a null result from stripScheme, both give "".
        val scheme = this.scheme ?: return ""
        return scheme.stripScheme() ?: ""
    }

    override fun GetModelId(): String {
        return id ?: ""
    }

    override fun isPlaceholder(): Boolean {
        return false
    }

    /**
     * Because the identity check comes before the id check, the same instance is equal to itself
     * even with an empty id. Two distinct instances with a null or empty id are never equal, even
     * when they share a class. A subclass and a base Model with the same id are also unequal,
     * because their classes differ.
     */
    override fun equals(other: Any?): Boolean {
        // 타입이 다른 경우 false 반환하자
        if (other !is Model) {
            return false
        }

        // 같은 인스턴스인 경우 무조건 true
        if (this === other) {
            return true
        }

        // ID가 없거나 비어있는 경우 false 반환하자
        if (id.isNullOrEmpty() || other.id.isNullOrEmpty()) {
            return false
        }

        // ID가 다르거나 타입이 다른 경우 false 반환하자
        return other.javaClass == javaClass && id == other.id
    }

    open fun isEqualTo(other: Model?): Boolean {
        return this == other
    }

    @Composable
    override fun GetDesignBackgroundColor():Color2 {
        // Goes through the overridable getBackgroundColor, so a subclass can supply its own type
        // string. For example, "bg.common3" gives Neutral.inverse.
        return  BackgroundColor.fromType(getBackgroundColor()).getBackgroundColorValue()
    }

    /**
     * Combines the runtime class and id, the same fields that equals compares.
     */
    override fun hashCode(): Int {
        // Models with a null id can share a hash while comparing unequal, which the hash contract
        // allows.
        return Objects.hash(javaClass, id)
    }

    fun getUpdateHandler(): ((Model) -> Unit)? {
        return updateHandler
    }

    fun setUpdateHandler(updateHandler: ((Model) -> Unit)?) {
        this.updateHandler = updateHandler
    }

    fun invokeUpdateHandler() {
        updateHandler?.invoke(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Model> = object : Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel): Model {
                // Builds a base Model, so a subclass instance parceled and read back through this
                // creator comes back as a plain Model.
                return Model(parcel)
            }

            override fun newArray(size: Int): Array<Model?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getServiceType(): AppServiceType.Type {
        return appServiceType
    }

    fun getUblImpressionContext(): UblImpressionContext? {
        return ublImpressionContext
    }

    fun setUblImpressionContext(impressionContext: UblImpressionContext?) {
        ublImpressionContext = impressionContext
    }

    fun isFeedCell(): Boolean {
        // "cell.feed.item" gives true and "cell.feed.big_banner" gives false. A null type gives
        // false, because the null from the safe call is not equal to true.
        return type?.contains("cell.feed") == true && type?.contains("big_banner") == false
    }

    fun getHandlers(): HashMap<String, (Model) -> Unit> {
        return handlers
    }
}
