package filterui;

/**
 * Marks DoctorFilterViewModel as a view model the component can build.
 */
public abstract class DoctorFilterViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
