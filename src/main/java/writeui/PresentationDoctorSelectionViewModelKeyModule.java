package writeui;

/**
 * Marks DoctorSelectionViewModel as a view model the component can build.
 */
public abstract class PresentationDoctorSelectionViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
