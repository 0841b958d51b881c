/* Part of the server stand-in (see StubServer): buying in the mall: carts, addresses, delivery, orders, payment, refunds and goods reviews. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.MarketApi.goods;
import static stubserver.MerchantApi.copy;
import static stubserver.MerchantApi.page;
import static stubserver.MerchantOrderApi.alipayOrder;
import static stubserver.MerchantOrderApi.weChatOrder;
import static stubserver.WalletApi.money;
import static stubserver.WalletApi.newestFirst;
import static stubserver.WalletApi.now;
import static stubserver.WalletApi.round;
import static stubserver.WalletApi.rows;

final class MarketOrderApi {
    private MarketOrderApi() {
    }

    static void register(StubServer s) {
        // addresses and regions
        s.on("ShopApi/getRegion", (req, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("shipRegions")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("parentid").getAsString().equals(req.str("parentid"))) {
                    out.add(pick(r, "regionid", "name"));
                }
            }
            return StubServer.ok(out);
        });
        s.on("ShopApi/shipaddressList", (req, store) -> StubServer.ok(addresses(store, req.str("userid"), false)));
        s.on("ShopApi/getdefaultshipaddr", (req, store) -> StubServer.ok(addresses(store, req.str("userid"), true)));
        s.on("ShopApi/addshipAddress", MarketOrderApi::saveAddress);
        s.on("ShopApi/delshipAddress", (req, store) -> {
            JsonObject a = store.find("shipAddresses", "said", req.str("id"));
            if (a == null) {
                return Req.error("收货地址不存在");
            }
            store.list("shipAddresses").remove(a);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        });
        s.on("ShopApi/setdefaultAddr", (req, store) -> {
            JsonObject a = store.find("shipAddresses", "said", req.str("id"));
            if (a == null || !a.get("uid").getAsString().equals(req.str("userid"))) {
                return Req.error("收货地址不存在");
            }
            setDefault(store, a);
            return StubServer.ok(new JsonPrimitive("设置成功"));
        });

        // cart
        s.on("ShopApi/addCart", MarketOrderApi::addCart);
        s.on("ShopApi/GetCart", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : rows(store, "carts", "uid", req.str("userid"))) {
                JsonObject g = goods(store, c.get("pid").getAsString());
                JsonObject row = new JsonObject();
                row.add("RecordId", c.get("recordid"));
                row.add("Uid", c.get("uid"));
                row.add("Pid", c.get("pid"));
                row.add("Name", g.get("name"));
                row.add("ShowImg", g.get("showimg"));
                row.add("ShopPrice", g.get("shopprice"));
                row.add("RealCount", g.get("kcnum"));
                row.add("BuyCount", c.get("buycount"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("CartProductList", page(req, rows));
            return StubServer.ok(data);
        });
        s.on("ShopApi/ChangeCartNum", (req, store) -> {
            JsonObject c = store.find("carts", "recordid", req.str("recordid"));
            if (c == null) {
                return Req.error("购物车中没有该商品");
            }
            int num = req.num("num", 0);
            JsonObject g = goods(store, c.get("pid").getAsString());
            if (num < 1) {
                return Req.error("商品数量不正确");
            }
            if (num > g.get("kcnum").getAsInt()) {
                return Req.error(g.get("name").getAsString() + "库存不足");
            }
            c.addProperty("buycount", num);
            return StubServer.ok(new JsonPrimitive(num));
        });
        s.on("ShopApi/delCart", (req, store) -> {
            JsonObject c = store.find("carts", "recordid", req.str("recordid"));
            if (c == null) {
                return Req.error("购物车中没有该商品");
            }
            store.list("carts").remove(c);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        });
        s.on("ShopApi/clearCart", (req, store) -> {
            for (JsonObject c : rows(store, "carts", "uid", req.str("userid"))) {
                store.list("carts").remove(c);
            }
            return StubServer.ok(new JsonPrimitive("清空成功"));
        });

        // checkout
        s.on("ShopApi/ConfirmOrder", MarketOrderApi::confirmOrder);
        s.on("ShopApi/GetShipPluginList", (req, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("shipPlugins")) {
                out.add(pick(e.getAsJsonObject(), "SystemName", "FriendlyName", "Description"));
            }
            return StubServer.ok(out);
        });
        s.on("ShopApi/GetDefaultShipPluginInfo", (req, store) ->
                StubServer.ok(pick(defaultShip(store), "SystemName", "FriendlyName", "Description")));
        s.on("ShopApi/GetChangedShipInfo", (req, store) -> {
            JsonObject ship = store.find("shipPlugins", "SystemName", req.str("shipName"));
            return ship == null ? Req.error("配送方式不存在") : StubServer.ok(ship.get("Fee"));
        });
        s.on("ShopApi/GetOrderPayCreditsInfo", (req, store) -> {
            JsonObject data = new JsonObject();
            data.addProperty("UserPayCredits", credits(store, req.str("userid")));
            return StubServer.ok(data);
        });
        s.on("ShopApi/SubmitOrder", (req, store) -> {
            List<JsonObject[]> items = new ArrayList<>();
            for (String key : req.str("selectedCartItemKeyList").split(",")) {
                JsonObject c = cartRow(store, req.str("userid"), key.substring(key.indexOf('_') + 1));
                if (c != null) {
                    items.add(new JsonObject[]{goods(store, c.get("pid").getAsString()), c});
                }
            }
            return makeOrder(req, store, items);
        });
        s.on("ShopApi/DirectShop", (req, store) -> {
            JsonObject g = goods(store, req.str("pid"));
            List<JsonObject[]> items = new ArrayList<>();
            if (g != null && req.num("num", 0) > 0) {
                JsonObject c = new JsonObject();
                c.addProperty("buycount", req.num("num", 0));
                items.add(new JsonObject[]{g, c});
            }
            return makeOrder(req, store, items);
        });

        // paying
        s.on("ShopApi/GetPayPluginList", (req, store) -> StubServer.ok(store.list("payPlugins")));
        s.on("ShopApi/GetOrderInfoByOid", (req, store) -> {
            JsonObject o = store.find("marketOrders", "Oid", req.str("oid"));
            return o == null ? Req.error("订单不存在") : StubServer.ok(fullOrder(store, o));
        });
        s.on("ShopApi/GetPrePayInfo", MarketOrderApi::prePay);
        s.on("ShopApi/QueryWeiXinPayResult", (req, store) -> {
            JsonObject o = store.find("marketOrders", "Oid", req.str("oid"));
            if (o == null) {
                return Req.error("订单不存在");
            }
            return o.get("OrderState").getAsInt() == 30 ? Req.error("订单未支付") : StubServer.ok(new JsonPrimitive("支付成功"));
        });

        // my orders
        s.on("ShopApi/MyOrderlist", MarketOrderApi::myOrders);
        s.on("ShopApi/CancelOrder", (req, store) -> {
            JsonObject o = userOrder(store, req.str("userid"), req.str("oid"));
            int state = o == null ? 0 : o.get("OrderState").getAsInt();
            if (state != 30 && !(state == 50 && o.get("PayMode").getAsInt() == 0)) {
                return Req.error("该订单不能取消");
            }
            o.addProperty("OrderState", 200);
            o.addProperty("CancelReason", req.str("cancelReason"));
            for (JsonElement e : o.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = goods(store, p.get("Pid").getAsString());
                g.addProperty("kcnum", g.get("kcnum").getAsInt() + p.get("BuyCount").getAsInt());
            }
            addCredits(store, req.str("userid"), o.get("PayCreditMoney").getAsDouble());
            return StubServer.ok(new JsonPrimitive("取消成功"));
        });
        s.on("ShopApi/ReceivedOrder", (req, store) -> {
            JsonObject o = userOrder(store, req.str("userid"), req.str("oid"));
            if (o == null || o.get("OrderState").getAsInt() != 110) {
                return Req.error("该订单不能确认收货");
            }
            o.addProperty("OrderState", 140);
            return StubServer.ok(new JsonPrimitive("确认收货成功"));
        });
        s.on("ShopApi/ApplyReturnOrder", (req, store) -> {
            JsonObject o = store.find("marketOrders", "Oid", req.str("oid"));
            JsonObject p = o == null ? null : product(o, req.str("pid"));
            if (p == null || o.get("OrderState").getAsInt() != 140) {
                return Req.error("该商品不能申请退款");
            }
            if (p.get("orderstate").getAsInt() != 0) {
                return Req.error("该商品已申请退款");
            }
            p.addProperty("orderstate", 210);
            JsonObject refund = new JsonObject();
            refund.add("oid", o.get("Oid"));
            refund.add("pid", p.get("Pid"));
            refund.add("uid", o.get("Uid"));
            refund.addProperty("reason", req.str("ReturnReason"));
            refund.addProperty("amount", round(p.get("ShopPrice").getAsDouble() * p.get("BuyCount").getAsInt()));
            refund.addProperty("state", 210);
            refund.addProperty("addtime", now());
            store.list("marketRefunds").add(refund);
            return StubServer.ok(new JsonPrimitive("申请成功"));
        });

        // goods reviews (appended to the list the mall's goods review list reads)
        s.on("ShopApi/addProductReview", MarketOrderApi::addReview);
        s.on("ShopApi/getUserReviewList", (req, store) -> {
            List<JsonObject> mine = rows(store, "goodsReviews", "uid", req.str("userid"));
            mine.sort(newestFirst("reviewtime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : mine) {
                JsonObject row = pick(r, "reviewtime", "star", "message", "AttachFileList");
                row.add("pname", goods(store, r.get("pid").getAsString()).get("name"));
                out.add(row);
            }
            return StubServer.ok(page(req, out));
        });
    }

    // ---------------- addresses ----------------

    /** The user's addresses with their region names; only the default one (as a one-row list) when asked. */
    private static JsonArray addresses(Store store, String uid, boolean onlyDefault) {
        JsonArray out = new JsonArray();
        for (JsonObject a : rows(store, "shipAddresses", "uid", uid)) {
            if (!onlyDefault || a.get("isdefault").getAsInt() == 1) {
                out.add(address(store, a));
            }
        }
        return out;
    }

    private static JsonObject address(Store store, JsonObject a) {
        JsonObject out = copy(a);
        JsonObject[] chain = regionChain(store, a.get("regionid").getAsString());
        out.add("provincename", chain[0].get("name"));
        out.add("cityname", chain[1].get("name"));
        out.add("regionname", chain[2].get("name"));
        return out;
    }

    /** Province, city and district of a district id, or null when the id is no district. */
    private static JsonObject[] regionChain(Store store, String regionId) {
        JsonObject district = store.find("shipRegions", "regionid", regionId);
        JsonObject city = district == null ? null : store.find("shipRegions", "regionid", district.get("parentid").getAsString());
        JsonObject province = city == null ? null : store.find("shipRegions", "regionid", city.get("parentid").getAsString());
        if (province == null || province.get("parentid").getAsInt() != 0) {
            return null;
        }
        return new JsonObject[]{province, city, district};
    }

    private static JsonElement saveAddress(Req req, Store store) {
        String uid = req.str("userid");
        if (regionChain(store, req.str("regionid")) == null) {
            return Req.error("请选择所在区县");
        }
        if (req.str("consignee").trim().isEmpty() || (req.str("mobile").trim().isEmpty() && req.str("phone").trim().isEmpty())) {
            return Req.error("请填写收货人和联系电话");
        }
        JsonObject a;
        if (req.str("id").isEmpty()) {
            a = new JsonObject();
            a.addProperty("said", Integer.parseInt(store.newId()));
            a.addProperty("uid", uid);
            a.addProperty("isdefault", 0);
            store.list("shipAddresses").add(a);
        } else {
            a = store.find("shipAddresses", "said", req.str("id"));
            if (a == null || !a.get("uid").getAsString().equals(uid)) {
                return Req.error("收货地址不存在");
            }
        }
        for (String key : new String[]{"consignee", "mobile", "phone", "address"}) {
            a.addProperty(key, req.str(key));
        }
        a.addProperty("regionid", Integer.parseInt(req.str("regionid")));
        // the user's first address is the default one
        if (req.str("isdefault").equals("1") || addresses(store, uid, true).size() == 0) {
            setDefault(store, a);
        }
        return StubServer.ok(address(store, a));
    }

    private static void setDefault(Store store, JsonObject chosen) {
        for (JsonObject a : rows(store, "shipAddresses", "uid", chosen.get("uid").getAsString())) {
            a.addProperty("isdefault", a == chosen ? 1 : 0);
        }
    }

    // ---------------- cart and checkout ----------------

    private static JsonElement addCart(Req req, Store store) {
        JsonObject g = goods(store, req.str("pid"));
        int num = req.num("num", 0);
        if (g == null) {
            return Req.error("商品不存在");
        }
        if (num < 1) {
            return Req.error("商品数量不正确");
        }
        JsonObject c = cartRow(store, req.str("userid"), req.str("pid"));
        int total = num + (c == null ? 0 : c.get("buycount").getAsInt());
        if (total > g.get("kcnum").getAsInt()) {
            return Req.error(g.get("name").getAsString() + "库存不足");
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("recordid", Integer.parseInt(store.newId()));
            c.addProperty("uid", req.str("userid"));
            c.add("pid", g.get("pid"));
            store.list("carts").add(c);
        }
        c.addProperty("buycount", total);
        return StubServer.ok(new JsonPrimitive(total));
    }

    private static JsonElement confirmOrder(Req req, Store store) {
        JsonArray info = new JsonArray();
        double amount = 0;
        int count = 0;
        for (String key : req.str("selectedCartItemKeyList").split(",")) {
            JsonObject c = cartRow(store, req.str("userid"), key.substring(key.indexOf('_') + 1));
            if (c == null) {
                continue;
            }
            JsonObject g = goods(store, c.get("pid").getAsString());
            JsonObject row = new JsonObject();
            row.add("Pid", g.get("pid"));
            row.add("Name", g.get("name"));
            row.add("ShowImg", g.get("showimg"));
            row.add("ShopPrice", g.get("shopprice"));
            row.addProperty("BuyCount", c.get("buycount").getAsString());
            info.add(row);
            amount += g.get("shopprice").getAsDouble() * c.get("buycount").getAsInt();
            count += c.get("buycount").getAsInt();
        }
        if (info.size() == 0) {
            return Req.error("请选择要购买的商品");
        }
        JsonObject ship = defaultShip(store);
        JsonObject data = new JsonObject();
        data.add("CartInfo", info);
        data.add("DefaultShipPluginInfo", pick(ship, "SystemName", "FriendlyName"));
        data.addProperty("ProductAmount", round(amount));
        data.add("ShipFee", ship.get("Fee"));
        data.addProperty("OrderAmount", round(amount + ship.get("Fee").getAsDouble()));
        data.addProperty("TotalCount", count);
        return StubServer.ok(data);
    }

    /** Makes an order to pay of the items (goods, row with buycount): stock and the points used are taken off, cart rows removed. */
    private static JsonElement makeOrder(Req req, Store store, List<JsonObject[]> items) {
        String uid = req.str("userid");
        JsonObject address = store.find("shipAddresses", "said", req.str("saId"));
        if (address == null || !address.get("uid").getAsString().equals(uid)) {
            return Req.error("请选择收货地址");
        }
        JsonObject ship = store.find("shipPlugins", "SystemName", req.str("shipName"));
        if (ship == null) {
            return Req.error("配送方式不存在");
        }
        if (items.isEmpty()) {
            return Req.error("请选择要购买的商品");
        }
        double amount = 0;
        int count = 0;
        for (JsonObject[] item : items) {
            int n = item[1].get("buycount").getAsInt();
            if (n > item[0].get("kcnum").getAsInt()) {
                return Req.error(item[0].get("name").getAsString() + "库存不足");
            }
            amount += item[0].get("shopprice").getAsDouble() * n;
            count += n;
        }
        double total = round(amount + ship.get("Fee").getAsDouble());
        double usedCredits = req.dbl("payCreditCount", 0);
        if (usedCredits < 0 || usedCredits > credits(store, uid) || usedCredits > total) {
            return Req.error("可用积分不足");
        }
        String oid = store.newId();
        JsonObject pay = store.list("payPlugins").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("Oid", Integer.parseInt(oid));
        o.addProperty("OSN", String.format("MO%08d", Integer.parseInt(oid)));
        o.addProperty("Uid", uid);
        o.addProperty("OrderState", 30);
        o.addProperty("PayMode", 1);
        o.add("PaySystemName", pay.get("SystemName"));
        o.add("PayFriendName", pay.get("FriendlyName"));
        o.add("SaId", address.get("said"));
        o.add("Consignee", address.get("consignee"));
        o.add("Mobile", address.get("mobile"));
        o.add("RegionId", address.get("regionid"));
        o.add("Address", address.get("address"));
        o.add("ShipName", ship.get("SystemName"));
        o.addProperty("ProductCount", String.valueOf(count));
        o.addProperty("ProductAmount", round(amount));
        o.add("ShipFee", ship.get("Fee"));
        o.addProperty("PayCreditMoney", usedCredits);
        o.addProperty("SurplusMoney", round(total - usedCredits));
        o.addProperty("IsReview", 0);
        o.addProperty("AddTime", now());
        o.addProperty("BuyerRemark", req.str("buyerRemark"));
        JsonArray products = new JsonArray();
        for (JsonObject[] item : items) {
            JsonObject g = item[0];
            int n = item[1].get("buycount").getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("Oid", Integer.parseInt(oid));
            p.add("Pid", g.get("pid"));
            p.add("SKUGid", g.get("skugid"));
            p.add("Name", g.get("name"));
            p.add("ShowImg", g.get("showimg"));
            p.add("ShopPrice", g.get("shopprice"));
            p.addProperty("BuyCount", String.valueOf(n));
            p.addProperty("IsReview", 0);
            p.addProperty("orderstate", 0);
            products.add(p);
            g.addProperty("kcnum", g.get("kcnum").getAsInt() - n);
            store.list("carts").remove(item[1]);
        }
        o.add("products", products);
        store.list("marketOrders").add(o);
        addCredits(store, uid, -usedCredits);
        return StubServer.ok(new JsonPrimitive(oid));
    }

    // ---------------- paying ----------------

    private static JsonElement prePay(Req req, Store store) {
        JsonObject o = userOrder(store, req.str("userid"), req.str("OrderId"));
        if (o == null || o.get("OrderState").getAsInt() != 30) {
            return Req.error("该订单不能支付");
        }
        String payName = req.str("payName");
        if (payName.equals("HDT")) {
            // points pay only an order they cover whole
            if (o.get("SurplusMoney").getAsDouble() > 0) {
                return Req.error("积分不足以支付该订单");
            }
            o.addProperty("OrderState", 50);
            o.addProperty("PaySystemName", "HDT");
            o.addProperty("PayFriendName", "积分支付");
            return StubServer.ok(new JsonPrimitive(""));
        }
        JsonObject plugin = store.find("payPlugins", "SystemName", payName);
        if (plugin == null) {
            return Req.error("不支持该支付方式");
        }
        o.addProperty("PaySystemName", payName);
        o.add("PayFriendName", plugin.get("FriendlyName"));
        String osn = o.get("OSN").getAsString();
        String fee = money(o.get("SurplusMoney").getAsDouble());
        if (payName.equals("wechatpay")) {
            return StubServer.ok(weChatOrder("stub-partner", osn, Integer.toHexString(osn.hashCode()), fee));
        }
        return StubServer.ok(new JsonPrimitive(alipayOrder(osn, "商城订单" + osn, null, fee)));
    }

    /** GetOrderInfoByOid's shape: the order, its goods and its address's region names. */
    private static JsonObject fullOrder(Store store, JsonObject o) {
        JsonObject info = copy(o);
        info.remove("products");
        JsonObject[] chain = regionChain(store, o.get("RegionId").getAsString());
        JsonObject region = new JsonObject();
        region.add("ProvinceName", chain[0].get("name"));
        region.add("CityName", chain[1].get("name"));
        region.add("Name", chain[2].get("name"));
        JsonObject out = new JsonObject();
        out.add("OrderInfo", info);
        out.add("OrderProductList", o.get("products"));
        out.add("RegionInfo", region);
        return out;
    }

    // ---------------- my orders ----------------

    private static final Map<String, Integer> TAB_STATES = java.util.Collections.unmodifiableMap(new java.util.HashMap<String, Integer>() {
        {
            put("待付款", 30);
            put("待发货", 50);
            put("待收货", 110);
            put("已完成", 140);
        }
    });

    private static JsonElement myOrders(Req req, Store store) {
        Integer state = TAB_STATES.get(req.str("strOrderState"));
        List<JsonObject> out = new ArrayList<>();
        JsonArray orders = store.list("marketOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!o.get("Uid").getAsString().equals(req.str("userid"))
                    || (state != null && o.get("OrderState").getAsInt() != state)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("oid", o.get("Oid").getAsString());
            row.add("osn", o.get("OSN"));
            row.add("orderstate", o.get("OrderState"));
            row.add("paymode", o.get("PayMode"));
            row.add("isreview", o.get("IsReview"));
            row.add("shipfee", o.get("ShipFee"));
            row.addProperty("surplusmoney", money(o.get("SurplusMoney").getAsDouble()));
            row.add("productCount", o.get("ProductCount"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("products")) {
                goods.add(pick(e.getAsJsonObject(), "Name", "ShowImg", "ShopPrice", "BuyCount", "orderstate"));
            }
            row.add("orderProductList", goods);
            out.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("orderlist", page(req, out));
        return StubServer.ok(data);
    }

    // ---------------- reviews ----------------

    private static JsonElement addReview(Req req, Store store) {
        String uid = req.str("userid");
        JsonObject o = userOrder(store, uid, req.str("oid"));
        JsonObject p = o == null ? null : product(o, req.str("pid"));
        if (p == null || o.get("OrderState").getAsInt() != 140) {
            return Req.error("只能评价已完成订单的商品");
        }
        if (p.get("IsReview").getAsInt() == 1) {
            return Req.error("该商品已评价");
        }
        int star = req.num("star", 0);
        JsonObject user = store.find("users", "UserId", uid);
        int reviewId = Integer.parseInt(store.newId());
        JsonObject r = new JsonObject();
        r.addProperty("reviewid", reviewId);
        r.add("pid", p.get("Pid"));
        r.addProperty("oid", o.get("Oid").getAsString());
        r.addProperty("uid", Integer.parseInt(uid));
        r.add("nickname", user == null ? new JsonPrimitive("") : user.get("UserName"));
        r.addProperty("reviewtime", now());
        r.addProperty("star", star);
        r.addProperty("quality", star);
        r.add("buytime", o.get("AddTime"));
        r.addProperty("message", req.str("message"));
        r.addProperty("ip", "");
        r.add("HDpic", user == null ? new JsonPrimitive("") : user.get("HDpic"));
        JsonArray pics = new JsonArray();
        for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) {
            String name = f.getValue().fileName;
            pics.add("upload/mall/review/" + reviewId + "_" + f.getKey() + name.substring(Math.max(0, name.lastIndexOf('.'))));
        }
        r.add("AttachFileList", pics);
        store.list("goodsReviews").add(r);
        p.addProperty("IsReview", 1);
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("products")) {
            all &= e.getAsJsonObject().get("IsReview").getAsInt() == 1;
        }
        o.addProperty("IsReview", all ? 1 : 0);
        return StubServer.ok(new JsonPrimitive(reviewId));
    }

    // ---------------- helpers ----------------

    private static JsonObject cartRow(Store store, String uid, String pid) {
        for (JsonObject c : rows(store, "carts", "uid", uid)) {
            if (c.get("pid").getAsString().equals(pid)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject userOrder(Store store, String uid, String oid) {
        JsonObject o = store.find("marketOrders", "Oid", oid);
        return o != null && o.get("Uid").getAsString().equals(uid) ? o : null;
    }

    private static JsonObject product(JsonObject order, String pid) {
        for (JsonElement e : order.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("Pid").getAsString().equals(pid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject defaultShip(Store store) {
        for (JsonElement e : store.list("shipPlugins")) {
            if (e.getAsJsonObject().get("IsDefault").getAsBoolean()) {
                return e.getAsJsonObject();
            }
        }
        return store.list("shipPlugins").get(0).getAsJsonObject();
    }

    private static double credits(Store store, String uid) {
        JsonObject c = store.find("payCredits", "userid", uid);
        return c == null ? 0 : c.get("credits").getAsDouble();
    }

    private static void addCredits(Store store, String uid, double delta) {
        double now = credits(store, uid);
        JsonObject c = store.find("payCredits", "userid", uid);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userid", uid);
            store.list("payCredits").add(c);
        }
        c.addProperty("credits", round(now + delta));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, from.get(k));
        }
        return out;
    }
}
