/*
 * Holds one eagerly created instance; the private constructor blocks any other.
 */
package app.search.convert;

public final class SharedInstance {

    public static final SharedInstance instance = new SharedInstance();

    private SharedInstance() {

    }
}
