/*
 * Stand-in for the ad SDK's resource callback; the SDK itself can't be had here (see a_2 in the
 * package above and the README).
 */
package er.df.as.video.b;

public interface b {
    /** The video resources are ready. */
    void a();

    /** The request failed; -1 is a network failure. */
    void a(int errorCode);
}
