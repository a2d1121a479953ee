// Stand-in for the app's backend: the account paths (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

/**
 * Login, registration, passwords, WeChat binding and profile paths (user-server/user, user-server/message).
 * SMS codes are kept in the table "verificationCodes" (tel, messageType 1 register / 2 login / 3 password, code);
 * passwords are compared as the opaque text the app sends; WeChat ids are kept on the user row.
 */
final class AccountRoutes {
    private final BackendServer server;
    private final Random random = new Random();

    private AccountRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        AccountRoutes r = new AccountRoutes(server);
        server.route("user-server/message/queryVerificationCode", r::sendCode);
        server.route("user-server/message/checkVerificationCode", f -> r.checkCode(f, f.get("messageType"), false));
        server.route("user-server/user/checkIsRegiested", f -> new JsonPrimitive(r.account(f.get("userAccount")) == null));
        server.route("user-server/user/regiest", f -> BackendServer.publicUser(r.newUser(f)));
        server.route("user-server/user/appLogin", r::login);
        server.route("user-server/user/updateCompanyAndPosition", r::companyAndPosition);
        server.route("user-server/user/alertPwd", r::changePassword);
        server.route("user-server/user/saveOrUpdateUser", r::saveUser);
        server.route("user-server/user/queryWechatAssociatedWithPhone", r::wechatUser);
        server.route("user-server/user/weixinRegiest", f -> BackendServer.publicUser(r.link(r.newUser(f), f)));
        server.route("user-server/user/appWeixinLogin", r::wechatLogin);
        server.route("user-server/user/bindWechatWithAccount", r::bindWechat);
    }

    /** The user with that account (phone), or null. */
    private JsonObject account(String userAccount) {
        for (JsonElement e : server.table("users")) {
            if (e.getAsJsonObject().get("userAccount").getAsString().equals(userAccount)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject knownAccount(String userAccount) {
        JsonObject user = account(userAccount);
        if (user == null) {
            throw new BackendServer.Refusal(0, "该手机号未注册");
        }
        return user;
    }

    /** Makes a 4-digit code for tel and messageType (replacing an earlier one); the user reads it as an SMS. */
    private JsonElement sendCode(Map<String, String> f) {
        String tel = f.get("tel");
        String type = f.get("messageType");
        if ("1".equals(type) ? account(tel) != null : account(tel) == null) {
            throw new BackendServer.Refusal(0, "1".equals(type) ? "该手机号已注册" : "该手机号未注册");
        }
        for (int i = server.table("verificationCodes").size() - 1; i >= 0; i--) {
            JsonObject row = server.table("verificationCodes").get(i).getAsJsonObject();
            if (row.get("tel").getAsString().equals(tel) && row.get("messageType").getAsString().equals(type)) {
                server.table("verificationCodes").remove(i);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("tel", tel);
        row.addProperty("messageType", type);
        row.addProperty("code", String.format("%04d", random.nextInt(10000)));
        server.table("verificationCodes").add(row);
        return new JsonPrimitive(true);
    }

    /** Whether verificationCode is the code sent to tel (or userAccount) for that type; a used code is gone. */
    private JsonElement checkCode(Map<String, String> f, String type, boolean use) {
        String tel = f.containsKey("tel") ? f.get("tel") : f.get("userAccount");
        for (int i = 0; i < server.table("verificationCodes").size(); i++) {
            JsonObject row = server.table("verificationCodes").get(i).getAsJsonObject();
            if (row.get("tel").getAsString().equals(tel) && row.get("messageType").getAsString().equals(type)
                    && row.get("code").getAsString().equals(f.get("verificationCode"))) {
                if (use) {
                    server.table("verificationCodes").remove(i);
                }
                return new JsonPrimitive(true);
            }
        }
        throw new BackendServer.Refusal(0, "验证码错误");
    }

    /**
     * Registers userAccount with its password after the register code (messageType 1). The referral code is made as the
     * seeded users' are: the nickname's initials (用户: YH) and the user's number, so no other user holds it.
     */
    private JsonObject newUser(Map<String, String> f) {
        if (account(f.get("userAccount")) != null) {
            throw new BackendServer.Refusal(0, "该手机号已注册");
        }
        checkCode(f, "1", true);
        String guid = String.format("user-%04d", server.table("users").size() + 1);
        String account = f.get("userAccount");
        JsonObject user = new JsonParser().parse("{\"userGuid\":\"" + guid + "\",\"userAccount\":\"" + account
                + "\",\"nickName\":\"用户" + account.substring(account.length() - 4) + "\",\"icon\":\"\",\"companyName\":\"\""
                + ",\"userLevel\":0,\"secondUserLevel\":0,\"tempUserLevel\":0,\"checkStatus\":10,\"isAuthenticate\":false"
                + ",\"recommend\":false,\"recommendCode\":\"YH" + guid.substring(5) + "\",\"email\":\"\",\"enableEmail\":false,\"enableWeixinSub\":false"
                + ",\"frequency\":1,\"isBindWeixin\":false,\"weiXinNickName\":\"\",\"accessToken\":\"access-" + guid
                + "\",\"refreshToken\":\"refresh-" + guid + "\",\"unreadCompanyNews\":false}").getAsJsonObject();
        user.addProperty("password", f.get("password"));
        server.table("users").add(user);
        return user;
    }

    /** Logs in with the stored password, or with the login code (messageType 2) when verificationCode is sent. */
    private JsonElement login(Map<String, String> f) {
        JsonObject user = knownAccount(f.get("userAccount"));
        if (f.containsKey("verificationCode")) {
            checkCode(f, "2", true);
        } else if (!user.get("password").getAsString().equals(f.get("password"))) {
            throw new BackendServer.Refusal(0, "账号或密码错误");
        }
        return BackendServer.publicUser(user);
    }

    private JsonElement companyAndPosition(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        user.addProperty("companyName", f.get("company"));
        user.addProperty("position", f.get("position"));
        return new JsonPrimitive(true);
    }

    /** Sets a new password after the password code (messageType 3). */
    private JsonElement changePassword(Map<String, String> f) {
        JsonObject user = knownAccount(f.get("userAccount"));
        checkCode(f, "3", true);
        user.addProperty("password", f.get("password"));
        return new JsonPrimitive(true);
    }

    /** Stores the nickname, and the avatar (base64) as an image whose guid becomes the user's icon. */
    private JsonElement saveUser(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        user.addProperty("nickName", f.get("nickName"));
        if (!f.getOrDefault("iconBase64", "").isEmpty()) {
            JsonObject image = new JsonObject();
            image.addProperty("guid", "img-" + (server.table("images").size() + 1));
            image.addProperty("fileName", "avatar.jpg");
            image.addProperty("size", Base64.getDecoder().decode(f.get("iconBase64")).length);
            server.table("images").add(image);
            user.add("icon", image.get("guid"));
        }
        JsonObject data = new JsonObject();
        data.add("nickName", user.get("nickName"));
        data.add("icon", user.get("icon"));
        return data;
    }

    /** The user the WeChat account (weiXinUnionId) is linked to; code 1019 when it is linked to none. */
    private JsonElement wechatUser(Map<String, String> f) {
        for (JsonElement e : server.table("users")) {
            if (f.get("weiXinUnionId").equals(BackendServer.text(e.getAsJsonObject(), "weiXinUnionId", null))) {
                return BackendServer.publicUser(e.getAsJsonObject());
            }
        }
        throw new BackendServer.Refusal(1019, "该微信未关联手机号");
    }

    /** Logs in with the account's password and links the WeChat ids to it; code 1020 on a wrong password. */
    private JsonElement wechatLogin(Map<String, String> f) {
        JsonObject user = knownAccount(f.get("userAccount"));
        if (!user.get("password").getAsString().equals(f.get("password"))) {
            throw new BackendServer.Refusal(1020, "密码错误");
        }
        return BackendServer.publicUser(link(user, f));
    }

    private JsonObject link(JsonObject user, Map<String, String> f) {
        for (String key : new String[]{"weiXinOpenId", "weiXinUnionId", "weiXinNickName", "weiXinHeadImgUrl"}) {
            user.addProperty(key, f.getOrDefault(key, ""));
        }
        user.addProperty("isBindWeixin", true);
        return user;
    }

    /** Links (bindOrNot=true) or unlinks the WeChat ids of the user; answers 1. */
    private JsonElement bindWechat(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        if ("true".equals(f.get("bindOrNot"))) {
            link(user, f);
        } else {
            for (String key : new String[]{"weiXinOpenId", "weiXinUnionId", "weiXinNickName", "weiXinHeadImgUrl"}) {
                user.addProperty(key, "");
            }
            user.addProperty("isBindWeixin", false);
        }
        return new JsonPrimitive(1);
    }
}
