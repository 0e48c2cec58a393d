package h.a.a.o;

import android.content.Context;

/**
 * Stand-in for a ZBLibrary utility known only by its obfuscated name, called once by DemoApplication
 * at start-up. Its role is not evident from the caller; nothing in the stand-ins needs it set up.
 */
public class i {
    public static void a(Context context) {
    }
}
