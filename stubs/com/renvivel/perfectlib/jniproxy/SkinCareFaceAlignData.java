// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): where the engine found the
// face in a still image.
package com.renvivel.perfectlib.jniproxy;

public final class SkinCareFaceAlignData {
}
