package app.resources3;

import app.componentmanagers.ComponentRegistry;

import com.pritalix.android.ui.filter.FilterBottomSheetViewModel;

import app.components.ComponentProvider;

/**
 * No body. A concrete subclass must implement all four interfaces listed.
 */
public abstract class BaseFilterViewModel
        implements FilterBottomSheetViewModel.FilterDependencies,
        GlobalListener,
        ComponentRegistry.Callback,
        ComponentProvider {

}
