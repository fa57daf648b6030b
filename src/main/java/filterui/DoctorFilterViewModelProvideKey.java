package filterui;

/**
 * Holds the same name as DoctorFilterViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class DoctorFilterViewModelProvideKey {
    public static String name = "app.filter.ui.DoctorFilterViewModel";
}
