package writeui;

/**
 * Holds the same name as PresentationDoctorSelectionViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class PresentationDoctorSelectionViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.DoctorSelectionViewModel";
}
