// Stand-in for the A/B test variation type of the Hackle SDK (io.hackle:hackle-android-sdk), which
// no registry here serves. The app compares results against these groups; A is the control.
package io.hackle.sdk.common;

public enum Variation {
    A,
    B,
    C
}
