package h.a.a.j;

import android.content.Context;

/**
 * Stand-in for a ZBLibrary manager known only by its obfuscated name (a singleton that
 * DemoApplication initialises with a Context). Its role is not evident from the caller; nothing in
 * the stand-ins needs it set up.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void b(Context context) {
    }
}
