/*
 * Stand-in for the self video ad SDK, which can't be had here. It reaches no server and plays no
 * real video: resources are ready when the device is online (-1 when it is offline), the video is
 * a plain black view that "plays" for VIDEO_LENGTH_MS on the main looper once it is attached, and
 * the info panel's download button pretends to download the promoted app.
 */
package er.df.as.video;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import er.df.as.video.b.b;

public class a_2 {

    public static final long VIDEO_LENGTH_MS = 3000;
    static final String PRETEND_APK = "promoted.apk";

    private static a_2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private Video video;
    private View.OnClickListener infoClickListener;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void requestVideo(Context context, b callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        ready = network != null && network.isConnected();
        if (ready) {
            callback.a();
        } else {
            callback.a(-1);
        }
    }

    /** Null until requestVideo found resources. */
    public View getVideoView(Context context, er.df.as.video.b.a_2 callback) {
        if (!ready) {
            return null;
        }
        video = new Video(context, callback);
        return video;
    }

    public void pause() {
        if (video != null) {
            video.pause();
        }
    }

    public void resume() {
        if (video != null) {
            video.resume();
        }
    }

    public void release() {
        if (video != null) {
            video.release();
        }
    }

    public void destroy() {
        release();
        video = null;
        infoClickListener = null;
    }

    public InfoPanel b(Context context) {
        return new InfoPanel();
    }

    public InfoClicks d() {
        return new InfoClicks();
    }

    /** Binds the info panel's download button; the stand-in has no ad info for the other views. */
    public class InfoPanel {
        private RelativeLayout panel;

        public InfoPanel a(RelativeLayout panel) {
            this.panel = panel;
            return this;
        }

        public InfoPanel a(int iconId) {
            return this;
        }

        public InfoPanel b(int titleId) {
            return this;
        }

        public InfoPanel c(int descriptionId) {
            return this;
        }

        public InfoPanel d(int downloadId) {
            if (panel != null) {
                panel.findViewById(downloadId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video != null) {
                            video.callback.d();
                            video.callback.a(PRETEND_APK);
                        }
                        if (infoClickListener != null) {
                            infoClickListener.onClick(v);
                        }
                    }
                });
            }
            return this;
        }

        public InfoPanel e(int closeId) {
            return this;
        }

        public InfoPanel a(ImageView iconView) {
            return this;
        }
    }

    public class InfoClicks {
        public void a(View.OnClickListener listener) {
            infoClickListener = listener;
        }
    }

    private class Video extends View {
        final er.df.as.video.b.a_2 callback;
        private long remaining = VIDEO_LENGTH_MS;
        private long startedAt;
        private boolean playing;
        private boolean ended;
        private final Runnable end = new Runnable() {
            @Override
            public void run() {
                playing = false;
                ended = true;
                callback.b();
            }
        };

        Video(Context context, er.df.as.video.b.a_2 callback) {
            super(context);
            this.callback = callback;
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!ended && !playing) {
                callback.e();
                play();
            }
        }

        private void play() {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, remaining);
        }

        void pause() {
            if (playing) {
                handler.removeCallbacks(end);
                remaining -= SystemClock.uptimeMillis() - startedAt;
                playing = false;
            }
        }

        void resume() {
            if (!playing && !ended && isAttachedToWindow()) {
                play();
            }
        }

        void release() {
            if (!ended) {
                handler.removeCallbacks(end);
                playing = false;
                ended = true;
                callback.c();
            }
        }
    }
}
