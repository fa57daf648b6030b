// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): how the SDK is set up at
// init.
package com.renvivel.perfectlib;

import java.util.Collections;
import java.util.Map;

public final class Configuration {
    public static final Configuration DEFAULT = builder().build();

    final PerfectLib.ModelPath modelPath;
    final Path configFilePath;
    final Path preloadPath;
    final ImageSource imageSource;
    final FunStickerQuality funStickerQuality;
    final String userId;
    final boolean developerMode;
    final boolean mappingMode;
    final boolean previewMode;
    final boolean mirrored;
    final Map<String, String> trackingParams;

    private Configuration(Builder builder) {
        modelPath = builder.modelPath;
        configFilePath = builder.configFilePath;
        preloadPath = builder.preloadPath;
        imageSource = builder.imageSource;
        funStickerQuality = builder.funStickerQuality;
        userId = builder.userId;
        developerMode = builder.developerMode;
        mappingMode = builder.mappingMode;
        previewMode = builder.previewMode;
        mirrored = builder.mirrored;
        trackingParams = userId == null ? Collections.<String, String>emptyMap()
                : Collections.singletonMap("userId", userId);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Configuration{modelPath=" + modelPath + ", configFile=" + configFilePath + ", imageSource=" + imageSource
                + ", developerMode=" + developerMode + ", previewMode=" + previewMode + "}";
    }

    /** Where product images are taken from. */
    public enum ImageSource {
        FILE
    }

    public enum FunStickerQuality {
        SD
    }

    public static final class Builder {
        private PerfectLib.ModelPath modelPath = PerfectLib.ModelPath.assets("model");
        private Path configFilePath;
        private Path preloadPath;
        private ImageSource imageSource = ImageSource.FILE;
        private FunStickerQuality funStickerQuality = FunStickerQuality.SD;
        private String userId;
        private boolean developerMode;
        private boolean mappingMode;
        private boolean previewMode;
        private boolean mirrored;

        private Builder() {
        }

        public Builder setModelPath(PerfectLib.ModelPath modelPath) {
            this.modelPath = modelPath;
            return this;
        }

        public Builder setConfigFile(Path configFile) {
            this.configFilePath = configFile;
            return this;
        }

        public Builder setImageSource(ImageSource imageSource) {
            this.imageSource = imageSource;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDeveloperMode(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public Builder setMappingMode(boolean mappingMode) {
            this.mappingMode = mappingMode;
            return this;
        }

        public Builder setPreviewMode(boolean previewMode) {
            this.previewMode = previewMode;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
