package b.l.a.b;

import android.content.Context;

/** Stand-in for the channel reader (known only by its obfuscated name): no channel is written into this package, so there is none. */
public class a_2 {
    public static String b(Context context) {
        return null;
    }
}
