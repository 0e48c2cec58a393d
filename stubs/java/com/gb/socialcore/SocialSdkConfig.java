package com.gb.socialcore;

import com.gb.socialcore.model.PlatformConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the social SDK's configuration: platform key -> PlatformConfig, made with its Builder. */
public class SocialSdkConfig {
    public final Map<String, PlatformConfig> platforms;

    private SocialSdkConfig(Map<String, PlatformConfig> platforms) {
        this.platforms = platforms;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, PlatformConfig> platforms = new LinkedHashMap<>();

        /** Adds a platform under its key. */
        public Builder addPlatform(String key, PlatformConfig config) {
            platforms.put(key, config);
            return this;
        }

        public SocialSdkConfig build() {
            return new SocialSdkConfig(platforms);
        }
    }
}
