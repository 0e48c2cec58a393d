package b.n.a.m;

/**
 * Stand-in for GSYVideoPlayer's all-events video callback, known here only by its obfuscated name.
 * Every method gets the URL and extra objects and does nothing unless overridden. The stand-in
 * player calls h (auto-complete: the track played to its end); it has no full screen, so e (enter
 * full screen) and n (quit full screen) are never called.
 */
public interface h_2 {
    default void a(String url, Object... objects) {
    }

    default void b(String url, Object... objects) {
    }

    default void c(String url, Object... objects) {
    }

    default void d(String url, Object... objects) {
    }

    default void e(String url, Object... objects) {
    }

    default void f(String url, Object... objects) {
    }

    default void g(String url, Object... objects) {
    }

    default void h(String url, Object... objects) {
    }

    default void i(String url, Object... objects) {
    }

    default void j(String url, Object... objects) {
    }

    default void k(String url, Object... objects) {
    }

    default void l(String url, Object... objects) {
    }

    default void m(String url, Object... objects) {
    }

    default void n(String url, Object... objects) {
    }

    default void o(String url, Object... objects) {
    }

    default void p(String url, Object... objects) {
    }

    default void q(String url, Object... objects) {
    }

    default void r(String url, Object... objects) {
    }

    default void s(String url, Object... objects) {
    }

    default void t(String url, Object... objects) {
    }

    default void u(String url, Object... objects) {
    }

    default void v(String url, Object... objects) {
    }
}
