package b.i.b;

import android.util.Log;

import b.i.b.g.a_2;

/** Stand-in for the social SDK's initialiser (known only by its obfuscated name): logs the configured platforms; nothing is sent anywhere. */
public class e_2 {
    public static void a(boolean debug, a_2 config) {
        Log.i("Social", "init platforms " + config.platforms.keySet() + " debug=" + debug);
    }
}
