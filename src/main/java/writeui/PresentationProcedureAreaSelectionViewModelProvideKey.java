package writeui;

/**
 * Holds the same name as PresentationProcedureAreaSelectionViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class PresentationProcedureAreaSelectionViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.ProcedureAreaSelectionViewModel";
}
