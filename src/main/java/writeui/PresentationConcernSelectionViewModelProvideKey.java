package writeui;

/**
 * Holds the same name as PresentationConcernSelectionViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class PresentationConcernSelectionViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.ConcernSelectionViewModel";
}
