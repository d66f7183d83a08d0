package com.solnevex.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.WelcomeActivity;

import backend.BackendServer;

import org.junit.Test;
import org.miriria.base.JHTTPQueue;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the app under Robolectric, its host here (README: "Start the app"), with the backend stand-in
 * (stubs/backend) at the "community.server" address: launches the launcher activity, follows the
 * screens it opens, prints the texts of the screen shown and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        prepare();
        Activity shown = follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Readies this host for the app: the backend stand-in runs with its seed data, and Firebase is
     * set up without Google services (none here), so that asking for a push token fails at once as
     * it does on such a device, and the app goes on without one.
     */
    private static final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
    private static RequestQueue watched;

    public static void prepare() {
        BackendServer.ensureStarted();
        BackendServer.reset();
        // A fresh start: no old home (HomeCommunity) left running from an earlier test.
        HomeCommunity.home = null;
        // The repositories keep the first Activity or Application they were given; each test has its own.
        com.solnevex.community.model.repository.AmenitiesRepository.amenitiesRepository = null;
        com.solnevex.community.model.repository.ApplianceRepository.applianceRepository = null;
        com.solnevex.community.model.repository.RegisterResidenceRepository.propertyRepository = null;
        com.solnevex.community.model.repository.RemoveDeviceRepository.removeDeviceRepository = null;
        com.solnevex.community.model.repository.ResidenceRepository.residenceRepository = null;
        // FileProvider keeps the folders of the first test it served; each test has folders of its own.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The app's requests on its one queue, from sent until their answer has been handled on the main thread.
        RequestQueue queue = JHTTPQueue.getRequestQueue(RuntimeEnvironment.getApplication());
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) unanswered.add(request);
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) unanswered.remove(request);
            });
        }
        unanswered.clear();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("community-local").setApiKey("none").build());
    }

    /**
     * Lets the main looper run (server answers and timers included, the clock kept to real time) and
     * opens each screen that is started, until nothing new starts and the stand-in has been quiet
     * for a moment.
     */
    public static Activity follow(Activity activity) throws Exception {
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            long start = System.currentTimeMillis();
            while (next == null && System.currentTimeMillis() - start < 20000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null) next = i;
                }
                if (next == null && System.currentTimeMillis() - start > 400 && BackendServer.quietMillis() > 400
                        && !requestUnderWay()) break;
                if (next == null) Thread.sleep(25);
            }
            if (next == null) return activity;
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return activity;
    }

    /** A small PNG in the app's cache, as a camera or gallery would hand one over. */
    public static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lets the main looper run, in real time, until the condition holds (the stand-in's answers have arrived); at most 30 s. */
    public static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /**
     * Whether a request of the app waits for its answer to be handled (a user waits for that too: a
     * late answer can still save data or open a screen), or a background thread of the app's network
     * or push libraries is at work (a request on its way to the stand-in, or the push token being
     * asked for); idle ones wait in their queues.
     */
    static boolean requestUnderWay() {
        if (!unanswered.isEmpty()) return true;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : t.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.android.volley.") || name.startsWith("com.google.firebase.")) return true;
            }
        }
        return false;
    }

    public static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
