package onboardingui;

/**
 * Marks OnboardingViewModel as a view model the component can build.
 */
public abstract class OnboardingViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
