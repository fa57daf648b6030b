/*
 * Joins the filter sheet's dependency contract, the GlobalListener callback and the
 * retained-component builder entry point into one abstract type, so implementers must supply
 * onGlobal as well.
 */
package app.resources3;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import com.pritalix.android.ui.filter.FilterBottomSheetViewModel;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFilterViewModel
        implements FilterBottomSheetViewModel.FilterDependencies,
        GlobalListener,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {

}
