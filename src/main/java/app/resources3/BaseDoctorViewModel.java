/*
 * Joins the view-model component with the entry point for view-model factories in one abstract
 * type.
 */
package app.resources3;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseDoctorViewModel
        implements ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

}
