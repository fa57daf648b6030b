package filterui;

/**
 * Fully qualified name of DoctorFilterViewModel: its key in the component's view-model provider map.
 */
public abstract class DoctorFilterViewModelBindsKey {
    public static String name = "app.filter.ui.DoctorFilterViewModel";
}
