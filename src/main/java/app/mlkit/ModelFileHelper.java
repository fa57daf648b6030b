/*
 * Holds the ApiFactory passed to its constructor and publishes model directory names built from
 * one pattern; for example, TRANSLATE_MODEL_DIR formats to com.google.mlkit.translate.models.
 */
package app.mlkit;

import com.google.android.gms.common.internal.GmsLogger;

import app.mlkitbase.ApiFactory;

public class ModelFileHelper {
    private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
    public static final String TRANSLATE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "translate");
    public static final String CUSTOM_MODEL_DIR = String.format("com.google.mlkit.%s.models", "custom");
    static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");
    private final ApiFactory store;

    public ModelFileHelper(ApiFactory store) {
        this.store = store;
    }
}
