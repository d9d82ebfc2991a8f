/*
 * Defines plain result holders and one callback interface for the login, registration,
 * verification and logout flows. Most nested classes wrap one server response bean in an rsp field
 * set by their constructor. The rest carry flags, a uid with further verification steps, or a
 * failure reason with an error code and description. Fields are public and writable, apart from
 * LoginFail.des and the package-private VisitorReg.rsp, so values are read straight from the
 * fields rather than through getters.
 */
package com.dallevex.berry.login;

import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResLoginMobileSendSms;
import com.sydarel.bean.ResLoginRefreshPic;
import com.sydarel.bean.ResLoginSessionSendSms;
import com.sydarel.bean.ResLoginVisitor;
import com.sydarel.bean.ResQueryAge;
import com.sydarel.bean.ResRegisterPhoneCode;
import com.sydarel.bean.ResRegisterSendSms;
import com.sydarel.bean.ResVisitorReg;
import com.sydarel.bean.ResVisitorRegSendSMS;
import com.sydarel.bean.StrategyDetail;

import java.util.List;

public class LoginCallback {

	/**
	 * Outcome of a login attempt. The constructors set only success and, optionally,
	 * isSwitchAccount. isLoginCred and desc stay false and null until assigned directly, and
	 * needReLogin and isSwitchAccount default to false.
	 */
	public static class LoginFinished {
		public boolean isLoginCred;
		public boolean success;
		public String desc;
		public boolean needReLogin = false;
		public boolean isSwitchAccount = false;

		@Override
		public String toString() {
			return "LoginFinished{" +
					"isLoginCred=" + isLoginCred +
					", success=" + success +
					", desc='" + desc + '\'' +
					", needReLogin=" + needReLogin +
					'}';
		}

		public LoginFinished() {
		}

		public LoginFinished(boolean success) {
			this.success = success;
		}

		public LoginFinished(boolean success, boolean isSwitchAccount) {
			this.success = success;
			this.isSwitchAccount = isSwitchAccount;
		}
	}



	/**
	 * Outcome of a login driven by H5 data. The no-argument constructor leaves success false and
	 * desc null; the two-argument one sets both.
	 */
	public static class H5LoginFinished{
		public boolean success;
		public String desc;

		@Override
		public String toString() {
			return "H5LoginFinished{" +
					"success=" + success +
					", desc='" + desc + '\'' +
					'}';
		}
		public H5LoginFinished(){}
		public H5LoginFinished(boolean success,String desc){
			this.success = success;
			this.desc = desc;
		}
	}

	/**
	 * Holds the uid and the verification steps still needed after registration. The constructor
	 * stores the caller's list reference as is, so later changes to that list show here too.
	 */
	public static class RegisterNextVerify {
		public List<StrategyDetail> nextVerifies;
		public long uid;

		public RegisterNextVerify(List<StrategyDetail> nextVerifies, long uid) {
			this.nextVerifies = nextVerifies;
			this.uid = uid;
		}
	}
	/***
	 * 登录后需要进一步验证
	 */
	public static class LoginNextVerify {
		/**
		 * Follows the same rule as RegisterNextVerify: the list passed in is stored, not copied.
		 */
		public List<StrategyDetail> nextVerifies;
		public long uid;

		public LoginNextVerify(List<StrategyDetail> nextVerifies, long uid) {
			this.nextVerifies = nextVerifies;
			this.uid = uid;
		}
	}

	/***
	 * 登录失败
	 */
	public static class LoginFail {
		public Reason reason;
		public int errorCode;
		/**
		 * des is final and fixed at construction, while reason and errorCode stay writable; the
		 * two-argument constructor leaves errorCode at 0.
		 */
		public final String des;

		public LoginFail(Reason reason, String des) {
			this.reason = reason;
			this.des = des;
		}

		public LoginFail(Reason reason, int errorCode, String des) {
			this.reason = reason;
			this.des = des;
			this.errorCode = errorCode;
		}

		public enum Reason {
			//取消登录
			Cancel,
			//无网络
			NoNetwork,
			//账号不能为空
			NullAccount,
			//密码不能为空
			NullPassword,
			//密码错误
			PasswordError,
			//账号不存在
			UserNoExist,
			//登录超时
			TimeOut,
			//Server has not received sms
			ServerHasNotReceivedSms,
			//验证失败
			VerifyFail,

			//不能识别的错误
			Unknown,

			//第三方授权失败
			ThirdAuthFail,
			/**
			 * 应用程序登录失败
			 */
			LoginApFail, ;
		}


	}


	/**
	 * Has no fields, so an instance carries nothing but its type.
	 */
	public static class EnterGame {
	}

	public static class GotoCertification {
		public int countCertificationFailed;

		public GotoCertification(int countCertificationFailed) {
			this.countCertificationFailed = countCertificationFailed;
		}


	}


	public static class AuthResult {
	}


	public static class LogoutFinished {
		/**
		 * Defaults to true, so the no-argument constructor asks for the login UI after logout.
		 */
		public boolean isAutoShowLoginUI = true;

		public LogoutFinished() {
		}

		public LogoutFinished(boolean isAutoShowLoginUI) {
			this.isAutoShowLoginUI = isAutoShowLoginUI;
		}
	}

	//实名认证结果
	public static class Certification {
		public ResCertification rsp;

		public Certification(ResCertification res) {
			this.rsp = res;
		}
	}


	public static class CheckAppGameIdentity{
		public ResCheckIdentity rsp;

		public CheckAppGameIdentity(ResCheckIdentity res) {
			this.rsp = res;
		}
	}



	/**
	 * Reports an identity check. Failure gives the token type, the uid and a check URL; success
	 * comes in two overloads, one of which adds an identity value.
	 */
	public interface CheckIdentityCallBack{
		void onCheckIdentityFailed(int tokenType,long uid, String checkUrl);

		void onCheckIdentitySuccess(long uid,int tokenType);

		void onCheckIdentitySuccess(long uid,int tokenType, int identity);
	}

	//拉取年龄信息
	public static class QueryAge {
		public ResQueryAge rsp;

		public QueryAge(ResQueryAge res) {
			this.rsp = res;
		}
	}

	//游客注册 响应结果
	public static class VisitorReg {
		/**
		 * Unlike the other rsp fields, this one is package-private, so code outside
		 * com.dallevex.berry.login cannot read it.
		 */
		ResVisitorReg rsp;

		public VisitorReg(ResVisitorReg res) {
			this.rsp = res;
		}
	}

	//游客注册发送短信 响应结果
	public static class VisitorRegSendSMS {
		public ResVisitorRegSendSMS rsp;

		public VisitorRegSendSMS(ResVisitorRegSendSMS res) {
			this.rsp = res;
		}
	}


	//游客登录
	public static class LoginVisitor {
		public ResLoginVisitor rsp;

		public LoginVisitor(ResLoginVisitor res) {
			this.rsp = res;
		}
	}


	//注册手机验证码
	public static class RegisterPhoneCode {
		public ResRegisterPhoneCode rsp;

		public RegisterPhoneCode(ResRegisterPhoneCode res) {
			this.rsp = res;
		}
	}


	//短信登录
	public static class LoginMobileSendSms {
		public ResLoginMobileSendSms rsp;

		public LoginMobileSendSms(ResLoginMobileSendSms res) {
			this.rsp = res;
		}
	}


	//手机注册
	public static class RegisterSendSms {
		public ResRegisterSendSms rsp;

		public RegisterSendSms(ResRegisterSendSms res) {
			this.rsp = res;
		}
	}




	//刷新图片验证码
	public static class RefreshPic {
		public ResLoginRefreshPic rsp;

		public RefreshPic(ResLoginRefreshPic res) {
			this.rsp = res;
		}
	}



	//获取验证码
	public static class GetVerifyCode {
		public ResLoginSessionSendSms rsp;
		public GetVerifyCode(ResLoginSessionSendSms res) {
			this.rsp = res;
		}
	}
}
