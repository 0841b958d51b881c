/* Part of the server stand-in (see StubServer): merchants: kinds, filters, lists, search, detail, products, reviews and favourites. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.WalletApi.newestFirst;
import static stubserver.WalletApi.rows;

final class MerchantApi {
    private MerchantApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/Api_GetSearchCondition", MerchantApi::searchCondition);
        s.on("ClientApi/Api_Getbusinessinfo", (req, store) -> StubServer.ok(page(req, list(req, store, false))));
        s.on("ClientApi/GetRecommend", (req, store) -> StubServer.ok(page(req, list(req, store, true))));
        s.on("ClientApi/GetHotKeyWord", MerchantApi::hotKeyWords);
        s.on("ClientApi/GetBusinessDetailByBusinessNo", (req, store) -> {
            JsonObject m = store.find("merchants", "BusinessNo", req.str("BusinessNo"));
            return m == null ? Req.error("该商家不存在") : StubServer.ok(row(store, m, null, req.str("UserId")));
        });
        s.on("ClientApi/addFavorite", MerchantApi::collect);
        s.on("ClientApi/getFavoriteList", MerchantApi::favorites);
        s.on("ClientApi/Api_GetTbProduct", (req, store) ->
                StubServer.ok(page(req, rows(store, "merchantProducts", "BusinessNo", req.str("businessno")))));
        s.on("ClientApi/getCommentList", (req, store) -> {
            List<JsonObject> comments = rows(store, "merchantComments", "BusinessNo", req.str("bussinessNo"));
            comments.sort(newestFirst("CreateTime"));
            return StubServer.ok(page(req, comments));
        });
    }

    /** City names are compared without the trailing 市 ("杭州市" and "杭州" are one city). */
    static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    /** Filters of a city: kinds with their sub-kinds, districts and orders, each with its "all" entry first. */
    private static JsonElement searchCondition(Req req, Store store) {
        JsonArray kinds = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("ClassType", "全部分类");
        all.add("SecondClassType", new JsonArray());
        kinds.add(all);
        for (JsonElement e : store.list("merchantKinds")) {
            JsonObject kind = copy(e.getAsJsonObject());
            JsonArray subs = kind.getAsJsonArray("SecondClassType");
            if (subs.size() > 0) {
                JsonArray withAll = new JsonArray();
                withAll.add("全部");
                withAll.addAll(subs);
                kind.add("SecondClassType", withAll);
            }
            kinds.add(kind);
        }
        JsonArray districts = new JsonArray();
        districts.add("全城");
        for (JsonElement e : store.list("cities")) {
            if (sameCity(e.getAsJsonObject().get("City").getAsString(), req.str("City"))) {
                districts.addAll(e.getAsJsonObject().getAsJsonArray("Districts"));
            }
        }
        JsonArray orders = new JsonArray();
        for (String order : new String[]{"智能排序", "离我最近", "返利最多"}) {
            orders.add(order);
        }
        JsonObject o = StubServer.ok(null);
        o.add("Classdata", kinds);
        o.add("QuxianDataList", districts);
        o.add("OrderData", orders);
        return o;
    }

    /** Merchants of the city matching kind, sub-kind, district, keyword and range, in the asked order; recommended ones only if asked. */
    private static List<JsonObject> list(Req req, Store store, boolean recommendedOnly) {
        double[] at = position(req.str("BaiduPostion"));
        String keyWords = req.str("KeyWords").trim();
        if (!keyWords.isEmpty()) {
            countKeyWord(store, keyWords);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (!sameCity(m.get("City").getAsString(), req.str("City"))
                    || !matches(m, "ClassType", req.str("ClassType"))
                    || !matches(m, "SecondClassType", req.str("SecondClassType"))
                    || !matches(m, "District", req.str("District"))) {
                continue;
            }
            if (!keyWords.isEmpty() && !(m.get("BusinessName").getAsString().contains(keyWords)
                    || m.get("ClassType").getAsString().contains(keyWords)
                    || m.get("SecondClassType").getAsString().contains(keyWords)
                    || m.get("Address").getAsString().contains(keyWords))) {
                continue;
            }
            String from = m.get("RecommendFrom").getAsString();
            if (recommendedOnly && (from.isEmpty() || from.compareTo(req.str("time")) > 0)) {
                continue;
            }
            double range = req.dbl("Range", -1);
            if (range >= 0 && at != null && km(at, m) > range) {
                continue;
            }
            rows.add(row(store, m, at, ""));
        }
        sort(rows, req.str("OrderType"), at);
        return rows;
    }

    static boolean matches(JsonObject m, String field, String wanted) {
        return wanted.isEmpty() || m.get(field).getAsString().equals(wanted);
    }

    /** "离我最近": nearest first (only with a position); "返利最多": highest rebate first; else the seed's order. */
    static void sort(List<JsonObject> rows, String orderType, double[] at) {
        if ("离我最近".equals(orderType) && at != null) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("Distance").getAsDouble()));
        } else if ("返利最多".equals(orderType)) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("returnRate").getAsDouble()));
        }
    }

    /** The app's "lng,lat" (BaseActivity.getBaiDuPosition), or null when it is blank or malformed. */
    static double[] position(String baiduPostion) {
        String[] parts = baiduPostion.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km from a "lng,lat" position to a merchant's Lng/Lat. */
    static double km(double[] at, JsonObject m) {
        double lat1 = Math.toRadians(at[1]);
        double lat2 = Math.toRadians(m.get("Lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(m.get("Lng").getAsDouble() - at[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A merchant as the app's SalerItem reads it: distance text from the position, favourite flag for the user. */
    static JsonObject row(Store store, JsonObject m, double[] at, String userId) {
        JsonObject r = copy(m);
        if (at == null) {
            r.addProperty("StrDistance", "请开启地理位置支持");
        } else {
            double km = km(at, m);
            r.addProperty("Distance", km);
            r.addProperty("StrDistance", km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km));
        }
        r.addProperty("hasFavorite", favorite(store, userId, m.get("BusinessNo").getAsString()) != null);
        return r;
    }

    /** A copy to answer with, leaving the stored row as it is (Gson 2.8.0 has no public deepCopy). */
    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonObject favorite(Store store, String userId, String businessNo) {
        for (JsonElement e : store.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("UserId").getAsString().equals(userId) && f.get("BusinessNo").getAsString().equals(businessNo)) {
                return f;
            }
        }
        return null;
    }

    /** The 1-based page PageIndex of PageSize rows (all rows when no size is given). */
    static JsonArray page(Req req, List<JsonObject> rows) {
        int size = req.num("PageSize", rows.size());
        int from = Math.max(0, (req.num("PageIndex", 1) - 1) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonElement collect(Req req, Store store) {
        String userId = req.str("userId");
        String businessNo = req.str("businessId");
        if (store.find("users", "UserId", userId) == null) {
            return Req.error("请先登录");
        }
        if (store.find("merchants", "BusinessNo", businessNo) == null) {
            return Req.error("该商家不存在");
        }
        JsonObject f = favorite(store, userId, businessNo);
        JsonObject o = StubServer.ok(null);
        if (Boolean.parseBoolean(req.str("isflag"))) {
            if (f == null) {
                f = new JsonObject();
                f.addProperty("UserId", userId);
                f.addProperty("BusinessNo", businessNo);
                store.list("favorites").add(f);
            }
            o.addProperty("Message", "收藏成功");
        } else {
            store.list("favorites").remove(f);
            o.addProperty("Message", "取消收藏成功");
        }
        return o;
    }

    private static JsonElement favorites(Req req, Store store) {
        double[] at = position(req.str("BaiduPostion"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : rows(store, "favorites", "UserId", req.str("userId"))) {
            rows.add(row(store, store.find("merchants", "BusinessNo", f.get("BusinessNo").getAsString()), at, req.str("userId")));
        }
        sort(rows, req.str("OrderType"), at);
        return StubServer.ok(page(req, rows));
    }

    /** Searched words, most searched first. */
    private static JsonElement hotKeyWords(Req req, Store store) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : store.list("hotKeyWords")) {
            words.add(e.getAsJsonObject());
        }
        words.sort(Comparator.comparingInt((JsonObject w) -> -w.get("Count").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < words.size() && i < 8; i++) {
            out.add(words.get(i).get("KeyWord"));
        }
        return StubServer.ok(out);
    }

    private static void countKeyWord(Store store, String keyWord) {
        JsonObject w = store.find("hotKeyWords", "KeyWord", keyWord);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("KeyWord", keyWord);
            w.addProperty("Count", 0);
            store.list("hotKeyWords").add(w);
        }
        w.addProperty("Count", w.get("Count").getAsInt() + 1);
    }
}
