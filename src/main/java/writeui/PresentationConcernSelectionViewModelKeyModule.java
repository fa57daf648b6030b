package writeui;

/**
 * Marks ConcernSelectionViewModel as a view model the component can build.
 */
public abstract class PresentationConcernSelectionViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
