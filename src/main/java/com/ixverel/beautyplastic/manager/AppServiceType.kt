package com.ixverel.beautyplastic.manager

import app.core2.AppPreferences
import java.util.function.Supplier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import rx.subjects.BehaviorSubject

@Suppress("unused")
object AppServiceType {
    enum class Type(val tabTitle: String) {
        SURGERY("성형"),
        TREATMENTS("시술"),
        MY_REGION("내지역");
    }

    /**
     * MY_REGION is never listed here. The getter builds a new list on each read.
     */
    val visibleTypes: List<Type>
        get() = listOf(Type.SURGERY, Type.TREATMENTS)

    val selectedTypeSubject = BehaviorSubject.create<Type?>()
    // The service type now chosen; read by the models and the request parameters.
    val currentType: BehaviorSubject<Type?> get() = selectedTypeSubject
    private val selectedTypeState = MutableStateFlow<Type?>(null)
    val selectedTypeFlow: StateFlow<Type?> = selectedTypeState.asStateFlow()

    val tabSubject = BehaviorSubject.create<Type?>()
    private val tabState = MutableStateFlow<Type?>(null)
    val tabFlow: StateFlow<Type?> = tabState.asStateFlow()

    val emittedSubject = BehaviorSubject.create<Type?>()
    /**
     * With no replay, a value emitted while nothing collects is lost.
     */
    private val emitFlow = MutableSharedFlow<Type?>()
    /**
     * Null still goes to emittedSubject but never reaches collectors of this flow.
     */
    val filteredFlow: Flow<Type?> = emitFlow.asSharedFlow()
        .filter { it != null }

    /**
     * The StateFlow skips a value equal to its current one, so its collectors see only changes.
     */
    fun setSelectedType(type: Type?) {
        selectedTypeSubject.onNext(type)
        selectedTypeState.value = type
    }

    fun setTabType(type: Type?) {
        tabSubject.onNext(type)
        tabState.value = type
    }

    suspend fun emitType(type: Type?) {
        emittedSubject.onNext(type)
        emitFlow.emit(type)
    }

    private const val STORED_TYPE_KEY = "app_service_type"

    /**
     * Keeps the chosen type on this device and makes it the selected one; [storedType] reads it
     * back on the next start.
     */
    fun saveType(type: Type?) {
        AppPreferences.putString(STORED_TYPE_KEY, type?.name)
        setSelectedType(type)
    }

    /**
     * The type kept by [saveType], read on each get(); null while none is kept.
     */
    fun storedType(): Supplier<Type?> = Supplier {
        val name = AppPreferences.getStringValue(STORED_TYPE_KEY, "")
        Type.entries.firstOrNull { it.name == name }
    }
}
