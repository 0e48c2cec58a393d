package com.gb.socialcore.model;

/** Stand-in for the social SDK's PlatformConfig: which platform and its app id. */
public class PlatformConfig {
    public final Class<?> platform;
    public String appId;

    private PlatformConfig(Class<?> platform) {
        this.platform = platform;
    }

    public static PlatformConfig create(Class<?> platform) {
        return new PlatformConfig(platform);
    }

    public PlatformConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
