/*
 * setUp starts the game, opens the login through SJoyMSDK and waits for the next button, so each
 * test begins on the phone login page with LoginManager's instance at hand. Tests switch pages
 * with showPage, fill fields by view id name, and read results from the game's events, the latest
 * toast, the dialogs' state and the codes AccountBackend keeps in SMS_CODES. Phones and names get
 * a suffix taken from nanoTime, so repeated runs in one JVM are unlikely to hit an account made
 * earlier.
 */
package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountBackend;

/**
 * The own platform's login screens as a player uses them: SMS code login, the consent asked at
 * registration, the find-password code page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private OwnPlatformGame game;
    private LoginManager manager;

    @Before
    public void setUp() throws Exception {
        game = OwnPlatformGame.start();
        SJoyMSDK.getInstance().userLogin(game);
        manager = LoginManager.getInstance();
        game.idleUntil(() -> game.find("rsdk_user_main_login_next_btn") != null);
    }

    @Test
    public void theSmsCodePageClosesWhenItsCodeLogsIn() {
        // The suffix is 1000 plus nanoTime modulo 9000; for example, nanoTime 123456789 gives
        // 13700004789.
        String phone = "1370000" + (System.nanoTime() % 9000 + 1000);
        game.type("rsdk_user_main_login_user_name_et", phone);
        game.tap("rsdk_user_main_login_ra_agree_ibtn");
        game.tap("rsdk_user_main_login_next_btn");
        game.idleUntil(() -> game.find("rsdk_authcode_layout_ed") != null && AccountBackend.SMS_CODES.containsKey(phone));
        // No confirm tap follows: typing the full code is what starts the login.
        game.type("rsdk_authcode_layout_ed", AccountBackend.SMS_CODES.get(phone));
        game.idleUntil(() -> !game.events.isEmpty());
        assertEquals("[onLoginSuccess " + AccountBackend.find(phone).uid + "]", game.events.toString());
        assertFalse("the code page stays over the game", manager.getLoginDialog().isShowing());
    }

    @Test
    public void registeringWithoutTheAgreeBoxAsksConsentWithBothAgreementsAsLinks() {
        // The agree box is left unticked on this page, which is what makes register ask for
        // consent.
        manager.getLoginDialog().showPage(LoginPageManager.ACCOUNT_PAGE);
        game.type("rsdk_user_ra_name_et", "consent" + System.nanoTime() % 100000);
        game.type("rsdk_user_ra_pwd_et", "secret77");
        game.tap("rsdk_user_ra_register_btn");
        game.idleUntil(() -> game.find("rsdk_privacy_content_tv") != null);
        CharSequence text = ((TextView) game.find("rsdk_privacy_content_tv")).getText();
        // The consent text must carry exactly two clickable spans, and the first must cover
        // exactly the user agreement's title.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]),
                ((Spanned) text).getSpanEnd(links[0])).toString());
        // Confirming counts as consent, and the registration carries on through to the login
        // callback.
        game.tap("rsdk_privacy_confirm");
        game.idleUntil(() -> !game.events.isEmpty());
        assertTrue(game.events.toString(), game.events.get(0).startsWith("onLoginSuccess "));
    }

    @Test
    public void aWrongCodeOnTheFindPasswordPageLeavesThePageUsable() {
        AccountBackend.Account account = AccountBackend.addAccount("findpwd" + System.nanoTime() % 100000, "pass1234");
        // The phone is set after the account is created, so the find-password page can look the
        // account up by it.
        account.mobile = "1360000" + (System.nanoTime() % 9000 + 1000);
        manager.getLoginDialog().showPage(LoginPageManager.PWD_MAIN_PAGE);
        game.type("rsdk_user_fpm_name_et", account.mobile);
        game.tap("rsdk_user_fpm_confirm_account_btn");
        game.idleUntil(() -> game.find("rsdk_pwd_verify_layout_ed") != null && AccountBackend.SMS_CODES.containsKey(account.mobile));
        // Picks a code that differs from the issued one: "111111", or "222222" when the issued
        // code is "111111".
        String wrong = AccountBackend.SMS_CODES.get(account.mobile).equals("111111") ? "222222" : "111111";
        game.type("rsdk_pwd_verify_layout_ed", wrong);
        // Waits for the code box to be emptied after the rejected code, then gives the looper a
        // second more before the toast is read.
        game.idleUntil(() -> "".equals(((TextView) game.find("rsdk_pwd_verify_layout_ed")).getText().toString()));
        game.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // getShownDialogs lists every dialog shown so far; only a ProgressDialog that is still
        // showing fails the check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays over the page", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
