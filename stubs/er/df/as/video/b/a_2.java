/*
 * Stand-in for the ad SDK's play callback; the SDK itself can't be had here (see a_2 in the
 * package above and the README).
 */
package er.df.as.video.b;

public interface a_2 {
    /** The video failed. */
    void a();

    /** The video played to its end. */
    void b();

    /** The video was stopped before its end. */
    void c();

    /** The promoted app's download started. */
    void d();

    /** The promoted app's download is done. */
    void a(String name);

    /** The video is loaded and showing. */
    void e();
}
