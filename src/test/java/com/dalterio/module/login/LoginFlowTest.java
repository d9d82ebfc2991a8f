/*
 * Each test starts a fresh OwnPlatformGame, calls SJoyMSDK.userLogin, and drives the login screens
 * by view id name. The outcome is read from the latest toast, the game's recorded callback events
 * and AccountBackend's account records. Tests shape the server's behaviour through AccountBackend
 * and the standin.captcha and standin.frozen system properties. Waits go through game.idleUntil
 * with a condition, and an extra game.idle gives any late callback a second of looper time before
 * the events list is checked empty.
 */
package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountBackend;
import standin.StandIn;

/**
 * The own platform's login, started by the game through SJoyMSDK, through its screens, against
 * the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private OwnPlatformGame game;

    @Before
    public void setUp() throws Exception {
        game = OwnPlatformGame.start();
    }

    @After
    public void tearDown() {
        // These properties and activation code "1" are static state; clearing them keeps a later
        // test from meeting a captcha, a frozen phone or an activation step it did not set up.
        System.clearProperty("standin.captcha");
        System.clearProperty("standin.frozen");
        AccountBackend.ACTIVE_CODES.remove("1");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndDoesNotLogIn() {
        AccountBackend.addAccount("wrongpwd01", "right123");
        SJoyMSDK.getInstance().userLogin(game);
        game.logIn("wrongpwd01", "wrong123");
        game.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // One more second of looper time after the toast lets a late callback arrive before events
        // is checked. The assert's message then prints whatever arrived.
        game.idle();
        assertTrue(game.events.toString(), game.events.isEmpty());
        // The login dialog still showing proves the flow stayed on the login screen after the
        // refusal.
        assertTrue(LoginManager.getInstance().getLoginDialog().isShowing());
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyRequest() {
        SJoyMSDK.getInstance().userLogin(game);
        game.tap("rsdk_user_main_login_btn3_n3");
        game.type("rsdk_user_rl_pwd_et", "abc123");
        // The log size before the login tap. Only requests logged after it are checked, so
        // requests made by init and by opening the screen don't count.
        int requests = StandIn.LOG.size();
        game.tap("rsdk_user_rl_login_btn");
        game.idle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Fails if any later request hit a captcha path or /user/login, since the empty account
        // must be refused on the device before any such request.
        for (String request : StandIn.LOG.stream().skip(requests).toList()) {
            assertFalse(request, request.contains("/captcha/") || request.contains("/user/login"));
        }
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void registeringLogsTheNewAccountIn() {
        SJoyMSDK.getInstance().userLogin(game);
        game.tap("rsdk_user_main_login_btn2_n3");
        game.type("rsdk_user_ra_name_et", "newplayer7");
        game.type("rsdk_user_ra_pwd_et", "secret77");
        game.tap("rsdk_user_ra_agree_ibtn");
        game.tap("rsdk_user_ra_register_btn");
        game.idleUntil(() -> !game.events.isEmpty());
        // Registration must have created the account in AccountBackend. Its uid is the one the
        // success callback has to carry.
        AccountBackend.Account account = AccountBackend.find("newplayer7");
        assertNotNull(account);
        assertEquals("[onLoginSuccess " + account.uid + "]", game.events.toString());
    }

    /** A returning player's automatic login with the saved account meets the server's captcha. */
    @Test
    public void aCaptchaAnswer22028IsSolvedAndTheLoginRetried() throws Exception {
        AccountBackend.Account account = AccountBackend.addAccount("captcha01", "pass1234");
        account.captchaRequired = true;
        // With this account saved, userLogin logs in on its own with the saved name and password,
        // and no screen is tapped.
        AccountHelper.saveAccountJson(game, new JSONObject().put("vname", "captcha01").put("pwd", "pass1234").toString());
        SJoyMSDK.getInstance().userLogin(game);
        // Both parts are needed: the confirm button to tap, and the answer the backend stored for
        // this account to type in.
        game.idleUntil(() -> game.find("rsdk_captcha_graphic_confirm_btn") != null && AccountBackend.captchaAnswer(account) != null);
        assertNotNull("captcha shown", game.find("rsdk_captcha_graphic_confirm_btn"));
        assertTrue(game.events.isEmpty());

        game.type("rsdk_captcha_graphic_et", AccountBackend.captchaAnswer(account));
        game.tap("rsdk_captcha_graphic_confirm_btn");
        game.idleUntil(() -> !game.events.isEmpty());
        assertEquals("[onLoginSuccess " + account.uid + "]", game.events.toString());
    }

    /**
     * The slider captcha after wrong passwords: a wrong drag fails the login; for another such
     * account, the drag to the gap logs in.
     */
    @Test
    public void theSliderCaptchaFailsAWrongDragAndPassesTheRightOne() {
        // Switches the backend to the slider captcha for this test only, since tearDown clears the
        // property.
        System.setProperty("standin.captcha", "slider");
        AccountBackend.Account account = AccountBackend.addAccount("slider01", "pass1234");
        AccountBackend.Account other = AccountBackend.addAccount("slider02", "pass1234");
        account.captchaRequired = true;
        other.captchaRequired = true;
        SJoyMSDK.getInstance().userLogin(game);
        game.logIn("slider01", "pass1234");
        int gap = sliderGap(account);
        // The drag always misses by 60 px: a gap of 150 gives a drag of 90, and a gap of 40 gives
        // 100. Either way dx stays positive.
        drag(gap > 100 ? gap - 60 : gap + 60);
        game.idleUntil(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        game.idle();
        assertTrue(game.events.toString(), game.events.isEmpty());

        // Only the name is typed again; the login relies on the password field still holding
        // "pass1234" from the first attempt.
        game.type("rsdk_user_rl_name_et", "slider02");
        game.tap("rsdk_user_rl_login_btn");
        drag(sliderGap(other));
        game.idleUntil(() -> !game.events.isEmpty());
        assertEquals("[onLoginSuccess " + other.uid + "]", game.events.toString());
    }

    /** Where the slider's picture shows the gap, once the picture is loaded. */
    private int sliderGap(AccountBackend.Account account) {
        // Marks the log's size so that only a slider picture request made after this call counts.
        int requests = StandIn.LOG.size();
        // Waits for the picture request and for the block to be enabled, since the answer is read
        // from AccountBackend straight after.
        game.idleUntil(() -> StandIn.LOG.stream().skip(requests).anyMatch("POST api.vendor.example/sdk/v1/captcha/slider"::equals)
                && game.find("rsdk_iv_captcha_slide_block") != null && game.find("rsdk_iv_captcha_slide_block").isEnabled());
        // The backend's stored answer, parsed as the gap's offset in pixels.
        return Integer.parseInt(AccountBackend.captchaAnswer(account));
    }

    /** A finger moved dx pixels to the right on the slider's block, as the start's drag. */
    private void drag(int dx) {
        View block = game.find("rsdk_iv_captcha_slide_block");
        // All three events share one down time. MOVE and UP come 300 and 400 ms later, both at
        // (dx, 0) relative to the block, so the finger ends dx pixels to the right of where it
        // went down.
        long now = SystemClock.uptimeMillis();
        block.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, dx, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, dx, 0, 0));
    }

    /** A frozen phone's SMS login offers to unfreeze the account, which the player does. */
    @Test
    public void aFrozenPhoneAccountIsUnfrozenFromItsLogin() {
        // Appends 1000 plus nanoTime modulo 9000. For example, nanoTime 123456789 leaves 3789,
        // giving 13900004789. This makes repeated runs in one JVM unlikely to reuse a phone.
        String phone = "1390000" + (System.nanoTime() % 9000 + 1000);
        System.setProperty("standin.frozen", phone);
        SJoyMSDK.getInstance().userLogin(game);
        game.type("rsdk_user_main_login_user_name_et", phone);
        game.tap("rsdk_user_main_login_ra_agree_ibtn");
        game.tap("rsdk_user_main_login_next_btn");
        // Waits for the code box and for the backend to have issued an SMS code for this phone;
        // only then can the code be typed.
        game.idleUntil(() -> game.find("rsdk_authcode_layout_ed") != null && AccountBackend.SMS_CODES.containsKey(phone));
        game.type("rsdk_authcode_layout_ed", AccountBackend.SMS_CODES.get(phone));
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> "账号已解冻，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's record for the phone is no longer frozen, and no login callback reached
        // the game.
        assertFalse(AccountBackend.find(phone).frozen);
        assertTrue(game.events.toString(), game.events.isEmpty());
    }

    /** A game with an activation code: the login waits for it, refuses a wrong one and passes the right one. */
    @Test
    public void theLoginAsksForTheActivationCode() {
        // Key "1" is the one tearDown removes again.
        AccountBackend.ACTIVE_CODES.put("1", "GIFT2024");
        AccountBackend.Account account = AccountBackend.addAccount("active01", "pass1234");
        SJoyMSDK.getInstance().userLogin(game);
        game.logIn("active01", "pass1234");
        game.type("rsdk_common_ad_code_et", "WRONG1");
        game.tap("rsdk_common_ad_submit_btn");
        game.idleUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A further second lets a late callback land before the wrong code's result is checked.
        game.idle();
        assertTrue(game.events.toString(), game.events.isEmpty());
        game.type("rsdk_common_ad_code_et", "GIFT2024");
        game.tap("rsdk_common_ad_submit_btn");
        game.idleUntil(() -> !game.events.isEmpty());
        assertEquals("[onLoginSuccess " + account.uid + "]", game.events.toString());
    }
}
