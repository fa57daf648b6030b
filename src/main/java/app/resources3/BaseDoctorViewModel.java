package app.resources3;

import app.components.ComponentProvider;

import app.componenttypes.StateHolder;

/**
 * No body. A concrete subclass must implement all three interfaces listed.
 */
public abstract class BaseDoctorViewModel
        implements StateHolder,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        ComponentProvider {

}
