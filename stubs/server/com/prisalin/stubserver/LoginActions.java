// Stand-in back end for the app (stub server): the actions of the login jobs (password and SMS
// code login, SMS codes, forgotten and changed passwords, register) and of what the app sends
// right after login (saving the token for the web pages, binding the push device).
package com.prisalin.stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

final class LoginActions {

    /** The SMS code types the screens send: forgotten password, and login by code. */
    static final String CODE_FORGET_PWD = "message_Request01";
    static final String CODE_LOGIN = "message_Request04";

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private LoginActions() {
    }

    static void register(Actions actions) {
        actions.add("cloudsKappApi.cloudsKappApi.login.doLogin", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return doLogin(call);
            }
        });
        actions.add("capp.account.dynamicLogin", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return dynamicLogin(call);
            }
        });
        actions.add("capp.account.requestValiCode", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return requestValiCode(call);
            }
        });
        actions.add("capp.login.checkCode", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return checkCode(call);
            }
        });
        actions.add("capp.account.findChPwd", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return findChPwd(call);
            }
        });
        actions.add("capp.account.register", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return register(call);
            }
        });
        actions.add("capp.account.changePwd", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return changePwd(call);
            }
        });
        actions.add("capp.infoCheck.saveToken", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return saveToken(call);
            }
        });
        actions.add("capp.apppush.binddevice", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return bindDevice(call);
            }
        });
    }

    /** Login by phone and password; with a code (forgotten password) the code sets the password first. */
    static Reply doLogin(Call call) {
        String phone = call.firstOf("phone", "mobile");
        String password = call.str("password");
        Courier courier = call.state.courier(phone);
        if (courier == null) {
            return Reply.fail("该手机号未注册");
        }
        String code = call.str("code");
        if (!Call.isEmpty(code)) {
            Reply refused = newPasswordRefused(password, call.str("confirmPwd"));
            if (refused != null) {
                return refused;
            }
            if (!call.state.checkCode(phone, CODE_FORGET_PWD, code)) {
                return Reply.fail("验证码错误或已过期");
            }
            call.state.useCode(phone);
            courier.password = password;
        } else if (Call.isEmpty(password) || !password.equals(courier.password)) {
            return Reply.fail("账号或密码错误");
        }
        return loggedIn(call.state, courier);
    }

    static Reply dynamicLogin(Call call) {
        String phone = call.str("phone");
        Courier courier = call.state.courier(phone);
        if (courier == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!call.state.checkCode(phone, CODE_LOGIN, call.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        call.state.useCode(phone);
        return loggedIn(call.state, courier);
    }

    /** A fresh session: token, public key and openid beside the courier's data. */
    private static Reply loggedIn(State state, Courier courier) {
        State.Session session = state.login(courier);
        Reply reply = Reply.ok("登录成功", courierData(courier));
        reply.token = session.token;
        reply.publicKey = session.publicKey;
        reply.openid = courier.openid;
        return reply;
    }

    /** The courier as the login screens read it (YDPFirstLoginRes.Response). */
    static JsonObject courierData(Courier courier) {
        JsonObject data = new JsonObject();
        data.addProperty("phone", courier.phone);
        data.addProperty("name", courier.name);
        data.addProperty("sex", courier.sex);
        data.addProperty("photo", courier.photo);
        data.addProperty("province", courier.province);
        data.addProperty("city", courier.city);
        data.addProperty("country", courier.country);
        data.addProperty("address", courier.address);
        data.addProperty("deliveryId", courier.deliveryId);
        data.addProperty("deliveryManId", courier.deliveryManId);
        data.addProperty("bindWx", courier.bindWx);
        data.addProperty("workStatus", courier.workStatus);
        return data;
    }

    /** Sends (here: keeps and prints) a code; the forgotten-password and login codes go only to known couriers. */
    static Reply requestValiCode(Call call) {
        String phone = call.str("phone");
        if (!isMobile(phone)) {
            return Reply.fail("无效电话号码");
        }
        String type = call.str("type");
        if ((CODE_FORGET_PWD.equals(type) || CODE_LOGIN.equals(type)) && call.state.courier(phone) == null) {
            return Reply.fail("该手机号未注册");
        }
        call.state.issueCode(phone, type);
        return Reply.ok("验证码已发送", null);
    }

    /** Tells whether a code is right; it stays usable for the step that follows. */
    static Reply checkCode(Call call) {
        if (!call.state.checkCode(call.str("phone"), call.str("type"), call.str("code"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("验证码正确", null);
    }

    /** Forgotten password: the code sent to the phone lets a new password be set. */
    static Reply findChPwd(Call call) {
        String phone = call.str("phone");
        Courier courier = call.state.courier(phone);
        if (courier == null) {
            return Reply.fail("该手机号未注册");
        }
        String password = call.str("password");
        Reply refused = newPasswordRefused(password, call.str("confirmPwd"));
        if (refused != null) {
            return refused;
        }
        if (!call.state.checkCode(phone, CODE_FORGET_PWD, call.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        call.state.useCode(phone);
        courier.password = password;
        return Reply.ok("密码重置成功", null);
    }

    /** A new courier: phone, password, the code sent to that phone, and a name (the phone when none). */
    static Reply register(Call call) {
        String phone = call.str("phone");
        if (!isMobile(phone)) {
            return Reply.fail("无效电话号码");
        }
        if (call.state.courier(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        String password = call.str("password");
        Reply refused = newPasswordRefused(password, call.str("confirmPwd"));
        if (refused != null) {
            return refused;
        }
        if (!call.state.checkCode(phone, call.str("type"), call.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        call.state.useCode(phone);
        String name = call.str("name");
        Courier courier = call.state.addCourier(phone, password, Call.isEmpty(name) ? phone : name);
        return Reply.ok("注册成功", courierData(courier));
    }

    /** The logged-in courier changes the password, knowing the old one. */
    static Reply changePwd(Call call) {
        Courier courier = call.courier();
        if (call.differs(courier.phone, "phone")) {
            return Reply.fail("手机号与登录账号不一致");
        }
        if (!courier.password.equals(call.str("oldPwd"))) {
            return Reply.fail("原密码错误");
        }
        String password = call.str("password");
        Reply refused = newPasswordRefused(password, call.str("confirmPwd"));
        if (refused != null) {
            return refused;
        }
        courier.password = password;
        return Reply.ok("密码修改成功", null);
    }

    /** Keeps the token the web pages will be opened with; it must be the courier's own. */
    static Reply saveToken(Call call) {
        Courier courier = call.courier();
        if (call.differs(courier.deliveryManId, "delivery_man_id")) {
            return Reply.fail("配送员信息不一致");
        }
        if (call.differs(call.session.token, "token")) {
            return Reply.fail("token无效");
        }
        courier.savedToken = call.session.token;
        return Reply.ok("保存成功", new JsonObject());
    }

    /** Binds the push client id and device to the courier. */
    static Reply bindDevice(Call call) {
        String clientId = call.str("client_id");
        if (Call.isEmpty(clientId)) {
            return Reply.fail("clientId不能为空");
        }
        Courier courier = call.courier();
        courier.clientId = clientId;
        courier.deviceCode = call.str("device_code");
        courier.deviceType = call.str("device_type");
        courier.pushAppId = call.str("app_id");
        return Reply.ok("绑定成功", null);
    }

    /** An 11-digit mobile number starting with 1. */
    static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** Why a new password can't be set (empty, or not the same as its confirmation), or null. */
    private static Reply newPasswordRefused(String password, String confirm) {
        if (Call.isEmpty(password)) {
            return Reply.fail("密码不能为空");
        }
        if (confirm != null && !confirm.equals(password)) {
            return Reply.fail("两次输入密码不一致");
        }
        return null;
    }
}
