package onboardingui;

/**
 * Holds the same name as OnboardingViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class OnboardingViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.onboarding.OnboardingViewModel";
}
