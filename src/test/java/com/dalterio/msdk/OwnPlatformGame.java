package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallevex.berry.client.HuyaBerry;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.socket.WebSocketClient2;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.msdk.model.constant.MsdkConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import game.GameActivity;
import standin.AccountBackend;
import standin.SdkBackend;
import standin.StandIn;

/**
 * The game (GameActivity, which forwards its lifecycle to SJoyMSDK) in a package that names the
 * SDK's own account platform, platform=rastar in its sjoys_app.ini, as `start.sh rastar` makes it.
 * It records the callbacks the game receives ("onLoginSuccess <uid>", "onPayFail <msg>", ...).
 */
public class OwnPlatformGame extends GameActivity {

    public final List<String> events = new ArrayList<>();
    public final SJoyMsdkCallback callback = recorder(events, "uid");
    public ActivityController<OwnPlatformGame> controller;
    private AssetManager assets;

    @Override
    public AssetManager getAssets() {
        return assets == null ? super.getAssets() : assets;
    }

    /** A callback that adds each call to events: its name, and its message or the value under the key of its bundle. */
    public static SJoyMsdkCallback recorder(List<String> events, String key) {
        return (SJoyMsdkCallback) Proxy.newProxyInstance(OwnPlatformGame.class.getClassLoader(),
                new Class<?>[]{SJoyMsdkCallback.class}, (proxy, method, args) -> {
                    Object arg = args == null ? null : args[0];
                    events.add(method.getName() + (arg instanceof Bundle ? " " + ((Bundle) arg).getString(key) : arg == null ? "" : " " + arg));
                    return null;
                });
    }

    /** The SDK keeps its state in statics: each test starts as a new process would. */
    public static void newProcess() throws Exception {
        for (String name : new String[]{"initialized", "loggedIn", "loggedOut", "pendingLogin", "pendingUserSwitch"}) {
            Field field = MsdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        setStatic(SJoyMSDK.class, "instance");
        setStatic(HuyaBerry.class, "mInstance");
        setStatic(LoginManager.class, "instance");
        setStatic(SocketManager.class, "instance");
        WebSocketClient2.instance = null;
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the game, a development build of a returning player who agreed to the privacy policy, and inits the SDK. */
    public static OwnPlatformGame start() throws Exception {
        SdkBackend.install();
        AccountBackend.install();
        newProcess();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<OwnPlatformGame> controller = Robolectric.buildActivity(OwnPlatformGame.class);
        OwnPlatformGame game = controller.get();
        game.controller = controller;
        game.assets = ownPlatformAssets(game);
        controller.setup();
        DeviceInfo2.setPrivacyAgreed(game, true);
        SJoyMSDK.getInstance().doInit(game, "10086", game.callback);
        game.idleUntil(() -> !game.events.isEmpty());
        assertEquals("[onInitSuccess]", game.events.toString());
        game.events.clear();
        return game;
    }

    /**
     * Starts the game and logs the account in through the login screens: the game has the login,
     * the float ball is on the screen and the profile that the ball loads after a login is asked for.
     */
    public static OwnPlatformGame startLoggedIn(AccountBackend.Account account, String password) throws Exception {
        OwnPlatformGame game = start();
        game.logInFromTheGame(account, password);
        return game;
    }

    /** The game's login call, and the account logged in through the login screens, as startLoggedIn does. */
    public void logInFromTheGame(AccountBackend.Account account, String password) {
        int requests = StandIn.LOG.size();
        SJoyMSDK.getInstance().userLogin(this);
        logIn(account.vname, password);
        idleUntil(() -> events.contains("onLoginSuccess " + account.uid) && find("rsdk_fw_bl_content_rl") != null
                && StandIn.LOG.stream().skip(requests).anyMatch("POST api.vendor.example/sdk/v1/user/profile"::equals));
    }

    /** A game's order of 6 for a role, as the game hands it to SJoyMSDK.userPay. */
    public static HashMap<String, String> order() {
        HashMap<String, String> order = new HashMap<>();
        order.put("money", "6");
        order.put("order_no", "G1001");
        order.put("order_name", "60 gems");
        order.put("role_id", "r1");
        order.put("role_name", "Knight");
        order.put("role_level", "3");
        order.put("server_id", "s1");
        order.put("server_name", "One");
        return order;
    }

    /** A role of the game, as it hands one to SJoyMSDK's role calls. */
    public static HashMap<String, String> role(String id) {
        HashMap<String, String> role = new HashMap<>();
        role.put(MsdkConstant.SUBMIT_ROLE_ID, id);
        role.put(MsdkConstant.SUBMIT_ROLE_NAME, "Knight");
        role.put(MsdkConstant.SUBMIT_ROLE_LEVEL, "3");
        role.put(MsdkConstant.SUBMIT_SERVER_ID, "s1");
        role.put(MsdkConstant.SUBMIT_REAL_SERVER_ID, "s1");
        role.put(MsdkConstant.SUBMIT_SERVER_NAME, "One");
        return role;
    }

    /** The package's assets with platform=rastar: the build's, and over them a settings file that says so. */
    private static AssetManager ownPlatformAssets(GameActivity game) throws Exception {
        String ini;
        try (InputStream in = game.getAssets().open("sjoys_app.ini")) {
            ini = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^platform=.*$", "platform=rastar");
        }
        File apk = File.createTempFile("rastar", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/sjoys_app.ini"));
            zip.write(ini.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        Method add = AssetManager.class.getMethod("addAssetPath", String.class);
        add.invoke(assets, game.getPackageResourcePath());
        add.invoke(assets, apk.getPath());
        return assets;
    }

    /** Runs the main looper, its clock a little ahead of the real one, until done (at most 15 s). */
    public void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a second pass (the SDK refuses a call within 300 ms of the last). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A shown view with that id name in the windows on the screen (dialogs, the float ball), the top one first; else null. */
    public View find(String id) {
        int number = getResources().getIdentifier(id, "id", getPackageName());
        return find(view -> view.getId() == number);
    }

    /** A shown view that matches (by its text or class) in the windows on the screen, the top one first; else null. */
    @SuppressWarnings("unchecked")
    public static View find(Predicate<View> which) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), which);
                if (found != null) {
                    return found;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, Predicate<View> which) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the view on the top dialog to take taps and taps it. */
    public void tap(String id) {
        idleUntil(() -> find(id) != null && find(id).hasOnClickListeners());
        find(id).performClick();
    }

    public void type(String id, String text) {
        idleUntil(() -> find(id) != null);
        ((EditText) find(id)).setText(text);
    }

    /** On the login screen that has no saved account: account login with the password. */
    public void logIn(String account, String password) {
        tap("rsdk_user_main_login_btn3_n3");
        type("rsdk_user_rl_name_et", account);
        type("rsdk_user_rl_pwd_et", password);
        tap("rsdk_user_rl_login_btn");
    }
}
