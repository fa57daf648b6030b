/*
 * Holds an immutable pair of flags telling whether scrolling is possible forward and backward.
 * Equality compares both flags, so two states with the same flags are equal and hash alike.
 */
package app.onboarding.component;

public final class CustomScrollConnectionState {

    private final boolean canScrollForward;
    private final boolean canScrollBackward;

    public CustomScrollConnectionState(boolean canScrollForward, boolean canScrollBackward) {
        super();
        this.canScrollForward = canScrollForward;
        this.canScrollBackward = canScrollBackward;
    }

    public final boolean getCanScrollBackward() {
        return canScrollBackward;
    }

    public final boolean getCanScrollForward() {
        return canScrollForward;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomScrollConnectionState)) {
            return false;
        } else {
            CustomScrollConnectionState that = (CustomScrollConnectionState) other;
            if (this.canScrollForward != that.canScrollForward) {
                return false;
            } else {
                return this.canScrollBackward == that.canScrollBackward;
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, the state (true, false) hashes to 1231 * 31 + 1237 = 39398, since
        // Boolean.hashCode returns 1231 for true and 1237 for false.
        return Boolean.hashCode(this.canScrollForward) * 31 + Boolean.hashCode(this.canScrollBackward);
    }

    @Override
    public String toString() {
        return "CustomScrollConnectionState(canScrollForward=" + this.canScrollForward + ", canScrollBackward=" + this.canScrollBackward + ")";
    }
}
