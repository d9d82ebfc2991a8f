package com.dalterio.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalterio.framework.config.UrlConstants;
import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.AccountBackend;
import standin.StandIn;

/**
 * The own platform's account centre, opened from the float ball after a login through the login
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private OwnPlatformGame game;
    private AccountBackend.Account account;

    @Before
    public void setUp() throws Exception {
        account = AccountBackend.addAccount("centre" + System.nanoTime() % 100000, "pass1234");
        game = OwnPlatformGame.startLoggedIn(account, "pass1234");
    }

    private void openTheCentre() {
        game.tap("rsdk_fw_bl_content_rl");
        game.idleUntil(() -> game.find("rsdk_fw_acl_name_tv") != null);
    }

    /** The player's job: the ball opens the account centre with the account's name; a nickname is saved. */
    @Test
    public void theFloatBallOpensTheAccountCentreWhereANicknameIsSaved() {
        openTheCentre();
        assertEquals(account.vname, ((TextView) game.find("rsdk_fw_acl_name_tv")).getText().toString());
        game.tap("rsdk_fw_acl_person_data_ll");
        game.tap("rsdk_fw_adl_nick_name_ll");
        game.type("rsdk_fw_snn_name_et", "Hero");
        game.tap("rsdk_fw_snn_save_btn");
        game.idleUntil(() -> "昵称已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hero", account.nickname);
        assertNoLoadingShown();
        assertNotNull("back on the profile page", game.find("rsdk_fw_adl_nick_name_ll"));
    }

    /** A wrong current password ends with the server's message, and the page still takes taps. */
    @Test
    public void aWrongCurrentPasswordLeavesNoLoadingOverThePage() {
        openTheCentre();
        game.tap("rsdk_fw_acl_modify_pwd_ll");
        game.type("rsdk_fw_pc_v_tv", "wrong99");
        game.tap("rsdk_fw_pc_v_next_btn");
        game.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNoLoadingShown();
    }

    /** The customer service page (over the account page) loads its URL and asks the backend for the profile once. */
    @Test
    public void theCustomerServicePageLoadsItsUrlAndAsksForTheProfileOnce() {
        int before = StandIn.LOG.size();
        SJoyMSDK.getInstance().openSdkCustomerService(game);
        game.idleUntil(() -> OwnPlatformGame.find(WebView.class::isInstance) != null && profiles(before) > 0);
        assertEquals(UrlConstants.customerServiceUrl,
                shadowOf((WebView) OwnPlatformGame.find(WebView.class::isInstance)).getLastLoadedUrl());
        // any further request has had time to arrive
        long end = System.currentTimeMillis() + 1500;
        game.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, profiles(before));
    }

    private static long profiles(int from) {
        return StandIn.LOG.stream().skip(from)
                .filter(request -> request.endsWith("/sdk/v1/user/profile")).count();
    }

    private void assertNoLoadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays over the screen",
                    dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
