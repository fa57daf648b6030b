package com.amplitude

/**
 * Owner class resolved once from [ViewLayerColorLookup] via [AndroidOwners.find];
 * null when the lookup yields nothing.
 */
private val OwnerClassLookup: Class<*>? by lazy {
    // Resolved once; a null lookup yields null without calling find.
    ViewLayerColorLookup?.let { classLookup -> AndroidOwners.find(classLookup) }
}
