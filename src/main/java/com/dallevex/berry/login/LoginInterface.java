/*
 * Gathers the login module's data types as public static nested classes: int codes for how a user
 * logs in, and holders for login, logout, country-code lists, identity certification, age queries,
 * visitor registration, SMS requests and phone registration. Each holder's constructor copies its
 * arguments into public fields. Only Login's password constructors and RegisterPhoneWithCode
 * transform a value, by passing the password through PasswordUtils.encode. toString, where
 * present, only joins field values into text.
 */
package com.dallevex.berry.login;

import com.dallevex.mtp.utils.PasswordUtils;

import java.util.List;

public class LoginInterface {

    //0 密码登陆
    //1 h5数据登陆
    //2 票据登陆
    //255 第三方登陆

    public static final int TYPE_PASSPORT = 0;
    public static final int TYPE_H5_DATA = 1;
    public static final int TYPE_CREDIT_LOGIN = 2;
    /**
     * Codes 3 and 4 extend the list above; all codes are plain ints, so nothing checks that a
     * stored type or loginType is one of them.
     */
    public static final int TYPE_SMS = 3;
    public static final int TYPE_ONE_KEY = 4;
    public static final int TYPE_3RD = 255;

    /**
     * One holder covers several login methods; each constructor fills only the fields its method
     * uses and leaves the rest at Java defaults, null for strings and 0 for numbers.
     */
    public static class Login {

        //密码登陆
        public String account;
        public String password;

        //票据登陆
        public long uid;
        //普通账号登陆时无用
        public int type;
        /**
         * strategy_type is set only by the five-argument password constructor and the (long, long,
         * String) constructor; every other constructor leaves it 0.
         */
        public long strategy_type;

        public String token;

        //手机快捷登陆
        public String phone;
        public String sms;

        //from which login
        public int loginType;

        //密码登陆
        public Login(String account, String password, String code) {
            // The code argument goes into token, not sms, and the password field holds the result
            // of PasswordUtils.encode rather than the argument itself.
            this.account = account;
            this.password = PasswordUtils.encode(password);
            this.token = code;
            // TYPE_PASSPORT is 0 and int fields start at 0, so objects built by every other
            // constructor report this same type value even though they never set it.
            this.type = TYPE_PASSPORT;
        }

        @Override
        public String toString() {
            // Prints account, password as stored (encoded for the password constructors), token,
            // type, strategy_type and uid; phone, sms and loginType do not appear in the output.
            return "Login{" +
                    "account='" + account + '\'' +
                    ", password='" + password + '\'' +
                    ", token='" + token + '\'' +
                    ", type=" + type +
                    ", strategy_type=" + strategy_type +
                    ", uid=" + uid +
                    '}';
        }

        /**
         * Same steps as the three-argument password constructor, with uid and strategyType stored
         * as well.
         */
        public Login(long uid, String account, String password, long strategyType, String code) {
            this.uid = uid;
            this.account = account;
            this.password = PasswordUtils.encode(password);
            this.token = code;
            this.type = TYPE_PASSPORT;
            this.strategy_type = strategyType;
        }

        /**
         * Overload choice matters: Login(uid, "abc") lands here, Login(uid, 3) picks the (long,
         * int) constructor and sets loginType instead of token, and Login(uid, 5L, "abc") picks
         * the (long, long, String) one.
         */
        public Login(long uid, String token) {
            this.uid = uid;
            this.token = token;
        }

        /**
         * s is stored in strategy_type; no account or password is set.
         */
        public Login(long uid, long s, String token) {
            this.uid = uid;
            this.token = token;
            this.strategy_type = s;
        }

        /**
         * For phone quick login the code lands in sms, not token, so token stays null for objects
         * built this way.
         */
        public Login(String phone, String code) {
            this.phone = phone;
            this.sms = code;
        }

        /**
         * Only uid and loginType are set; type stays 0.
         */
        public Login(long uid, int loginType) {
            this.uid = uid;
            this.loginType = loginType;
        }

        public Login(long uid) {
            this.uid = uid;
        }
    }

    public static class Logout {
        /**
         * A plain boolean field would start false; the no-argument constructor sets it to true, so
         * new Logout() and new Logout(true) carry the same value.
         */
        public boolean isAutoShowLoginUI;

        public Logout() {
            this.isAutoShowLoginUI = true;
        }

        public Logout(boolean isAutoShowLoginUI) {
            this.isAutoShowLoginUI = isAutoShowLoginUI;
        }
    }

    public static class CertificationJump {

    }

    public static class CloseLoginFragment {

    }

    /**
     * Pairs a grouping key with the country codes under it; the no-argument constructor leaves
     * both null, and the list is kept by reference, so later changes to the caller's list show
     * through data.
     */
    public static class CountryCodeGroup {
        public String key;
        public List<CountryCode> data;

        public CountryCodeGroup() {}

        public CountryCodeGroup(String key, List<CountryCode> data) {
            this.key = key;
            this.data = data;
        }

        @Override
        public String toString() {
            // data is printed through List.toString, which calls CountryCode.toString for each
            // element, or prints "null" when the list was never set.
            return "CountryCodeGroup{" +
                    "key='" + key + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    public static class CountryCode {
        public String countryName;
        public String phoneCode;

        public CountryCode() {}

        public CountryCode(String countryName, String phoneCode) {
            this.countryName = countryName;
            this.phoneCode = phoneCode;
        }

        @Override
        public String toString() {
            return "CountryCode{" +
                    "countyName='" + countryName + '\'' +
                    ", phoneCode='" + phoneCode + '\'' +
                    '}';
        }
    }

    /**
     * 实名认证
     */
    public static class HyCertification {
        //真实姓名
        public String name;
        //身份证号码
        public String id;
        //用户id
        public long uid;
        //用户登陆类型
        public int tokentype;
        //用户登陆票据
        public String token;

        /**
         * The constructor's type argument is stored in tokentype, next to the token it goes with.
         */
        public HyCertification(String name, String id, long uid, int type, String token) {
            this.name = name;
            this.id = id;
            this.uid = uid;
            this.tokentype = type;
            this.token = token;
        }

        @Override
        public String toString() {
            return "HyCertification{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", uid=" + uid +
                    ", tokentype=" + tokentype +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
    
    public static class HyCertificationOverLimit {

    }

    public static class HyCheckIdentity {
        //用户id
        public long uid;

        public HyCheckIdentity(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Carries the same uid, tokentype and token trio as HyCertification, without the name and id
     * number.
     */
    public static class HyQueryAge {
        //用户id
        public long uid;
        //用户登陆类型
        public int tokentype;
        //用户登陆票据
        public String token;

        public HyQueryAge(long uid, int tokenType, String token) {
            this.uid = uid;
            this.tokentype = tokenType;
            this.token = token;
        }
    }

    /**
     * Visitor registration keeps strPassword exactly as passed, unlike RegisterPhoneWithCode,
     * which encodes it; openId is a long here but a String in LoginVisitor, so callers must
     * convert between the two.
     */
    public static class VisitorRegister {
        public long openId;
        public String accessToken;
        public String strMobile;
        public String strSmsCode;
        public String strPassword;
        public String unionID;

        public VisitorRegister(long openId, String accessToken, String strMobile, String strSmsCode, String strPassword, String unionID) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.strMobile = strMobile;
            this.strSmsCode = strSmsCode;
            this.strPassword = strPassword;
            this.unionID = unionID;
        }

        @Override
        public String toString() {
            return "VisitorRegister{" +
                    "openId=" + openId +
                    ", accessToken='" + accessToken + '\'' +
                    ", strMobile='" + strMobile + '\'' +
                    ", strSmsCode='" + strSmsCode + '\'' +
                    ", strPassword='" + strPassword + '\'' +
                    ", unionID='" + unionID + '\'' +
                    '}';
        }
    }

    public static class SendVisitorRegSms {
        public String strMobile;

        public SendVisitorRegSms(String strMobile) {
            this.strMobile = strMobile;
        }
    }

    public static class LoginVisitor {
        public String openId;
        public String accessToken;
        public String unionID;

        public LoginVisitor(String openId, String accessToken, String unionID) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.unionID = unionID;
        }

        @Override
        public String toString() {
            // Lists the fields in reverse order of declaration with "; " separators, unlike the ",
            // " style of the other toString methods.
            return "LoginVisitor{" +
                    "unionID:" + unionID +
                    "; accessToken:" + accessToken +
                    "; openId:" + openId +
                    "}";
        }
    }

    public static class SendRegSmsCode {
        public String strMobile;

        public SendRegSmsCode(String strMobile) {
            this.strMobile = strMobile;
        }
    }

    /**
     * SendRegSmsCode and SendPhoneSmsCode carry the same single strMobile field and differ only in
     * class name.
     */
    public  static class SendPhoneSmsCode {
        public String strMobile;

        public SendPhoneSmsCode(String strMobile) {
            this.strMobile = strMobile;
        }
    }

    public static class RegisterPhoneWithCode {
        public String strMobile;
        public String strSmsCode;
        public String strPassword;

        public RegisterPhoneWithCode(String mobile, String smsCide, String password) {
            this.strMobile = mobile;
            this.strSmsCode = smsCide;
            // The password is encoded once here; strPassword holds the encoded result, and
            // toString prints that form.
            this.strPassword = PasswordUtils.encode(password);
        }

        @Override
        public String toString() {
            return "RegisterPhoneWithCode{" +
                    "strMobile='" + strMobile + '\'' +
                    ", strSmsCode='" + strSmsCode + '\'' +
                    ", strPassword='" + strPassword + '\'' +
                    '}';
        }
    }

    public static class RefreshLoginPic {
        public long uid;

        public RefreshLoginPic(long uid) {
            this.uid = uid;
        }
    }


    /**
     * RefreshLoginPic and GetVerifyCode, like HyCheckIdentity, hold only a uid.
     */
    public static class GetVerifyCode {
        public long uid;

        public GetVerifyCode(long uid) {
            this.uid = uid;
        }
    }
}
