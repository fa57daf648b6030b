package com.ixverel.beautyplastic.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.delegate.scheme.ActionSchemeDelegateImpl
import com.ixverel.beautyplastic.domain.usecase.home.LogoResult
import com.ixverel.beautyplastic.domain.usecase.home.MainLogoUseCase
import com.ixverel.beautyplastic.model.content.home.MainLogo
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import delegate.ActionSchemeDelegate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiServiceFactory

class MainTabViewModel(
    private val mainLogoUseCase: MainLogoUseCase = MainLogoUseCase(
        apiService = ApiServiceFactory.createApiService(
            ServerUrlConfig.createClientConfig()
        )
    )
) : MemoViewModel(), ActionSchemeDelegate {

    /**
     * The delegate is given this view model, and handleMissionAchievement and both flows forward
     * to it, so callers see only the delegate's streams.
     */
    private val actionSchemeDelegate: ActionSchemeDelegate = ActionSchemeDelegateImpl(this)

    override fun observeClaim() = actionSchemeDelegate.observeClaim()

    override fun observeResult() = actionSchemeDelegate.observeResult()

    /**
     * Null means either no load has finished yet or the last load failed.
     */
    private val _logoState = MutableStateFlow<MainLogo?>(null)
    val logoStateFlow: StateFlow<MainLogo?> = _logoState.asStateFlow()

    override fun handleMissionAchievement() {
        actionSchemeDelegate.handleMissionAchievement()
    }

    /**
     * Each call starts a new load in viewModelScope. An Error result clears any earlier logo
     * rather than keeping it.
     */
    fun fetchMainLogo() {
        viewModelScope.launch {
            when (val result = mainLogoUseCase()) {
                is LogoResult.Success -> _logoState.update { result.data }
                is LogoResult.Error -> _logoState.update { null }
            }
        }
    }

    private val homeEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Tells the Home tab to reload its page; one event per refresh.
     */
    val homeEvents: SharedFlow<Unit> = homeEventFlow.asSharedFlow()

    /**
     * Reloads the main logo and asks the Home tab to reload.
     */
    fun refresh() {
        fetchMainLogo()
        homeEventFlow.tryEmit(Unit)
    }
}
