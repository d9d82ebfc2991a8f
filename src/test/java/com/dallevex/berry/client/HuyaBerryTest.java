package com.dallevex.berry.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.dispatch.MessageDispatcher;
import com.dallevex.berry.network.jce.KickOutNotice;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.platform.HuyaSDK;
import com.duowan.taf.jce.JceOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ChannelAccount;
import standin.WupServants;

/** The channel client as HuyaSDK drives it, against the account and WUP stand-ins. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class HuyaBerryTest {

    private static final String PHONE = "13800000001";

    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private ChannelAccount account;
    private Activity activity;

    @Before
    public void setUp() {
        account = ChannelAccount.start();
        WupServants.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuyaBerry.instance().setBerryEventDelegate(events::add);
        HuyaBerry.instance().init(activity.getApplication(), new HuyaBerryConfig.Builder().gameId("5100")
                .loginClientID("client").loginClientSecret("secret").payAppId("1075").debugMode(false).build());
        // no account from an earlier test is logged in again or offered in the history list
        LoginHelper.setLastLoginUid(0);
        LoginHelper.saveHistoryLoginAccounts(new ArrayList<>());
    }

    @After
    public void tearDown() throws Exception {
        HuyaBerry.instance().uninit();
        // the next test (of any class) gets a client that was never set up, as a new process would
        Field instance = HuyaBerry.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loginWithAWrongCodeFailsWithTheServersMessage() {
        HuyaBerry.instance().login(activity);
        requestCode(PHONE);
        type("edit_input_verify_code", "000000".equals(account.smsCode(PHONE)) ? "111111" : "000000");
        tap("tv_use_verify_code_login");
        Map<String, String> result = await("login");
        assertEquals("-1", result.get("resultCode"));
        assertEquals("验证码错误或已过期，请重新获取", result.get("msg"));
    }

    @Test
    public void payCancelledOnThePayScreenReachesOnPayFailThroughTheChannelPlatform() {
        loginCertified("13800000002");
        // the channel platform takes the berry's events from here on, as it does in the game
        List<String> calls = new CopyOnWriteArrayList<>();
        HuyaSDK platform = new HuyaSDK();
        platform.setPlatformConfig(new MacBean());
        platform.doInit(activity, "10086", (SJoyMsdkCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SJoyMsdkCallback.class}, (proxy, method, args) -> calls.add(method.getName() + " " + (args == null ? "" : args[0]))));
        HashMap<String, String> order = new HashMap<>();
        order.put("order_cch_data", "{\"trans_no\":\"order-1\",\"order_amt_cent\":600,\"subject\":\"60 gems\",\"sign\":\"s\"}");
        platform.mUserPay(activity, order);
        View close = view("HY_SYSDK_PayFragment", "iv_close");
        close.performClick();
        waitFor(() -> calls.contains("onPayFail pay_cancel"));
    }

    @Test
    public void aKickOutPushLogsTheUserOut() throws Exception {
        loginCertified("13800000003");
        KickOutNotice notice = new KickOutNotice();
        notice.reason = "您的帐号在其他设备登录";
        JceOutputStream out = new JceOutputStream();
        notice.writeTo(out);
        new MessageDispatcher().dispatchMessage(new NSLongLinkApi.HySignalMessage(21000, out.toByteArray()));
        TextView reason = view("HY_SYSDK_LimitFragment", "content");
        assertEquals(notice.reason, reason.getText().toString());
        tap("HY_SYSDK_LimitFragment", "tv_i_know");
        assertEquals("0", await("logout").get("resultCode"));
        assertEquals(0L, (long) Properties.uid.get());
    }

    @Test
    public void aPayBeforeLoginIsRefused() {
        HuyaBerry.instance().login(activity);
        settle();
        // the player closes the login screen without logging in
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("LoginFragment")).dismiss();
        settle();
        assertNull(activity.getFragmentManager().findFragmentByTag("LoginFragment"));
        PayShopData shop = new PayShopData();
        shop.amount = 100;
        shop.bizOrderId = "order-2";
        HuyaBerry.instance().pay(activity, shop);
        settle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("LoginFragment"));
        assertNull(activity.getFragmentManager().findFragmentByTag("HY_SYSDK_PayFragment"));
        assertTrue(events.stream().noneMatch(e -> "pay".equals(e.get("eventType"))));
    }

    @Test
    public void anUnderAgeAccountGetsTheLimitScreen() {
        loginAndCertify("13800000004", "110105201501010017");
        TextView message = view("HY_SYSDK_LimitFragment", "content");
        assertTrue(message.getText().toString().contains("未成年"));
    }

    /** Logs in by phone and SMS code, then certifies the new account as an adult. */
    private void loginCertified(String phone) {
        loginAndCertify(phone, "110105199001010010");
        assertEquals("0", await("login").get("resultCode"));
    }

    private void loginAndCertify(String phone, String idNumber) {
        HuyaBerry.instance().login(activity);
        requestCode(phone);
        type("edit_input_verify_code", account.smsCode(phone));
        tap("tv_use_verify_code_login");
        view("HY_SYSDK_LoginCertificationFragment", "edit_certification_name");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_name", "张三");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_number", idNumber);
        tap("HY_SYSDK_LoginCertificationFragment", "tv_login_certification_submit");
    }

    private void requestCode(String phone) {
        tap("tv_verify_code_login2");
        ((CheckBox) view("LoginFragment", "cb_rule")).setChecked(true);
        type("edit_input_phone_number", phone);
        tap("tv_obtain_verify_code");
        waitFor(() -> account.smsCode(phone) != null);
    }

    private void type(String id, String text) {
        type("LoginFragment", id, text);
    }

    private void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    private void tap(String id) {
        tap("LoginFragment", id);
    }

    private void tap(String tag, String id) {
        view(tag, id).performClick();
        settle();
    }

    /** The view of the fragment shown under the tag, waiting for it to show. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(String tag, String id) {
        waitFor(() -> {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        View view = activity.getFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(ResourceUtils.getViewId(id));
        assertNotNull(id, view);
        return (T) view;
    }

    private Map<String, String> await(String eventType) {
        waitFor(() -> events.stream().anyMatch(e -> eventType.equals(e.get("eventType"))));
        return events.stream().filter(e -> eventType.equals(e.get("eventType"))).reduce((a, b) -> b).get();
    }

    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
