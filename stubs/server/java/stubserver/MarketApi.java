/*
 * Part of the server stand-in (see StubServer): the mall: banners, categories, topics, goods, SKUs, goods reviews and
 * favourites (market.json). Each row of "goods" is one SKU with its own pid, price (shopprice) and stock (kcnum);
 * rows sharing a skugid above 0 are the SKUs of one goods item, told apart by their "specs" (attribute values).
 * Goods reviews live in "goodsReviews" (the mall-order area appends to it), favourites in "goodsFavorites".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.MerchantApi.page;
import static stubserver.WalletApi.newestFirst;

final class MarketApi {
    private MarketApi() {
    }

    static void register(StubServer s) {
        s.on("ShopApi/getBannerList", (req, store) -> StubServer.ok(sorted(store.list("marketBanners"), "displayorder")));
        s.on("ShopApi/getBigCategory", (req, store) -> StubServer.ok(sorted(store.list("marketCategories"), "displayorder")));
        s.on("ShopApi/getCategoryList", (req, store) -> StubServer.ok(page(req, rows(store.list("marketTopics")))));
        s.on("ShopApi/getProductbyCategory", MarketApi::goodsList);
        s.on("ShopApi/getRecommendProduct", MarketApi::recommend);
        s.on("ShopApi/getProductInfo", MarketApi::detail);
        s.on("ShopApi/AddToFavorite", MarketApi::favorite);
        s.on("ShopApi/FavoriteProductList", MarketApi::favorites);
        s.on("ShopApi/getProductReviewList", MarketApi::reviews);
    }

    /** The goods row (one SKU) with that pid, or null. */
    static JsonObject goods(Store store, String pid) {
        return store.find("goods", "pid", pid);
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray sorted(JsonArray array, String field) {
        List<JsonObject> list = rows(array);
        list.sort(Comparator.comparingInt(o -> o.get(field).getAsInt()));
        return toArray(list);
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** The goods the lists show: each goods without specs, and the first SKU of each goods with specs. */
    private static List<JsonObject> listed(Store store) {
        List<JsonObject> out = new ArrayList<>();
        Set<Integer> groups = new LinkedHashSet<>();
        for (JsonObject g : rows(store.list("goods"))) {
            int skugid = g.get("skugid").getAsInt();
            if (skugid == 0 || groups.add(skugid)) {
                out.add(g);
            }
        }
        return out;
    }

    private static JsonObject listItem(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"pid", "skugid", "name", "showimg", "shopprice"}) {
            o.add(key, g.get(key));
        }
        return o;
    }

    /** ordertype 1 newest, 2 most visited, 3 best selling, 4 cheapest first; none keeps the seed order. */
    private static JsonElement goodsList(Req req, Store store) {
        String cateid = req.str("cateid");
        String keyword = req.str("keyword").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : listed(store)) {
            boolean inCate = cateid.isEmpty() || cateid.equals(g.get("cateid").getAsString())
                    || cateid.equals(g.get("topicid").getAsString());
            if (inCate && g.get("name").getAsString().contains(keyword)) {
                list.add(g);
            }
        }
        switch (req.str("ordertype")) {
            case "1":
                list.sort(newestFirst("addtime"));
                break;
            case "2":
                list.sort(Comparator.comparingInt((JsonObject o) -> o.get("visitcount").getAsInt()).reversed());
                break;
            case "3":
                list.sort(Comparator.comparingInt((JsonObject o) -> o.get("salecount").getAsInt()).reversed());
                break;
            case "4":
                list.sort(Comparator.comparingDouble(o -> o.get("shopprice").getAsDouble()));
                break;
            default:
                break;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : page(req, list)) {
            out.add(listItem(e.getAsJsonObject()));
        }
        return StubServer.ok(out);
    }

    /** Best sellers of the given category, else of the goods' own category, without that goods itself. */
    private static JsonElement recommend(Req req, Store store) {
        JsonObject self = goods(store, req.str("pid"));
        String cateid = !req.str("cateid").isEmpty() ? req.str("cateid") : self == null ? "" : self.get("cateid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : listed(store)) {
            boolean same = self != null && (g == self || self.get("skugid").getAsInt() != 0
                    && self.get("skugid").getAsInt() == g.get("skugid").getAsInt());
            if (!same && (cateid.isEmpty() || cateid.equals(g.get("cateid").getAsString()))) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> o.get("salecount").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : page(req, list)) {
            out.add(listItem(e.getAsJsonObject()));
        }
        return StubServer.ok(out);
    }

    /** The SKUs of the goods the row belongs to (the row alone when it has no specs). */
    private static List<JsonObject> skus(Store store, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        int skugid = g.get("skugid").getAsInt();
        for (JsonObject o : rows(store.list("goods"))) {
            if (o == g || skugid != 0 && o.get("skugid").getAsInt() == skugid) {
                out.add(o);
            }
        }
        return out;
    }

    private static Set<String> specIds(JsonObject g) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement s : g.getAsJsonArray("specs")) {
            ids.add(s.getAsJsonObject().get("attrvalueid").getAsString());
        }
        return ids;
    }

    /** pid names the SKU; with pid 0 the SKU of goods skugid whose attribute values are attrval ("11,22"). */
    private static JsonElement detail(Req req, Store store) {
        JsonObject g = null;
        if (!req.str("pid").equals("0")) {
            g = goods(store, req.str("pid"));
        } else {
            Set<String> wanted = new LinkedHashSet<>();
            for (String id : req.str("attrval").split(",")) {
                wanted.add(id.trim());
            }
            for (JsonObject o : rows(store.list("goods"))) {
                if (o.get("skugid").getAsString().equals(req.str("skugid")) && !req.str("skugid").equals("0")
                        && specIds(o).equals(wanted)) {
                    g = o;
                }
            }
        }
        if (g == null) {
            return Req.error(req.str("pid").equals("0") ? "所选规格的商品不存在" : "该商品不存在或已下架");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"pid", "skugid", "name", "psn", "showimg", "shopprice", "marketprice", "kcnum",
                "description"}) {
            d.add(key, g.get(key));
        }
        d.addProperty("salecount", g.get("salecount").getAsString());
        d.addProperty("beFavoritesed", findFavorite(store, req.str("userid"), g.get("pid").getAsInt()) != null);
        Set<String> mine = specIds(g);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        Map<String, Set<String>> seen = new LinkedHashMap<>();
        for (JsonObject sku : skus(store, g)) {
            for (JsonElement e : sku.getAsJsonArray("specs")) {
                JsonObject spec = e.getAsJsonObject();
                String name = spec.get("attrname").getAsString();
                if (!groups.containsKey(name)) {
                    groups.put(name, new JsonArray());
                    seen.put(name, new LinkedHashSet<>());
                }
                String id = spec.get("attrvalueid").getAsString();
                if (seen.get(name).add(id)) {
                    JsonObject value = new JsonObject();
                    value.add("attrvalueid", spec.get("attrvalueid"));
                    value.add("attrvalue", spec.get("attrvalue"));
                    value.addProperty("isSelect", mine.contains(id));
                    groups.get(name).add(value);
                }
            }
        }
        JsonArray skulist = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.add("skugid", g.get("skugid"));
            group.addProperty("attrname", e.getKey());
            group.add("attributeList", e.getValue());
            skulist.add(group);
        }
        d.add("skulist", skulist);
        JsonArray imgs = new JsonArray();
        for (JsonElement img : g.getAsJsonArray("imgs")) {
            JsonObject o = new JsonObject();
            o.add("img", img);
            imgs.add(o);
        }
        d.add("imglist", imgs);
        d.add("attrlist", g.get("params"));
        return StubServer.ok(d);
    }

    private static JsonObject findFavorite(Store store, String userid, int pid) {
        for (JsonObject f : rows(store.list("goodsFavorites"))) {
            if (f.get("userid").getAsString().equals(userid) && f.get("pid").getAsInt() == pid) {
                return f;
            }
        }
        return null;
    }

    /** flag "true" (or "1") collects the goods, anything else removes it from the user's favourites. */
    private static JsonElement favorite(Req req, Store store) {
        JsonObject g = goods(store, req.str("pid"));
        if (g == null || store.find("users", "UserId", req.str("userid")) == null) {
            return Req.error(g == null ? "该商品不存在或已下架" : "用户不存在");
        }
        JsonObject f = findFavorite(store, req.str("userid"), g.get("pid").getAsInt());
        if (req.str("flag").equals("true") || req.str("flag").equals("1")) {
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userid", req.str("userid"));
                f.add("pid", g.get("pid"));
                f.addProperty("addtime", WalletApi.now());
                store.list("goodsFavorites").add(f);
            }
            return StubServer.ok(new JsonPrimitive("收藏成功"));
        }
        if (f == null) {
            return Req.error("该商品未收藏");
        }
        store.list("goodsFavorites").remove(f);
        return StubServer.ok(new JsonPrimitive("取消收藏成功"));
    }

    /** The user's favourite goods, newest first. */
    private static JsonElement favorites(Req req, Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : rows(store.list("goodsFavorites"))) {
            JsonObject g = goods(store, f.get("pid").getAsString());
            if (f.get("userid").getAsString().equals(req.str("userid")) && g != null) {
                JsonObject item = listItem(g);
                item.add("addtime", f.get("addtime"));
                list.add(item);
            }
        }
        list.sort(newestFirst("addtime"));
        return StubServer.ok(page(req, list));
    }

    /** The reviews of the goods the pid belongs to (any of its SKUs), newest first. */
    private static JsonElement reviews(Req req, Store store) {
        JsonObject g = goods(store, req.str("pid"));
        if (g == null) {
            return Req.error("该商品不存在或已下架");
        }
        Set<String> pids = new LinkedHashSet<>();
        for (JsonObject sku : skus(store, g)) {
            pids.add(sku.get("pid").getAsString());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows(store.list("goodsReviews"))) {
            if (pids.contains(r.get("pid").getAsString())) {
                list.add(r);
            }
        }
        list.sort(newestFirst("reviewtime"));
        return StubServer.ok(page(req, list));
    }
}
