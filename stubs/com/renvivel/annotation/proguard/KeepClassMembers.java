// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the shrinker hint
// @KeepClassMembers, which has no effect at run time.
package com.renvivel.annotation.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepClassMembers {
}
