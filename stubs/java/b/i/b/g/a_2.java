package b.i.b.g;

import com.gb.socialcore.model.PlatformConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the social SDK's configuration (known only by its obfuscated name): platform key -> PlatformConfig, made with the builder b_2. */
public class a_2 {
    public final Map<String, PlatformConfig> platforms;

    private a_2(Map<String, PlatformConfig> platforms) {
        this.platforms = platforms;
    }

    /** A new builder. */
    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        private final Map<String, PlatformConfig> platforms = new LinkedHashMap<>();

        /** Adds a platform under its key. */
        public b_2 a(String key, PlatformConfig config) {
            platforms.put(key, config);
            return this;
        }

        /** Builds the configuration. */
        public a_2 a() {
            return new a_2(platforms);
        }
    }
}
