// Stand-in for Realm Java's model base class (io.realm:realm-android-library); see Realm.
package io.realm;

public abstract class RealmObject {
}
