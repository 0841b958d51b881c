/* Part of the server stand-in (see StubServer): the home page: heads, banners, ads, app version, sign-in and merchant status. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class HomeApi {
    private HomeApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/GetMainPageHead", HomeApi::mainPageHead);
        s.on("ClientApi/GetGuidPage", HomeApi::guidePage);
        s.on("ClientApi/GetVersion", HomeApi::version);
        s.on("ClientApi/CheckIfSignIn", (req, store) -> {
            int[] day = day(req.str("signday"));
            return day == null ? Req.error("日期格式不正确") : StubServer.ok(new JsonPrimitive(signIn(store, req.str("UserId"), day) != null));
        });
        s.on("ClientApi/DoSignIn", HomeApi::doSignIn);
        s.on("ClientApi/CheckIfIsBusiness", HomeApi::isBusiness);
    }

    /** The merchant kinds (merchants.json) as the home grid reads them, and the banners. */
    private static JsonElement mainPageHead(Req req, Store store) {
        JsonArray kinds = new JsonArray();
        for (JsonElement e : store.list("merchantKinds")) {
            JsonObject kind = new JsonObject();
            kind.add("MyTexts", e.getAsJsonObject().get("ClassType"));
            kind.add("Icon", e.getAsJsonObject().get("Icon"));
            kinds.add(kind);
        }
        JsonObject o = StubServer.ok(null);
        o.add("AllclassList", kinds);
        o.add("activityllist", store.list("homeBanners"));
        return o;
    }

    /** The newest ad version and its pictures; an error when there are no ads. */
    private static JsonElement guidePage(Req req, Store store) {
        int newest = -1;
        for (JsonElement e : store.list("adPictures")) {
            newest = Math.max(newest, e.getAsJsonObject().get("Version").getAsInt());
        }
        if (newest < 0) {
            return Req.error("暂无广告");
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement e : store.list("adPictures")) {
            if (e.getAsJsonObject().get("Version").getAsInt() == newest) {
                JsonObject picture = new JsonObject();
                picture.add("imgpath", e.getAsJsonObject().get("imgpath"));
                pictures.add(picture);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("startImgMainVersion", String.valueOf(newest));
        data.add("piclist", pictures);
        return StubServer.ok(data);
    }

    /** The release with the highest VersionCode. */
    private static JsonElement version(Req req, Store store) {
        JsonObject newest = null;
        for (JsonElement e : store.list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) {
                newest = v;
            }
        }
        return newest == null ? Req.error("暂无版本信息") : StubServer.ok(newest);
    }

    private static JsonElement doSignIn(Req req, Store store) {
        String userId = req.str("UserId");
        int[] day = day(req.str("signday"));
        if (store.find("users", "UserId", userId) == null) {
            return Req.error("请先登录");
        }
        if (day == null) {
            return Req.error("日期格式不正确");
        }
        if (signIn(store, userId, day) != null) {
            return Req.error("今天已经签到过了");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Id", store.newId());
        row.addProperty("UserId", userId);
        row.addProperty("QianDaoYear", day[0]);
        row.addProperty("QianDaoMonth", day[1]);
        row.addProperty("QianDaoDay", day[2]);
        row.add("Point", store.object("homeSettings").get("signInPoint"));
        row.addProperty("CreateTime", req.str("signday") + " 00:00:00");
        store.list("signins").add(row);
        JsonObject data = new JsonObject();
        data.add("Point", row.get("Point"));
        return StubServer.ok(data);
    }

    /** The user's sign-in row of that day, or null. */
    private static JsonObject signIn(Store store, String userId, int[] day) {
        for (JsonElement e : store.list("signins")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("UserId").getAsString().equals(userId) && row.get("QianDaoYear").getAsInt() == day[0]
                    && row.get("QianDaoMonth").getAsInt() == day[1] && row.get("QianDaoDay").getAsInt() == day[2]) {
                return row;
            }
        }
        return null;
    }

    /** "yyyy-MM-dd" as year, month (1-12) and day, or null. */
    private static int[] day(String signday) {
        String[] parts = signday.trim().split("-");
        try {
            return parts.length == 3 ? new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user's merchant number: "" is no merchant, "0" an application under review; with the certification fee. */
    private static JsonElement isBusiness(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("UserId"));
        if (user == null) {
            return Req.error("该用户不存在");
        }
        String businessNo = user.has("BussinessNo") ? user.get("BussinessNo").getAsString() : "";
        JsonObject o;
        if (businessNo.isEmpty()) {
            o = Req.error("您还不是商户");
        } else if (businessNo.equals("0")) {
            o = Req.error("您的商户信息正在审核中");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("BusinessNo", businessNo);
            o = StubServer.ok(data);
        }
        o.add("yfrzfy", store.object("homeSettings").get("yfrzfy"));
        o.addProperty("rzksfyf", String.valueOf(user.has("rzksfyf") && user.get("rzksfyf").getAsBoolean()));
        return o;
    }
}
