/* Part of the server stand-in (see StubServer): users, logging in, registering, verification codes, passwords and the profile (real name, phone, head picture, QR picture). */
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
        s.on("ClientApi/getClientInfo", AccountApi::clientInfo);
        s.on("ClientApi/UploadHeadPic", AccountApi::uploadHeadPic);
        s.on("ClientApi/changeRealName", AccountApi::changeRealName);
        s.on("ClientApi/changeTel", AccountApi::changeTel);
        s.on("ClientApi/changePwd", AccountApi::changePwd);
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
        user.addProperty("Ewm", "/Upload/ewm/" + user.get("UserId").getAsString() + ".png");
        user.addProperty("TJrenName", req.str("TJrenName"));
        user.addProperty("Province", req.str("Province"));
        user.addProperty("City", req.str("City"));
        user.addProperty("Area", req.str("Area"));
        store.list("users").add(user);
        return StubServer.ok(user.get("UserId"));
    }

    /** The profile the settings screens show: Name is the login phone, MyName the real name ("未修改" until set). */
    private static JsonElement clientInfo(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null) {
            return Req.error("该用户不存在");
        }
        String realName = user.get("RealName").getAsString();
        JsonObject info = new JsonObject();
        info.add("Id", user.get("UserId"));
        info.add("Name", user.get("TelPhone"));
        info.addProperty("MyName", realName.isEmpty() ? "未修改" : realName);
        info.add("HDpic", user.get("HDpic"));
        info.add("Ewm", user.get("Ewm"));
        return StubServer.ok(info);
    }

    /** Gives the user a new picture path for the uploaded file; the path comes back. */
    private static JsonElement uploadHeadPic(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("UserId"));
        Req.Upload pic = req.files.get("HeadPicFile");
        if (user == null) {
            return Req.error("该用户不存在");
        }
        if (pic == null || pic.bytes.length == 0) {
            return Req.error("请选择要上传的图片");
        }
        String path = "/Upload/head/" + user.get("UserId").getAsString() + "_" + store.newId() + ".jpg";
        user.addProperty("HDpic", path);
        return StubServer.ok(new JsonPrimitive(path));
    }

    private static JsonElement changeRealName(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null) {
            return Req.error("该用户不存在");
        }
        if (req.str("realname").trim().isEmpty()) {
            return Req.error("请输入您的真实姓名");
        }
        user.addProperty("RealName", req.str("realname").trim());
        return StubServer.ok(new JsonPrimitive("修改成功"));
    }

    private static JsonElement changeTel(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        String tel = req.str("tel");
        if (user == null) {
            return Req.error("该用户不存在");
        }
        if (!tel.matches("1\\d{10}")) {
            return Req.error("手机号格式不正确");
        }
        JsonObject other = store.find("users", "TelPhone", tel);
        if (other != null && other != user) {
            return Req.error("该手机号已被其他账号绑定");
        }
        user.addProperty("TelPhone", tel);
        return StubServer.ok(new JsonPrimitive("修改成功"));
    }

    private static JsonElement changePwd(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null) {
            return Req.error("该用户不存在");
        }
        if (!user.get("Password").getAsString().equals(req.str("oldPwd"))) {
            return Req.error("原密码错误");
        }
        if (req.str("newPwd").isEmpty()) {
            return Req.error("请输入新密码");
        }
        user.addProperty("Password", req.str("newPwd"));
        return StubServer.ok(new JsonPrimitive("修改成功"));
    }
}
