/*
 * Tests the own platform's login paths on a game started through OwnPlatformGame.start. The
 * one-click test gives the device's phone number through the "standin.carrier.number" system
 * property, which tearDown clears so it cannot leak into other tests. The other two tests log in
 * through the screens and then drive a later flow: a real-name review answered over the socket, or
 * a guest binding a phone in the account centre. Both flows end with the game logged out, and each
 * test asserts the full events list of login followed by logout.
 */
package com.dalterio.msdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalterio.module.socket.SocketManager;
import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import standin.AccountBackend;

/**
 * The own platform started as the SDK's init starts it (on the init answer), then the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RaStarLoginTest {
    private OwnPlatformGame game;
    private SJoyMSDK sdk;

    @Before
    public void setUp() throws Exception {
        game = OwnPlatformGame.start();
        sdk = SJoyMSDK.getInstance();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.carrier.number");
    }

    /** With the keys of the init answer, the login starts on the carrier's page for the device's number. */
    @Test
    public void oneClickLoginLogsInWithTheDevicesNumber() {
        // "1350000" plus a four-digit part from 1000 to 9999; a remainder of 234 gives 1234 and
        // the number 13500001234.
        String number = "1350000" + (System.nanoTime() % 9000 + 1000);
        System.setProperty("standin.carrier.number", number);
        sdk.userLogin(game);
        // The one-click entry has no looked-up id, so it is found as the TextView with exactly
        // this text; the first CheckBox in the tree is ticked before it is tapped.
        Predicate<View> oneClick = view -> view instanceof TextView && "本机号码一键登录".contentEquals(((TextView) view).getText());
        game.idleUntil(() -> OwnPlatformGame.find(oneClick) != null);
        ((CheckBox) OwnPlatformGame.find(CheckBox.class::isInstance)).setChecked(true);
        OwnPlatformGame.find(oneClick).performClick();
        game.idleUntil(() -> !game.events.isEmpty());
        // An account for the number exists in AccountBackend after the login, and its uid is the
        // one the game received.
        assertNotNull(AccountBackend.find(number));
        assertEquals("[onLoginSuccess " + AccountBackend.find(number).uid + "]", game.events.toString());
    }

    /**
     * A real name under review when the player logged in: the socket brings the passed review, and
     * after the notices the game is logged out for a new login.
     */
    @Test
    public void aPassedRealNameReviewLogsTheGameOut() throws Exception {
        AccountBackend.Account account = AccountBackend.addAccount("review" + System.nanoTime() % 100000, "pass1234");
        // Marked under review before the login; the dialog confirmed after logging in comes before
        // onLoginSuccess.
        account.realNameReview = true;
        sdk.userLogin(game);
        game.logIn(account.vname, "pass1234");
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> !game.events.isEmpty());

        // Opening the socket brings the passed review; each notice is awaited by its exact message
        // text and confirmed, the second leading to the logout.
        sdk.onlineGameRole(game);
        game.idleUntil(() -> SocketManager.getInstance().isConnected());
        game.idleUntil(() -> game.find("rsdk_common_md_message_tv") != null
                && "实名认证已通过。".contentEquals(((TextView) game.find("rsdk_common_md_message_tv")).getText()));
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> game.find("rsdk_common_md_message_tv") != null
                && "实名认证成功，请重新登录游戏！".contentEquals(((TextView) game.find("rsdk_common_md_message_tv")).getText()));
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> game.events.contains("onLogoutSuccess"));
        assertEquals("[onLoginSuccess " + account.uid + ", onLogoutSuccess]", game.events.toString());
        // SocketManager is a single shared instance, so the test leaves it bound to null before
        // ending.
        SocketManager.getInstance().bind(null);
    }

    /** A guest account that binds a phone in the account centre is saved under it and logged out. */
    @Test
    public void aGuestWhoBindsAPhoneIsAskedToLogInAgain() {
        AccountBackend.Account account = AccountBackend.addAccount("guest" + System.nanoTime() % 100000, "pass1234");
        // Marked as a guest before logging in from the game, so the account centre offers the
        // phone binding.
        account.guest = true;
        String phone = "1330000" + (System.nanoTime() % 9000 + 1000);
        game.logInFromTheGame(account, "pass1234");
        // Float ball, account centre, account safety, its first option, then password check, phone
        // entry and the request for a code.
        game.tap("rsdk_fw_bl_content_rl");
        game.tap("rsdk_fw_acl_account_safe_ll");
        game.tap("rsdk_fw_sp_first_btn");
        game.type("rsdk_fw_as_b_v_tv", "pass1234");
        game.tap("rsdk_fw_as_b_v_next_btn");
        game.type("rsdk_fw_as_b_b_p_et", phone);
        game.tap("rsdk_fw_as_b_b_c_btn");
        // The code is read from AccountBackend.SMS_CODES once the request for this phone arrives,
        // so the test types what the backend issued.
        game.idleUntil(() -> AccountBackend.SMS_CODES.containsKey(phone));
        game.type("rsdk_fw_fw_as_b_b_c_tv", AccountBackend.SMS_CODES.get(phone));
        game.tap("rsdk_fw_as_b_b_c_next_btn");
        game.idleUntil(() -> game.find("rsdk_common_md_message_tv") != null
                && "账号绑定成功，请重新登录游戏！".contentEquals(((TextView) game.find("rsdk_common_md_message_tv")).getText()));
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> game.events.contains("onLogoutSuccess"));
        assertEquals("[onLoginSuccess " + account.uid + ", onLogoutSuccess]", game.events.toString());
        // The backend stored the bound phone on the account itself.
        assertEquals(phone, account.mobile);
    }
}
