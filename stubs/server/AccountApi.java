/*
 * Stand-in for the account endpoints of the app's API that the user login module
 * (com.prirator.xyz.business.userlogin) calls: login (password, SMS code, third-party account),
 * the SMS code behind the slider captcha, user info, password setting, mobile and third-party
 * binding. Users live in memory. A code sent to a mobile is kept here (sentCode, for tests) and
 * never put in an answer; a wrong password or code is refused; a mobile belongs to one account.
 * Each login issues a token, and setting the password ends the user's other tokens. The endpoints
 * under /api/n/ take a request without a token; the others need the token of the loginId they
 * name, and a token that is sent must be that user's (else ret 3). Every request must be signed
 * (SigningApi). A user's usable points are the user's balance in the mall (MallApi).
 * The user center's endpoints of the app's older requests (model/network/request): the account of a
 * mobile and a code to it without the captcha (password retrieval, mobile binding), a password
 * reset by that code, the account's perfecting (name, email, gender) and activation (a pay
 * password, refused when it is the login password), the privilege earnings' withdrawal (for an
 * activated account only) and the head picture's upload (multipart).
 * Each login is recorded, by the token it issues, with its way and mobile. The login record check
 * before a mobile change answers msg.ret "1" when the login of the token in use was made by a code
 * sent to the mobile the account has now (the user has just proved that mobile, so the new one is
 * bound by its own code), else "0" (the mobile the account has is checked by its code first).
 */
package server;

import static server.ReplacementServer.refused;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi {
    /** The keys the app encrypts the mobile with when it asks for a code (MobileCodePresenter, OrderCollectionModel). */
    private static final String[] MOBILE_KEYS = {"YOUR_AES_KEY", "YOUR_AES_KEY_16B"};

    private static final SecureRandom random = new SecureRandom();
    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The login records: the way (loginConfigKey) and the mobile of each login, as "way:mobile", by the token it issued. */
    private static final Map<String, String> logins = new ConcurrentHashMap<>();
    /** Third-party accounts (login key and auth code) by the login id they belong to. */
    private static final Map<String, String> thirdAccounts = new ConcurrentHashMap<>();
    /** Third-party accounts waiting for a mobile, by the bind token handed out for them. */
    private static final Map<String, String> bindTokens = new ConcurrentHashMap<>();

    static class User {
        final String loginId = "U" + ids.incrementAndGet();
        String mobile;
        String password;
        String thirdAccount;
        /** False for an account whose mobile is its login name but not bound (mobileStatus 0). */
        boolean mobileBound = true;
        String name;
        String email;
        String gender;
        boolean active;
        byte[] head;
    }

    static void install(ReplacementServer server) {
        server.route("/api/n/general/login", SigningApi.signed(AccountApi::login));
        server.route("/api/sms/sendcodex/captcha", SigningApi.signed(AccountApi::sendCode));
        server.route("/api/n/user/get", SigningApi.signed(user(false, AccountApi::getUser)));
        server.route("/api/user/loginRecord/statistics", SigningApi.signed(loggedIn((call, user) -> ReplacementServer.Reply.json(answer()))));
        server.route("/api/user/loginRecord/check", SigningApi.signed(loggedIn((call, user) ->
                ("LOGIN_TYPE_MOBILE_VERIFY_CODE_APP:" + user.mobile).equals(logins.get(call.param("token")))
                        ? mobileRet(0, "1", null) : mobileRet(0, "0", null))));
        server.route("/api/user/mobile/setPassWord", SigningApi.signed(AccountApi::setPassword));
        server.route("/api/login/application/auth/info", SigningApi.signed(AccountApi::authInfo));
        server.route("/api/login/third/user/get", SigningApi.signed(loggedIn(AccountApi::thirdUser)));
        server.route("/api/general/binding", SigningApi.signed(loggedIn(AccountApi::bind)));
        server.route("/api/general/unbind", SigningApi.signed(loggedIn(AccountApi::unbind)));
        server.route("/api/user/mobileBind/identitycheck", SigningApi.signed(loggedIn(AccountApi::checkIdentity)));
        server.route("/api/user/mobileBind/update", SigningApi.signed(loggedIn(AccountApi::updateMobile)));
        server.route("/api/user/mobile/get", SigningApi.signed(AccountApi::userOfMobile));
        server.route("/api/n/user/applicants/get", SigningApi.signed(call -> ReplacementServer.Reply.json(answer("applicantNames", new String[0]))));
        server.route("/api/sms/sendcodex", SigningApi.signed(AccountApi::sendCodeWithoutCaptcha));
        server.route("/api/user/password/reset", SigningApi.signed(AccountApi::resetPassword));
        server.route("/api/user/mobile/bind", SigningApi.signed(loggedIn(AccountApi::bindMobile)));
        server.route("/api/user/account/perfect", SigningApi.signed(loggedIn(AccountApi::perfect)));
        server.route("/api/user/account/active", SigningApi.signed(loggedIn(AccountApi::activate)));
        server.route("/api/finance/withdraw", SigningApi.signed(loggedIn((call, user) -> ReplacementServer.Reply.json(user.active
                ? answer("result", 0) : answer("result", 1, "msgTip", "请先激活账户")))));
        server.route("/api/user/logo/update", SigningApi.signed(loggedIn(AccountApi::uploadHead)));
    }

    /** The last code sent to this mobile and not used yet, or null. */
    public static String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** The login id of the user a token was issued to, or null. */
    static String tokenUser(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Adds an account with a mobile and a password; returns its login id. */
    public static String addUser(String mobile, String password) {
        User user = new User();
        user.mobile = mobile;
        user.password = password;
        users.put(user.loginId, user);
        return user.loginId;
    }

    /** The head picture the user uploaded last, or null. */
    public static byte[] head(String loginId) {
        return users.get(loginId).head;
    }

    /** Adds an account that logs in with mobile and password but whose mobile is not bound; returns its login id. */
    public static String addUnboundUser(String mobile, String password) {
        String loginId = addUser(mobile, password);
        users.get(loginId).mobileBound = false;
        return loginId;
    }

    interface UserHandler {
        ReplacementServer.Reply handle(ReplacementServer.Call call, User user) throws Exception;
    }

    /** The handler behind the token check: the token must be the one issued to loginId's user. */
    static ReplacementServer.Handler loggedIn(UserHandler handler) {
        return user(true, handler);
    }

    /** The handler for loginId's user; a token, when required or sent, must be that user's. */
    private static ReplacementServer.Handler user(boolean tokenRequired, UserHandler handler) {
        return call -> {
            User user = users.get(String.valueOf(call.param("loginId")));
            String token = call.param("token");
            if (user == null && !tokenRequired)
                return refused(1, "loginId", "用户不存在");
            if (user == null || (tokenRequired || token != null) && !user.loginId.equals(tokens.get(token)))
                return refused(3, "token", "登录已失效，请重新登录");
            return handler.handle(call, user);
        };
    }

    private static ReplacementServer.Reply login(ReplacementServer.Call call) {
        String key = String.valueOf(call.param("loginConfigKey"));
        switch (key) {
            case "LOGIN_TYPE_ACOUNT_APP": {
                User user = byName(call.param("loginName"));
                if (user == null)
                    return refused(1, "loginName", "登录名不存在");
                if (user.password == null || !user.password.equals(call.param("password")))
                    return refused(1, "password", "用户名或密码错误");
                return loggedInAnswer(user, key);
            }
            case "LOGIN_TYPE_MOBILE_VERIFY_CODE_APP": {
                String mobile = call.param("mobile");
                if (!useCode(mobile, call.param("mobileVerifyCode")))
                    return refused(1, "mobileVerifyCode", "验证码错误");
                User user = byMobile(mobile);
                if (user == null) {
                    // a new mobile registers
                    user = new User();
                    user.mobile = mobile;
                    users.put(user.loginId, user);
                }
                String thirdAccount = call.param("thirdUserBindToken") == null ? null : bindTokens.remove(call.param("thirdUserBindToken"));
                if (thirdAccount != null) {
                    user.thirdAccount = thirdAccount;
                    thirdAccounts.put(thirdAccount, user.loginId);
                }
                return loggedInAnswer(user, key);
            }
            case "LOGIN_TYPE_WEIXIN_APP":
            case "LOGIN_TYPE_QQ_APP":
            case "LOGIN_TYPE_ALIPAY_APP": {
                if (call.param("authLoginCode") == null)
                    return refused(1, "authLoginCode", "授权失败");
                String thirdAccount = key + ":" + call.param("authLoginCode");
                String loginId = thirdAccounts.get(thirdAccount);
                if (loginId != null)
                    return loggedInAnswer(users.get(loginId), key);
                // an account not known yet gets a mobile first: the app opens the bind page with this token
                String bindToken = UUID.randomUUID().toString().replace("-", "");
                bindTokens.put(bindToken, thirdAccount);
                JSONObject answer = answer();
                answer.put("needThirdBind", "1");
                answer.put("thirdUserBindToken", bindToken);
                return ReplacementServer.Reply.json(answer);
            }
            default:
                return refused(1, "loginConfigKey", "不支持的登录方式");
        }
    }

    /** Sends a code after the slider captcha; answers in "msg" only when it is not sent. */
    private static ReplacementServer.Reply sendCode(ReplacementServer.Call call) {
        if (!CaptchaApi.useValidate(call.param("validate")))
            return smsRefused("4", "安全验证已失效，请重新验证");
        String mobile = decrypt(call.param("mobile"));
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return smsRefused("3", "手机号格式不正确");
        if ("1".equals(call.param("checkMobileBound")) && byMobile(mobile) != null)
            return smsRefused("1", "该手机号已注册");
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ReplacementServer.Reply.json(answer());
    }

    private static ReplacementServer.Reply userOfMobile(ReplacementServer.Call call) {
        User user = byMobile(call.param("mobile"));
        return user == null ? refused(1, "mobile", "该手机号未注册") : ReplacementServer.Reply.json(answer("user", userJson(user)));
    }

    /** A code for retrieving the password goes to an account's mobile; one for binding to a mobile of no other account. */
    private static ReplacementServer.Reply sendCodeWithoutCaptcha(ReplacementServer.Call call) {
        String mobile = call.param("mobile");
        User owner = byMobile(mobile);
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return refused(1, "mobile", "手机号格式不正确");
        if ("find_login_pwd".equals(call.param("smsType")) ? owner == null : owner != null && !owner.loginId.equals(call.param("loginId")))
            return refused(1, "mobile", owner == null ? "该手机号未注册" : "该手机号已被使用");
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ReplacementServer.Reply.json(answer());
    }

    private static ReplacementServer.Reply resetPassword(ReplacementServer.Call call) {
        User user = byMobile(call.param("mobile"));
        if (user == null || !useCode(user.mobile, call.param("mobileCode")))
            return refused(1, "mobileCode", "验证码错误");
        user.password = call.param("newPassword");
        tokens.values().removeIf(user.loginId::equals);
        return ReplacementServer.Reply.json(answer());
    }

    private static ReplacementServer.Reply bindMobile(ReplacementServer.Call call, User user) {
        ReplacementServer.Reply refusal = bindByCode(call, user);
        return refusal != null ? refusal : ReplacementServer.Reply.json(answer("user", userJson(user)));
    }

    /** Binds the mobile of the call, proved by its code, to the user: the refusal, or null when bound. */
    private static ReplacementServer.Reply bindByCode(ReplacementServer.Call call, User user) {
        String mobile = call.param("mobile");
        User owner = byMobile(mobile);
        if (owner != null && owner != user)
            return refused(1, "mobile", "该手机号已被使用");
        if (!useCode(mobile, call.param("mobileCode")))
            return refused(1, "mobileCode", "验证码错误");
        user.mobile = mobile;
        user.mobileBound = true;
        return null;
    }

    /** Name, email and gender; a mobile not bound yet is bound by its code; a password, when given, is set. */
    private static ReplacementServer.Reply perfect(ReplacementServer.Call call, User user) {
        ReplacementServer.Reply refusal = user.mobileBound && user.mobile != null ? null : bindByCode(call, user);
        if (refusal != null)
            return refusal;
        user.name = call.param("memberName");
        if (call.param("mail") != null && !call.param("mail").isEmpty())
            user.email = call.param("mail");
        user.gender = "男".equals(call.param("gender")) ? "1" : "2";
        if (call.param("loginPwd") != null && !call.param("loginPwd").isEmpty())
            user.password = call.param("loginPwd");
        return ReplacementServer.Reply.json(answer());
    }

    /** result: 2 not perfected, 4 the pay password is the login password, 5 active already, 0 activated. */
    private static ReplacementServer.Reply activate(ReplacementServer.Call call, User user) {
        int result = user.name == null ? 2 : String.valueOf(user.password).equals(call.param("payPwd")) ? 4 : user.active ? 5 : 0;
        user.active |= result == 0;
        return ReplacementServer.Reply.json(answer("result", result));
    }

    private static ReplacementServer.Reply uploadHead(ReplacementServer.Call call, User user) {
        if (call.files.get("file") == null)
            return refused(1, "file", "上传失败");
        user.head = call.files.get("file");
        return ReplacementServer.Reply.json(answer("filePath", "/head/" + user.loginId + ".jpg"));
    }

    private static ReplacementServer.Reply getUser(ReplacementServer.Call call, User user) {
        JSONObject answer = answer();
        answer.put("user", userJson(user));
        // the app module's user (UserGetResp) takes its points from here
        JSONObject point = new JSONObject();
        point.put("useAble", MallApi.get().points(user.loginId));
        point.put("total", MallApi.get().points(user.loginId));
        answer.put("point", point);
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply setPassword(ReplacementServer.Call call) {
        User user = byName(call.param("loginName"));
        if (user == null)
            return refused(1, "loginName", "登录名不存在");
        String password = call.param("password");
        if (password == null || password.isEmpty() || !password.equals(call.param("passwordTwo")))
            return refused(1, "passwordTwo", "两次输入的密码不一致");
        user.password = password;
        tokens.values().removeIf(user.loginId::equals);
        return loggedInAnswer(user, "LOGIN_TYPE_ACOUNT_APP");
    }

    private static ReplacementServer.Reply authInfo(ReplacementServer.Call call) {
        JSONObject authInfo = new JSONObject();
        String state = UUID.randomUUID().toString().replace("-", "");
        authInfo.put("appId", "YOUR_APP_ID");
        authInfo.put("state", state);
        authInfo.put("authUrl", "app_id=YOUR_APP_ID&scope=auth_user&state=" + state);
        JSONObject data = new JSONObject();
        data.put("authInfo", authInfo);
        JSONObject answer = answer();
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply thirdUser(ReplacementServer.Call call, User user) {
        JSONObject data = new JSONObject();
        if (user.thirdAccount != null && user.thirdAccount.equals(call.param("thirdUserId"))) {
            JSONObject thirdUserInfo = new JSONObject();
            thirdUserInfo.put("thirdHeadUrl", "/head/" + user.loginId + ".png");
            data.put("thirdUserInfo", thirdUserInfo);
        }
        JSONObject answer = answer();
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }

    /** Binds a mobile (bindConfigKey of the code login) to the user; a mobile of another account is named. */
    private static ReplacementServer.Reply bind(ReplacementServer.Call call, User user) {
        JSONObject bindStatus = new JSONObject();
        JSONObject answer = answer();
        String mobile = call.param("mobile");
        if (!"LOGIN_TYPE_MOBILE_VERIFY_CODE_APP".equals(call.param("bindConfigKey"))) {
            answer.put("errorMsg", "不支持的绑定方式");
        } else if (!useCode(mobile, call.param("mobileVerifyCode"))) {
            answer.put("errorMsg", "验证码错误");
        } else if (byMobile(mobile) != null && byMobile(mobile) != user) {
            User owner = byMobile(mobile);
            bindStatus.put("bindedLoginName", owner.mobile);
            bindStatus.put("bindedUserHeadUrl", "/head/" + owner.loginId + ".png");
        } else {
            user.mobile = mobile;
            bindStatus.put("bindSuccess", "1");
        }
        JSONObject data = new JSONObject();
        data.put("bindStatus", bindStatus);
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }

    private static ReplacementServer.Reply unbind(ReplacementServer.Call call, User user) {
        JSONObject bindStatus = new JSONObject();
        String key = String.valueOf(call.param("bindConfigKey"));
        if (user.thirdAccount != null && user.thirdAccount.startsWith(key + ":")) {
            thirdAccounts.remove(user.thirdAccount);
            bindStatus.put("unbindThirdBindId", user.thirdAccount);
            user.thirdAccount = null;
        }
        JSONObject data = new JSONObject();
        data.put("bindStatus", bindStatus);
        JSONObject answer = answer();
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }

    /** The code sent to the user's own mobile proves it is them. */
    private static ReplacementServer.Reply checkIdentity(ReplacementServer.Call call, User user) {
        if (!useCode(user.mobile, call.param("mobileCode")))
            return mobileRet(1, "1", "验证码错误");
        return mobileRet(0, "0", null);
    }

    private static ReplacementServer.Reply updateMobile(ReplacementServer.Call call, User user) {
        String mobile = call.param("mobile");
        User owner = byMobile(mobile);
        if (owner != null && owner != user)
            return mobileRet(1, "2", "该手机号已被使用");
        if (!useCode(mobile, call.param("mobileCode")))
            return mobileRet(1, "1", "验证码错误");
        user.mobile = mobile;
        return mobileRet(0, "0", null);
    }

    static boolean useCode(String mobile, String code) {
        return mobile != null && code != null && codes.remove(mobile, code);
    }

    private static User byMobile(String mobile) {
        for (User user : users.values())
            if (user.mobile != null && user.mobile.equals(mobile))
                return user;
        return null;
    }

    /** The login name is the account's mobile. */
    private static User byName(String loginName) {
        return byMobile(loginName);
    }

    /** A login of this way: a token for the user, its record kept. */
    private static ReplacementServer.Reply loggedInAnswer(User user, String way) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.loginId);
        logins.put(token, way + ":" + user.mobile);
        JSONObject answer = answer();
        answer.put("token", token);
        answer.put("user", userJson(user));
        return ReplacementServer.Reply.json(answer);
    }

    private static JSONObject userJson(User user) {
        JSONObject json = new JSONObject();
        json.put("loginId", user.loginId);
        json.put("loginIdEn", Base64.getEncoder().encodeToString(user.loginId.getBytes(StandardCharsets.UTF_8)));
        json.put("loginName", user.mobile);
        json.put("userName", user.mobile);
        json.put("mobile", user.mobile);
        json.put("mobileStatus", user.mobile == null || !user.mobileBound ? 0 : 1);
        json.put("usablePoints", MallApi.get().points(user.loginId));
        json.put("name", user.name);
        json.put("email", user.email);
        json.put("gender", user.gender);
        json.put("headUrl", user.head == null ? null : "/head/" + user.loginId + ".jpg");
        json.put("loginSuccessType", "0");
        json.put("thirdUserId", user.thirdAccount);
        JSONObject thirdBindStatus = new JSONObject();
        thirdBindStatus.put("wechat", user.thirdAccount != null && user.thirdAccount.startsWith("LOGIN_TYPE_WEIXIN_APP:") ? 1 : 0);
        thirdBindStatus.put("qq", user.thirdAccount != null && user.thirdAccount.startsWith("LOGIN_TYPE_QQ_APP:") ? 1 : 0);
        thirdBindStatus.put("alipay", user.thirdAccount != null && user.thirdAccount.startsWith("LOGIN_TYPE_ALIPAY_APP:") ? 1 : 0);
        json.put("thirdBindStatus", thirdBindStatus);
        return json;
    }

    /** ret 0 and the given names and values. */
    private static JSONObject answer(Object... namesAndValues) {
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        for (int i = 0; i < namesAndValues.length; i += 2)
            answer.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return answer;
    }

    /** The code endpoint's refusal: msg carries its own ret and msg. */
    private static ReplacementServer.Reply smsRefused(String ret, String message) {
        JSONObject msg = new JSONObject();
        msg.put("ret", ret);
        msg.put("msg", message);
        JSONObject answer = new JSONObject();
        answer.put("ret", 1);
        answer.put("msg", msg);
        return ReplacementServer.Reply.json(answer);
    }

    /** The mobile binding endpoints answer with msg.ret: "0" done, "1" wrong code, "2" mobile in use. */
    private static ReplacementServer.Reply mobileRet(int ret, String msgRet, String message) {
        JSONObject msg = new JSONObject();
        msg.put("ret", msgRet);
        if (message != null)
            msg.put("msg", message);
        JSONObject answer = new JSONObject();
        answer.put("ret", ret);
        answer.put("msg", msg);
        return ReplacementServer.Reply.json(answer);
    }

    /** AES/ECB/PKCS5Padding, Base64, as the app's EnCodeUtils; the key's bytes zero-padded to an AES length. */
    private static String decrypt(String value) {
        if (value == null)
            return null;
        for (String mobileKey : MOBILE_KEYS) {
            try {
                byte[] key = mobileKey.getBytes(StandardCharsets.UTF_8);
                int length = key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32;
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, length), "AES"));
                String mobile = new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
                if (mobile.matches("1\\d{10}"))
                    return mobile;
            } catch (Exception e) {
                // not this key
            }
        }
        return null;
    }
}
