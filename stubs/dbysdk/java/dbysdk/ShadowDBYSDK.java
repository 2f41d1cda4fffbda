package dbysdk;

import com.lanberio.live.DBYSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URI;

/**
 * Stand-in for the native classroom library libDBYSdk (engine and classroom-server connection),
 * which can't be had: a Robolectric shadow of DBYSDK's native methods, loaded by the tests' own
 * config (src/test/resources/robolectric.properties). Start calls succeed and remember the user and
 * room; a session then calls back as the native side would: a live room shows its deck; a
 * playback gives its length, shows its deck, ticks its position as time passes (paused, sped up
 * and sought as asked) and ends. One session at a time, as the static callback implies. The web
 * upcalls are never made. The deck's slide images are the server replacement's
 * files/slides_pic/DECK/slide-N.jpg; other native methods answer 0 or null.
 */
@Implements(value = DBYSDK.class, isInAndroidSdk = false)
public class ShadowDBYSDK {
    /** The deck every room shows, its page count, and the length of a recorded lesson. */
    public static final String DECK = "classroom";
    public static final int SLIDES = 3;
    public static final long LENGTH = 60000;
    private static final long TICK = 250;

    private static volatile Session session;

    @RealObject
    private DBYSDK sdk;
    private String uid;
    private String roomId;

    /** The session that runs now, or null. */
    public static Session session() {
        return session;
    }

    /** Ends the session, as closing the app would. */
    public static void reset() {
        stopSession();
    }

    @Implementation
    protected int startDBY(String uid, String nickname, String roomId, int role, int timeout) {
        this.uid = uid;
        this.roomId = roomId;
        startSession(new Session(sdk, false, uid, roomId));
        return 0;
    }

    @Implementation
    protected int startDBYURL(String url, int timeout) {
        uid = query(url, "uid");
        roomId = query(url, "roomId");
        startSession(new Session(sdk, false, uid, roomId));
        return 0;
    }

    @Implementation
    protected int startDBYCode(String code, String nickname, int timeout) {
        roomId = code;
        startSession(new Session(sdk, false, uid, roomId));
        return 0;
    }

    @Implementation
    protected String getUid() {
        return uid;
    }

    @Implementation
    protected String getRoomId() {
        return roomId;
    }

    @Implementation
    protected int pauseApi() {
        return pause(true);
    }

    @Implementation
    protected int recoveryApi() {
        return pause(false);
    }

    @Implementation
    protected void stopDBY() {
        stopSession();
    }

    /** Called as (uid, nickname, roomId, playback path, mode, role, timeout). */
    @Implementation
    protected int startDBYPB(String uid, String nickname, String roomId, String path, int playMod, int role, int timeout) {
        this.uid = uid;
        this.roomId = roomId;
        startSession(new Session(sdk, true, uid, roomId));
        return 0;
    }

    /** Called as (signed room URL, playback path, mode, timeout). */
    @Implementation
    protected int startDBYPBURL(String url, String path, int playMod, int timeout) {
        return startDBYPB(query(url, "uid"), query(url, "nickname"), query(url, "roomId"), path, playMod, 2, timeout);
    }

    @Implementation
    protected long getBeginTime() {
        return 0;
    }

    @Implementation
    protected long getEndTime() {
        return LENGTH;
    }

    @Implementation
    protected int seekTo(int offset) {
        Session s = session;
        if (s == null || offset < 0 || offset > LENGTH) {
            return -1;
        }
        s.position = offset;
        s.showDeck();
        return 0;
    }

    @Implementation
    protected int setPlaySpeed(float speed) {
        Session s = session;
        if (s != null) {
            s.speed = speed;
        }
        return 0;
    }

    @Implementation
    protected int pausePBApi() {
        return pause(true);
    }

    @Implementation
    protected int recoveryPBApi() {
        return pause(false);
    }

    @Implementation
    protected void stopDBYPB() {
        stopSession();
    }

    private static int pause(boolean paused) {
        Session s = session;
        if (s != null) {
            s.paused = paused;
        }
        return 0;
    }

    private static synchronized void startSession(Session next) {
        stopSession();
        session = next;
        next.start();
    }

    private static synchronized void stopSession() {
        if (session != null) {
            session.stopped = true;
            session = null;
        }
    }

    private static String query(String url, String name) {
        String query = URI.create(url).getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** One room's session: its upcalls come from its own thread, as the native side's do. */
    public static class Session extends Thread {
        private final DBYSDK sdk;
        public final boolean playback;
        public final String uid;
        public final String roomId;
        public volatile boolean paused;
        public volatile boolean stopped;
        public volatile long position;
        public volatile float speed = 1;

        Session(DBYSDK sdk, boolean playback, String uid, String roomId) {
            super("DBYSdk session");
            setDaemon(true);
            this.sdk = sdk;
            this.playback = playback;
            this.uid = uid;
            this.roomId = roomId;
        }

        @Override
        public void run() {
            if (!playback) {
                upcall("initPresentation", ClassParameter.from(String.class, DECK), ClassParameter.from(int.class, SLIDES),
                        ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0),
                        ClassParameter.from(String.class, null), ClassParameter.from(String.class, null));
                return;
            }
            upcall("totalTimeCallBack", ClassParameter.from(long.class, LENGTH));
            showDeck();
            while (sleepTick() && !stopped) {
                if (paused) {
                    continue;
                }
                position = Math.min(LENGTH, position + (long) (TICK * speed));
                upcall("durationCallBack", ClassParameter.from(long.class, position));
                if (position >= LENGTH) {
                    upcall("playEndCallBack");
                    stopped = true;
                }
            }
        }

        void showDeck() {
            upcall("initPlaybackPresentation", ClassParameter.from(String.class, DECK), ClassParameter.from(int.class, SLIDES),
                    ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, null));
        }

        private boolean sleepTick() {
            try {
                Thread.sleep(TICK);
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }

        private void upcall(String method, ClassParameter<?>... args) {
            if (!stopped) {
                ReflectionHelpers.callInstanceMethod(sdk, method, args);
            }
        }
    }
}
