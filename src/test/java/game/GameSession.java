package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The game under Robolectric, played from standard input (not a test: GameStart runs it). It
 * starts the stand-ins, launches GameActivity as a development build, then reads one command a
 * line: the game's calls (GameActivity.command) and what a player does on the SDK's screens.
 * The main looper runs between lines, its clock following the real one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSession {

    /**
     * Usage text for the commands that command handles itself. It is printed at start and on help.
     */
    private static final String PLAYER = "views | type <id> <text> | tap <id or text> | drag <id> <dx> | back | shot <file.png> | requests"
            + " | lifecycle pause|resume|stop|restart|destroy|newintent|rotate|result <code> | quit";

    /**
     * Controller of the game activity. It is the bottom of the stack that current returns, and
     * lifecycle acts only on it.
     */
    private ActivityController<GameActivity> controller;
    /** The activities the SDK started over the game, the top one last. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * The toast printed last. It is compared by identity, so one toast is not printed again on
     * every pass.
     */
    private Toast lastToast;
    /** How many requests and socket messages the stand-ins had at the last "requests". */
    private int requestsShown;
    private int messagesShown;

    @Test
    public void play() throws Exception {
        startStandIns();
        // External storage in one known place (start.sh: app/target/storage), where a developer
        // puts kiwi/ark.config; Robolectric's own is a new temporary folder each run.
        String storage = System.getProperty("standin.storage");
        // Without this property, Robolectric's temporary storage stays in use.
        if (storage != null) {
            File dir = new File(storage).getAbsoluteFile();
            dir.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
            System.out.println("external storage: " + dir);
        }
        // A development build, as a team integrating the SDK runs it: the installed app is
        // debuggable.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // setup takes the activity through create, start and resume, so it is on screen when the
        // loop begins.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("game started. game calls: " + GameActivity.COMMANDS);
        System.out.println("player: " + PLAYER);

        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // readLine blocks, so standard input is read on its own thread while the main thread keeps
        // the looper turning.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.put(line);
                    }
                } catch (Exception ignored) {
                }
                // At the end of input, or when reading fails, a final quit ends the loop, so a
                // piped script that never says quit still stops.
                lines.add("quit");
            }
        }, "stdin");
        // A daemon thread, so a thread still blocked on readLine does not keep the JVM alive after
        // play returns.
        reader.setDaemon(true);
        reader.start();

        long last = System.nanoTime();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            long now = System.nanoTime();
            // The looper clock moves by the real time since the last pass, so delays the SDK posts
            // last as long as they would on a device. For example, a line that arrives 120 ms
            // later idles the looper for 120 ms.
            run(Duration.ofNanos(now - last));
            last = now;
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            System.out.println(">> " + line.trim());
            try {
                // command returns false only for quit. The Throwable catch keeps one failing
                // command from ending the session.
                if (!command(line.trim())) {
                    break;
                }
            } catch (Throwable t) {
                System.out.println("!! " + t);
                t.printStackTrace(System.out);
            }
            // settle returns the time it last ran the looper, so the next pass does not count that
            // time twice.
            last = settle(last);
        }
        System.out.flush();
    }

    /**
     * Lets the SDK answer a command before the next line is read (lines piped in arrive at once):
     * runs the main looper until it has had nothing due and the stand-ins no new request for a
     * second, at most 8 seconds. Returns the time it stopped.
     */
    private long settle(long last) throws InterruptedException {
        long start = System.nanoTime();
        long quietSince = start;
        int requests = StandIn.LOG.size();
        while (true) {
            long now = System.nanoTime();
            run(Duration.ofNanos(now - last));
            last = now;
            // A new log entry, or a message still pending on the looper, restarts the one-second
            // quiet window.
            if (StandIn.LOG.size() != requests || !shadowOf(Looper.getMainLooper()).isIdle()) {
                requests = StandIn.LOG.size();
                quietSince = now;
            }
            if (now - quietSince > 1_000_000_000L || now - start > 8_000_000_000L) {
                return last;
            }
            Thread.sleep(50);
        }
    }

    /** Runs what is due on the main looper and prints a new toast. */
    private void run(Duration elapsed) {
        try {
            // idleFor advances the shadow clock by elapsed and runs each message that falls due.
            // activities comes next, so an activity started during that time is brought up on the
            // same pass.
            shadowOf(Looper.getMainLooper()).idleFor(elapsed);
            activities();
        } catch (Throwable t) {
            System.out.println("!! " + t);
            t.printStackTrace(System.out);
        }
        // Only the latest toast is visible here, so if two toasts are shown in one pass, only the
        // later one is printed.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Brings up each activity of this app that the SDK started, over the one on top, as a device
     * does (that one pauses, and stops unless the new one is translucent), and takes the top one
     * away once it finishes (the one under it comes back). An intent for another app is only printed.
     */
    @SuppressWarnings("unchecked")
    private void activities() throws Exception {
        Intent intent;
        // getNextStartedActivity hands over each recorded intent once, so this loop drains them in
        // the order they were started.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            // An intent without an explicit component, or one naming another package, cannot be
            // built here from a class name.
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("[intent] " + intent);
                continue;
            }
            ActivityController<? extends Activity> below = current();
            below.pause();
            // The class is loaded by name and built with the intent itself, so the new activity
            // sees its extras. setup then runs it to resumed.
            started.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(component.getClassName()), intent).setup());
            if (!translucent(current().get())) {
                below.stop();
            }
            System.out.println("[activity] " + component.getShortClassName());
        }
        // Finished activities on top are removed one at a time until one is still running. The
        // game is never removed, because it is not in started.
        while (!started.isEmpty() && current().get().isFinishing()) {
            ActivityController<? extends Activity> top = started.remove(started.size() - 1);
            top.pause();
            if (!translucent(top.get())) {
                // The activity underneath was stopped when this one came up, unless this one is
                // translucent. It is therefore restarted only in that case before it resumes.
                current().restart();
            }
            current().resume();
            // The finished activity is stopped and destroyed only after the one below has resumed.
            top.stop().destroy();
        }
    }

    /**
     * Reads windowIsTranslucent from the activity's theme, which gives false when the theme does
     * not set it. The array is recycled after the read.
     */
    private static boolean translucent(Activity activity) {
        TypedArray theme = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        return translucent;
    }

    /** The activity on top: the last one the SDK started, or the game. */
    private ActivityController<? extends Activity> current() {
        return started.isEmpty() ? controller : started.get(started.size() - 1);
    }

    private boolean command(String line) throws Exception {
        // The line is split into at most three parts so the text for type keeps its spaces. For
        // example, "type name Jo Smith" gives a[2] = "Jo Smith".
        String[] a = line.split("\\s+", 3);
        switch (a[0]) {
            case "quit":
                return false;
            case "help":
                System.out.println("game calls: " + GameActivity.COMMANDS);
                System.out.println("player: " + PLAYER);
                return true;
            case "views":
                list(top(), 0);
                return true;
            case "requests":
                // Printing starts from the counts shown last time, so each call prints only the
                // entries added since then.
                for (; requestsShown < StandIn.LOG.size(); requestsShown++) {
                    System.out.println("[request] " + StandIn.LOG.get(requestsShown));
                }
                for (; messagesShown < standin.SocketServer.MESSAGES.size(); messagesShown++) {
                    System.out.println("[socket] " + standin.SocketServer.MESSAGES.get(messagesShown));
                }
                return true;
            case "type": {
                // Matches by id name only. If the id matches no view, or matches a view that is
                // not a TextView, a message is printed instead.
                View view = find(top(), a.length > 1 ? a[1] : "", true);
                if (!(view instanceof TextView)) {
                    System.out.println("no text field " + (a.length > 1 ? a[1] : ""));
                } else {
                    ((TextView) view).setText(a.length > 2 ? a[2] : "");
                }
                return true;
            }
            case "tap": {
                // tap takes the rest of the line so that text with spaces can be matched. The id
                // is tried first, then the visible text.
                String what = line.substring(3).trim();
                View view = find(top(), what, true);
                if (view == null) {
                    view = find(top(), what, false);
                }
                // A matched view that is not clickable, such as a label inside a row, passes the
                // tap up to its nearest clickable ancestor. If no ancestor is clickable, the climb
                // stops at the root view, and performClick runs there.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("nothing to tap: " + what);
                } else {
                    view.performClick();
                }
                return true;
            }
            case "drag": {
                // a finger put on the view and moved dx pixels to the right, then lifted (a slider)
                View view = find(top(), a.length > 1 ? a[1] : "", true);
                if (view == null) {
                    System.out.println("nothing to drag: " + (a.length > 1 ? a[1] : ""));
                    return true;
                }
                // A drag with no distance moves by 0. A distance that is not a number throws, and
                // the command loop prints the error.
                float dx = Float.parseFloat(a.length > 2 ? a[2] : "0");
                long now = SystemClock.uptimeMillis();
                // Coordinates are relative to the view: down at 0,0, then move and up at dx,0.
                // Their event times are 300 ms and 400 ms after the down.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, dx, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, dx, 0, 0));
                return true;
            }
            case "back":
                back();
                return true;
            case "shot":
                shot(a.length > 1 ? a[1] : "shot.png");
                return true;
            case "lifecycle":
                lifecycle(a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "0");
                return true;
            default:
                // Any other line goes whole to the game. A false result means GameActivity.command
                // did not recognise it.
                if (!controller.get().command(line)) {
                    System.out.println("unknown command: " + a[0] + " (help lists them)");
                }
                return true;
        }
    }

    /**
     * Acts only on the game's controller, never on an activity the SDK started over it.
     */
    private void lifecycle(String name, String arg) {
        switch (name) {
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "stop":
                // Android pauses a resumed activity before it stops it.
                if (controller.get().isResumed()) {
                    controller.pause();
                }
                controller.stop();
                break;
            case "restart":
                controller.restart();
                break;
            case "start":
                controller.start();
                break;
            case "destroy":
                controller.destroy();
                break;
            case "newintent":
                // Delivers a bare intent naming GameActivity to the running instance.
                controller.newIntent(new Intent(controller.get(), GameActivity.class));
                break;
            case "rotate": {
                // Copies the current configuration and flips the orientation: landscape becomes
                // portrait, and anything else, portrait or undefined, becomes landscape.
                Configuration config = new Configuration(controller.get().getResources().getConfiguration());
                config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                controller.configurationChange(config);
                break;
            }
            case "result":
                // Calls onActivityResult with the given request code, result code 0
                // (Activity.RESULT_CANCELED) and an empty intent. A code that is not a number
                // throws.
                shadowOf(controller.get()).callOnActivityResult(Integer.parseInt(arg.trim()), 0, new Intent());
                break;
            default:
                System.out.println("lifecycle pause|resume|stop|restart|start|destroy|newintent|rotate|result <code>");
        }
    }

    /** The top window's root view: the last window added (a dialog over the game, or the game). */
    @SuppressWarnings("unchecked")
    private View top() throws Exception {
        // WindowManagerGlobal is hidden API, so it is reached by reflection. Its mViews list holds
        // the root view of each window that has been added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field field = global.getDeclaredField("mViews");
        field.setAccessible(true);
        // The list is copied so the loop does not walk the live one.
        List<View> views = new ArrayList<>((List<View>) field.get(instance));
        for (int i = views.size() - 1; i >= 0; i--) {
            // Walks from the newest window back and takes the first root that is shown or visible.
            // If none qualifies, the game's decor view is used.
            if (views.get(i).isShown() || views.get(i).getVisibility() == View.VISIBLE) {
                return views.get(i);
            }
        }
        return controller.get().getWindow().getDecorView();
    }

    private void back() throws Exception {
        View top = top();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // A dialog or other window over the activity receives the key events itself. When the top
        // window is the activity's own, onBackPressed is called on the top activity.
        if (top != current().get().getWindow().getDecorView()) {
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        } else {
            current().get().onBackPressed();
        }
    }

    /**
     * Gives the resource entry name of the id, an empty string for a view without an id, and "#"
     * plus the number when the id has no resource name.
     */
    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "#" + view.getId();
        }
    }

    /**
     * Prints the tree under view, indented two spaces per level, and skips invisible views along
     * with their subtrees. A view is printed only if it has an id, holds text or a page, or is
     * clickable. Children of an unprinted view keep its depth, so the output stays compact.
     */
    private static void list(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        String id = idName(view);
        boolean shown = !id.isEmpty() || view instanceof TextView || view instanceof WebView || view.isClickable();
        if (shown) {
            sb.append(id.isEmpty() ? "-" : id).append("  ").append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                sb.append("  \"").append(text.getText()).append('"');
                if (view instanceof EditText && text.getHint() != null) {
                    sb.append("  hint \"").append(text.getHint()).append('"');
                }
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                sb.append("  [checked]");
            }
            if (view instanceof WebView) {
                sb.append("  ").append(((WebView) view).getUrl());
            }
            if (view.isClickable()) {
                sb.append("  [tap]");
            }
            System.out.println(sb);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    /** A shown view by id name, or (byId false) by its text. */
    private static View find(View view, String what, boolean byId) {
        // Searches depth-first in child order, so the first match wins, and hidden subtrees are
        // skipped. contentEquals compares the text whatever CharSequence the view holds.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? what.equals(idName(view))
                : view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View top = top();
        // A view that has not been laid out has size 0, so a 1080 by 1920 bitmap is used instead.
        int width = top.getWidth() > 0 ? top.getWidth() : 1080;
        int height = top.getHeight() > 0 ? top.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw renders real pixels because of the NATIVE graphics mode set on the class.
        top.draw(new Canvas(bitmap));
        // A relative name is resolved against the working directory, and the full path is printed.
        File out = new File(file).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out + " (" + width + "x" + height + ")");
    }

    /** StandIn, then every stand-in of package standin that has a static install() (or register() or start()). */
    private static void startStandIns() throws Exception {
        ClassLoader loader = GameSession.class.getClassLoader();
        // StandIn is started first, which is why the scan below skips it.
        Class.forName("standin.StandIn", true, loader).getMethod("start").invoke(null);
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> roots = loader.getResources("standin");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                String[] files = new File(root.toURI()).list();
                for (String name : files == null ? new String[0] : files) {
                    names.add(name);
                }
            } else if ("jar".equals(root.getProtocol())) {
                String path = root.getPath();
                // A jar URL's path looks like file:/dir/stubs.jar!/standin, and the part before
                // "!/" is the jar file's own URL.
                try (JarFile jar = new JarFile(new File(new URL(path.substring(0, path.indexOf("!/"))).toURI()))) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        // Index 8 is just past "standin/", so only entries directly in the package
                        // are kept, not those in subpackages.
                        if (name.startsWith("standin/") && name.indexOf('/', 8) < 0) {
                            names.add(name.substring(8));
                        }
                    }
                }
            }
        }
        for (String name : names) {
            // Files that are not classes, and inner or anonymous classes (those with "$"), are
            // skipped. The set drops names that appear in more than one root.
            if (!name.endsWith(".class") || name.contains("$") || name.equals("StandIn.class")) {
                continue;
            }
            // The class is initialised as it loads, so its static initialisers run even if it has
            // none of the start methods.
            Class<?> type = Class.forName("standin." + name.substring(0, name.length() - 6), true, loader);
            // Tries install, register and start in that order and calls only the first one found.
            // A class with none of them is loaded but not started.
            for (String start : new String[]{"install", "register", "start"}) {
                try {
                    Method install = type.getMethod(start);
                    install.invoke(null);
                    System.out.println("stand-in " + type.getSimpleName() + " installed");
                    break;
                } catch (NoSuchMethodException ignored) {
                    // started another way
                }
            }
        }
    }
}
