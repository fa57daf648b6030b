// Stand-in for Realm Java's list field type (io.realm:realm-android-library); see Realm. A model's
// lists live in the in-memory store with their object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
