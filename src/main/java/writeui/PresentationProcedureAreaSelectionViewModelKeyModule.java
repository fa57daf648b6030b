package writeui;

/**
 * Marks ProcedureAreaSelectionViewModel as a view model the component can build.
 */
public abstract class PresentationProcedureAreaSelectionViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
