/* Part of the server stand-in (see StubServer): users, logging in, registering, verification codes and passwords. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/UserLogin", AccountApi::login);
        s.on("ClientApi/GetVerifyMessage", AccountApi::verifyCode);
        s.on("ClientApi/Register", AccountApi::registerUser);
        s.on("ClientApi/GetUserNameByUserId", (req, store) -> {
            JsonObject user = store.find("users", "UserId", req.str("userid"));
            return user == null ? Req.error("该用户不存在") : StubServer.ok(user.get("UserName"));
        });
        s.on("ClientApi/GetResetMyPassword", (req, store) -> {
            JsonObject user = store.find("users", "TelPhone", req.str("Tel"));
            if (user == null) {
                return Req.error("该手机号未注册");
            }
            user.addProperty("Password", req.str("newPwd"));
            return StubServer.ok(new JsonPrimitive("修改成功"));
        });
    }

    /** The user whose name or phone is given, or null. */
    static JsonObject byNameOrTel(Store store, String nameOrTel) {
        JsonObject user = store.find("users", "TelPhone", nameOrTel);
        return user != null ? user : store.find("users", "UserName", nameOrTel);
    }

    private static JsonElement login(Req req, Store store) {
        JsonObject user = byNameOrTel(store, req.str("UserNameOrTel"));
        if (user == null || !user.get("Password").getAsString().equals(req.str("Password"))) {
            return Req.error("用户名或密码错误");
        }
        user.addProperty("ClientId", req.str("ClientId"));
        JsonObject o = StubServer.ok(null);
        for (String key : new String[]{"UserId", "UserName", "RealName", "BussinessNo", "BussinessName", "HDpic"}) {
            o.add(key, user.get(key));
        }
        return o;
    }

    private static JsonElement verifyCode(Req req, Store store) {
        String tel = req.str("TelPhone");
        if (!tel.matches("1\\d{10}")) {
            return Req.error("手机号格式不正确");
        }
        String code = String.valueOf(100000 + Math.abs(tel.hashCode() + store.codes.size()) % 900000);
        store.codes.put(tel, code);
        JsonObject o = StubServer.ok(null);
        o.addProperty("Code", code);
        return o;
    }

    private static JsonElement registerUser(Req req, Store store) {
        String tel = req.str("TelPhone");
        if (store.find("users", "TelPhone", tel) != null) {
            return Req.error("该手机号已注册");
        }
        if (store.find("users", "UserName", req.str("UserName")) != null) {
            return Req.error("该用户名已存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserId", store.newId());
        user.addProperty("UserName", req.str("UserName"));
        user.addProperty("TelPhone", tel);
        user.addProperty("Password", req.str("Password"));
        user.addProperty("RealName", "");
        user.addProperty("HDpic", "");
        user.addProperty("TJrenName", req.str("TJrenName"));
        user.addProperty("Province", req.str("Province"));
        user.addProperty("City", req.str("City"));
        user.addProperty("Area", req.str("Area"));
        store.list("users").add(user);
        return StubServer.ok(user.get("UserId"));
    }
}
