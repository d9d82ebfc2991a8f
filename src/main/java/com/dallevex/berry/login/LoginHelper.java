/*
 * Gathers static helpers for the login flow. The last logged-in uid and an account history are
 * kept in Config and used to choose between auto-login, the saved-account list and the plain login
 * form. Login and logout requests are posted as events through EventBusUtil, while token, cookie
 * and URL queries go to LoginProxy and the auth singleton, keyed by the uid in Properties. The
 * static historyAccounts cache is loaded lazily by getHistoryLoginAccounts, pruned of accounts
 * older than thirty days on each read, and written back through saveHistoryLoginAccounts.
 */
package com.dallevex.berry.login;

import static com.dallevex.berry.BerryConstants.TAG;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.AppEnvironment;
import com.duowan.ark.app.BaseApplicationLike;
import com.google.gson.reflect.TypeToken;
import com.dallevex.berry.login.account.HyBerryAccount;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.util.UiUtils;
import com.dallevex.berry.login.common.widgets.HtmlTipDialog;
import com.dallevex.berry.login.view.LoginCertificationFragment;
import com.dallevex.berry.login.view.LoginFragment;
import com.dallevex.berry.login.view.LoginTouristFragment;
import com.dallevex.berry.login.view.RegisterFragment;
import com.dallevex.berry.login.view.switchaccount.SwitchAccountFragment;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.berry.utils.safe.SafeListUtils;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;
import com.sydarel.util.HuyaDeveloperUtils;
import com.hysdkproxy.LoginProxy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class LoginHelper {  
	/**
	 * Picked once, when the class loads, from AppEnvironment.isTest, so changing that flag later
	 * does not change this value.
	 */
	public static final String appealUrl = AppEnvironment.isTest ? "http://aq-test.account-center.example/m/appeal/appeal.html" : "https://aq.account-center.example/m/appeal/appeal.html";
	/**
	 * In-memory copy of the saved account history, shared by every caller. It stays null until
	 * getHistoryLoginAccounts loads it from Config or saveHistoryLoginAccounts sets it.
	 */
	private static List<HyBerryAccount> historyAccounts;

	public static int getDefaultRegisterType(){
		return 3;
	}

	public static String getAppId2(){
		return "YOUR_QRCODE_APP_ID";
	}

	public static boolean isDeveloper2(){
		return HuyaAuth.getInstance().isDeveloper();
	}

	public static String getH5Info2() {
		return HuyaAuth.getInstance().getH5Info(Properties.uid.get(), Properties.h5InfoParam.get(), "");
	}

	public static String getH5InfoEx2() {
		return HuyaAuth.getInstance().getH5InfoEx(Properties.uid.get());
	}


	public static long getLastLoginUid(){
		// The key gets the isTest boolean appended, giving "last_login_uidtrue" or
		// "last_login_uidfalse", so test and production each keep their own uid. The method
		// returns 0 when nothing is stored.
		long uid =  Config.getInstance(BaseApplicationLike.application).getLong("last_login_uid" + AppEnvironment.isTest,0l);
		MTPApi.LOGGER.info(TAG,"getLastLoginUid："+uid);
		return uid ;
	}

	public static void setLastLoginUid(long uid){
		MTPApi.LOGGER.info(TAG,"setLastLoginUid："+uid);
		Config.getInstance(BaseApplicationLike.application).setLong("last_login_uid" + AppEnvironment.isTest,uid);
	}

	public static void logout(){
		EventBusUtil.post(new LoginInterface.Logout());
	}

	public static void logout(boolean isAutoShowUI){
		EventBusUtil.post(new LoginInterface.Logout(isAutoShowUI));
	}


	public static void autoLogin() {
		long uid = getLastLoginUid();
		// A stored uid of 0 means there was no previous login, so no Login event is posted.
		if (uid == 0) {
			return;
		} else {
			EventBusUtil.post(new LoginInterface.Login(uid));
		}
	}

	/***
	 *
	 * @param data h5数据
	 * 启用h5数据登录
	 */
	public static void loginByH5Data(String data){
		// When the locator returns no module, the request is dropped without any message.
		LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);
		if(loginModule != null) {
			loginModule.loginByH5Data(data);
		}
	}

	public static void startHyAuth(Activity act, boolean switchAccount){
		LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);
		if(loginModule != null) {
			loginModule.onHyAuth(act, Properties.hyAuthParam.get(), switchAccount);
		}
	}

	/**
	 * Auto-login needs a stored uid and must not have been turned off.
	 */
	public static boolean canAutoLogin() {
		return Properties.autoLoginEnabled.get() && needAutoLogin();
	}

	public static void showLogin(Activity act) {
		showLoginUi(act);
	}

	public static void postLogoutEvent() {
		logout();
	}

	/**
	 * After a visitor login the player chooses between entering as a tourist and upgrading the
	 * account.
	 */
	public static void handleVisitorLogin(Activity act) {
		if (ActivityUtil.isActivityUsable(act)) {
			showTouristLogin(act);
		}
	}

	public static boolean isValidPassword(String password) {
		// A null password is rejected here because isLetterDigitMix calls text.length() and would
		// throw on null.
		return password != null && isLetterDigitMix(password);
	}

	public static boolean needAutoLogin() {
		long uid = getLastLoginUid();
		if (uid != 0) {
			MTPApi.LOGGER.info(TAG,"need auto login");
			return true;
		} else {
			MTPApi.LOGGER.info(TAG,"not need auto login");
			return false;
		}
	}

	public static void showVisitorRegister(Activity act) {
		MTPApi.LOGGER.info(TAG,"show visitorRegister ui");
		RegisterFragment.getInstance(act.getFragmentManager(), 2)
				.show(act.getFragmentManager());

	}

	public static void showTouristLogin(Activity act) {
		LoginTouristFragment.getInstance(act.getFragmentManager()).show(act.getFragmentManager());
	}

	public static void saveHistoryLoginAccounts(List<HyBerryAccount> historyAccounts1){
		// A null list is ignored, leaving both the cache and the stored data unchanged.
		if (null != historyAccounts1) {
			// The cache now points at the caller's own list, and the sort reorders that same list
			// in place using HyBerryAccount's natural ordering, so the caller sees the new order
			// too.
			historyAccounts = historyAccounts1;
			Collections.sort(historyAccounts);
			MTPApi.LOGGER.info(TAG, "saveHistoryLoginAccounts historyAccounts " + historyAccounts.toString());
			try {
				String data = JsonUtils.toJson(historyAccounts);
				// The history is stored only when serialization produced text. If toJson throws,
				// the catch logs it, the cache keeps the sorted list and Config keeps its old
				// value.
				if (!StringUtils.isNullOrEmpty(data)) {
					Config.getInstance(BaseApplicationLike.application)
							.setString("history_accounts", data);
				}
			} catch (Exception e) {
				MTPApi.LOGGER.error(TAG, "saveHistoryLoginAccounts Error ");
			}
		}
	}

	public static List<HyBerryAccount> getHistoryLoginAccounts() {
		// The history is read from Config only while the cache is null. A missing key or a parse
		// failure leaves the cache null, and the method then returns null.
		if (historyAccounts == null) {
			MTPApi.LOGGER.info(TAG, "getHistoryLoginAccounts  from config");
			String data = Config.getInstance(BaseApplicationLike.application)
					.getString("history_accounts", "");
			try {
				if (!StringUtils.isNullOrEmpty(data)) {
					Type listType = new TypeToken<List<HyBerryAccount>>() {
					}.getType();
					historyAccounts = JsonUtils.fromJson(data, listType);
				}
			} catch (Exception e) {
				MTPApi.LOGGER.error(TAG, "getHistoryLoginAccounts error");
			}
		}
		/***
		 * 移除不是30天内登录的账户
		 */
		boolean needSaveHistoryAccounts = false;
		if(historyAccounts != null && !historyAccounts.isEmpty()) {
			ListIterator<HyBerryAccount> iterator = historyAccounts.listIterator();
			while (iterator.hasNext()){
				HyBerryAccount historyAccount = iterator.next();
				// Null entries are kept. Accounts failing isWithinThirtyDays are removed through
				// the iterator, which lets the loop go on after a removal.
				if(historyAccount != null){
					if(!isWithinThirtyDays(historyAccount.getLoginTime())){
						needSaveHistoryAccounts = true;
						iterator.remove();
					}
				}
			}
		}
		if(needSaveHistoryAccounts) {
			// The pruned list is written back only when something was removed, and saving also
			// re-sorts it.
			saveHistoryLoginAccounts(historyAccounts);
		}

		return historyAccounts;
	}

	public static String getBusinessUrl2(String url) {
		// A logged-out caller gets the URL back unchanged; otherwise LoginProxy builds the
		// business URL.
		if (!isLogined()) {
			return url;
		} else {
			return LoginProxy.getInstance().getBusinessUrl(url, "YOUR_APP_ID", BerryNetUtils.getPlatformInfo(), BerryNetUtils.getUserAgent());
		}
	}

	public static ResGetTicket getTicket() {
		return LoginProxy.getInstance().getToken(Properties.uid.get());
	}

	public static int getTokenType() {
		ResGetTicket ticket = getTicket();
		// Falls back to token type 1 when there is no ticket for the current uid.
		return getTicket() != null ? ticket.getTokenType() : 1;
	}

	public static String getToken2() {
		ResGetTicket ticket = getTicket();
		// Returns an empty token when there is no ticket.
		return getTicket() != null ? ticket.getToken() : "";
	}

	public static ResHuyaLoginDataCookiesInfo getLoginDataCookies2() {
		return LoginProxy.getInstance().getLoginDataCookies(Properties.uid.get());
	}

	public static String getFindPasswordUrl(){
		// Developer mode picks the test host. The time parameter takes the current milliseconds,
		// so each call gives a different URL.
		if(isDeveloper2()){
			return "http://aq-test.account-center.example/m/find.html?time="+ System.currentTimeMillis()
					+ "&appid=" + HuyaDeveloperUtils.getInstance().getAppId();
		}
		return "https://aq.account-center.example/m/find.html?time="+ System.currentTimeMillis()
				+ "&appid=" + HuyaDeveloperUtils.getInstance().getAppId();
	}

	public static String getAccountName() {
		return Properties.accountName.get();
	}

	public static String getLgnJumpUrl2(String tick, String registerUrl) {
		if (!isLogined()) {
			// When logged out, the tick argument itself is returned, not a jump URL.
			return tick;
		} else {
			if (StringUtils.isNullOrEmpty(registerUrl)) {
				// A null or empty registerUrl falls back to the same host that is passed for the
				// other parameters.
				registerUrl = "lgn.account-center.example";
			}
			return LoginProxy.getInstance().getLgnJumpUrl("lgn.account-center.example", "YOUR_APP_ID"
					, registerUrl, "lgn.account-center.example");
		}
	}

	public static boolean isLogined() {
		MTPApi.LOGGER.info(TAG, "isLogined " + String.valueOf(Properties.uid.get()));
		// A uid of 0 is the logged-out state, the same value getLastLoginUid uses for "no stored
		// login".
		return Properties.uid.get() != 0;
	}

	public static String getDeviceModel() {
        // Joins the model, brand and platform release with "|", in that order.
        return SystemInfoUtils.getModel() + "|" + SystemInfoUtils.getBrand() + "|" + Build.VERSION.RELEASE;
    }

	public static String readCountryCodeJson() {
		try {
			InputStream stream = BaseApplicationLike.application.getAssets().open("ChineseCountryCode.json");
			// The asset is read into a buffer sized by available() and decoded with the platform
			// default charset; an IOException gives an empty string instead.
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			return new String(buffer, Charset.defaultCharset());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	//国家名与电话区号的列表
	public static List<Pair<String, String>> getCountryCodeList() {
		List<LoginInterface.CountryCodeGroup> groups = JsonUtils.fromJson(readCountryCodeJson(),
				new TypeToken<List<LoginInterface.CountryCodeGroup>>() {
				}.getType());
		ArrayList<Pair<String, String>> countryCodes = new ArrayList<>();
		// A null parse result gives an empty list rather than null.
		if (groups == null) {
			return countryCodes;
		}
		// Flattens every group into one list of (country name, phone code) pairs, in file order.
		for (LoginInterface.CountryCodeGroup group : groups) {
			for (LoginInterface.CountryCode code : group.data) {
				SafeListUtils.add(countryCodes, new Pair<>(code.countryName, code.phoneCode));
			}
		}
		return countryCodes;
	}

    public static void showCertification(Activity act) {
        // Passes -1 and, unlike the two-argument overload, does not check that the activity is
        // usable; startCertification adds that check.
        showCertificationFragment(act, -1);
    }

    public static void showCertification(Activity act, int countCertificationFailed) {
        if (ActivityUtil.isActivityUsable(act)) {
            showCertificationFragment(act, countCertificationFailed);
        }
    }

    public static void startCertification(Activity act) {
        if (ActivityUtil.isActivityUsable(act)) {
            showCertification(act);
        }
    }

    public static void showCertificationFragment(Activity act, int loginOrRegister) {
        LoginCertificationFragment.getInstance(act.getFragmentManager(), loginOrRegister)
                .show(act.getFragmentManager());
    }

	public static boolean isWithinThirtyDays(long loginTime) {
		// 24*60*60*1000 is 86,400,000 ms, which fits in an int, and multiplying by 30L makes it
		// the long 2,592,000,000 ms. A login 29 days ago passes; one exactly 30 days ago fails,
		// because the comparison is strict.
		return System.currentTimeMillis() - loginTime < 24 * 60 * 60 * 1000 * 30L;
	}

	//同时包含字母和数字，且只由字母和数字组成
	public static boolean isLetterDigitMix(String text) {
		boolean hasDigit = false;
		boolean hasLetter = false;
		// Character.isDigit and isLetter also accept non-ASCII characters, so the closing regex is
		// what limits the text to ASCII letters and digits. For example, "abc123" passes, "abcdef"
		// lacks a digit, "abc 123" fails the regex, and "" fails because neither flag gets set.
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				hasDigit = true;
			} else if (Character.isLetter(text.charAt(i))) {
				hasLetter = true;
			}
		}
		return hasDigit && hasLetter && text.matches("^[a-zA-Z0-9]+$");
	}

	public static void loginByAccount(Activity act) {
        MTPApi.LOGGER.info(TAG, "loginByAccount");
        if (ActivityUtil.isActivityUsable(act)) {
            LoginFragment.getInstance(act.getFragmentManager())
                    .show(act.getFragmentManager());
        }
    }

    public static void loginByAccountType(Activity act, int loginOrRegister) {
        MTPApi.LOGGER.info(TAG, "loginByAccount type " + loginOrRegister);
        if (ActivityUtil.isActivityUsable(act)) {
            LoginFragment.getInstance(act.getFragmentManager(), loginOrRegister)
                    .show(act.getFragmentManager());
        }
    }

    public static void showMessage(final Activity act, String msg) {
		// HTML text goes to a dialog, and any exception while showing it is caught, in which case
		// nothing is shown. Plain text becomes a long toast.
		if(HtmlTipDialog.isHtml(msg)){
			try {
				new HtmlTipDialog(act).setText(msg).show2();
			}catch (Exception e){

			}
		}else {
			ToastUtil.showLongToast(msg);
		}
    }

    public static void showLoginUi(Activity act) {
        MTPApi.LOGGER.info(TAG, "show login ui");
        // Passes false, so a saved-account list opens in mode -1 rather than the switching mode 5.
        trySwitchAccountInner(act, false);
    }

    public static void trySwitchAccount(Activity act) {
        MTPApi.LOGGER.info(TAG, "trySwitchAccount");
        if (ActivityUtil.isActivityUsable(act)) {
			// When the UiUtils install check passes, switching goes through startHyAuth with
			// switchAccount true instead of the in-app account list.
			if (UiUtils.isKiwiInstalled(act)) {
				startHyAuth(act, true);
			}else{
				trySwitchAccountInner(act, true);
			}
        }
    }

    public static void trySwitchAccountInner(Activity act, boolean switchAccount) {
        MTPApi.LOGGER.info(TAG, "trySwitchAccountInner");
        // History is read and pruned before the activity check, so pruning and any write-back
        // happen even when no UI is shown.
        List<HyBerryAccount> accountList = getHistoryLoginAccounts();
        if (ActivityUtil.isActivityUsable(act)) {
            // With no saved accounts the plain login form opens; otherwise the history list opens,
            // in mode 5 when switching and -1 otherwise.
            if (accountList == null || accountList.isEmpty()) {
                loginByAccount(act);
            } else {
                SwitchAccountFragment
                        .getInstance(act.getFragmentManager(), switchAccount ? 5 : -1)
                        .show(act.getFragmentManager());
            }
        }
    }

    public static String getSimulatorQrcodeUrl() {
        if (AppEnvironment.isTest) {
            return "https://aq-test.account-center.example/m/simulator_qrcode.html?appid=YOUR_QRCODE_APP_ID";
        } else {
            return "https://aq.account-center.example/m/simulator_qrcode.html?appid=YOUR_QRCODE_APP_ID";
        }
    }

    //登录历史账号
    public static void loginByHistoryAccount(HyBerryAccount account, int loginOrRegister) {
        long uid = 0L;
        if (account != null) {
            uid = account.getUid();
            MTPApi.LOGGER.info(TAG, "loginHistoryAccount " + account.toString());
        }
        // A null account and an account with uid 0 both end here, showing a toast instead of
        // logging in.
        if (uid == 0L) {
            ToastUtil.showToast("\u767b\u5f55\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        } else {
            // The login type is set before the event is posted, so it is already in place when the
            // Login event goes out.
            LoginModule.mLoginType = "history";
            EventBusUtil.post(new LoginInterface.Login(uid, loginOrRegister));
        }
    }

	/*************************     隐私协议      ***********************************/

	public interface STRATEGY{
	}

	/**
	 * 创建隐私协议SpannableString
	 * @param listener 点击事件监听器
	 * @return SpannableString
	 */
	public static SpannableString buildPrivacySpannable(onPrivacyClickListener listener) {
		// The text comes from a string resource looked up by name through ResourceUtils.
		String text = BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_agree_privacy_dialog_test"));
		SpannableString spannableString = new SpannableString(text);
		
		// 蓝色高亮样式
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
		
		// 点击事件 - 用户协议
		ClickableSpan userAgreementSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// A null listener is allowed; a click on the link then does nothing.
				if (listener != null) {
					listener.onUserAgreementClick();
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Keeps the link colour but drops the underline that ClickableSpan draws by
				// default.
				ds.setUnderlineText(false);
			}
		};
		
		// 点击事件 - 隐私政策
		ClickableSpan privacyPolicySpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.onPrivacyPolicyClick();
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		};
		
		// 用户协议高亮 (索引5到11)
		spannableString.setSpan(blueSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(userAgreementSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// 隐私政策高亮 (索引12到18)
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(privacyPolicySpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spannableString;
	}
	
	/**
	 * 隐私协议点击事件监听器
	 */
	public interface onPrivacyClickListener {
		void onUserAgreementClick();
		void onPrivacyPolicyClick();
	}
}
