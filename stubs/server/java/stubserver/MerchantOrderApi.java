/* Part of the server stand-in (see StubServer): paying merchants: merchant orders, their states, points and reviews. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.WalletApi.money;
import static stubserver.WalletApi.newestFirst;
import static stubserver.WalletApi.now;

/**
 * Orders ("merchantOrders") go 待付款 → 待确认 (paid offline, the merchant confirms) or 已确认 (paid with 恒兑券);
 * 已确认 → 退款中 on a refund request; 待付款 → 已取消 on cancel. Alipay and WeChat leave an order 待付款 until
 * their payment service reports it paid, which the stand-ins never do. A deleted order keeps its row with
 * UserDeleted. Points are "henduiQuan" rows (UserId, Money). Reviews go into MerchantApi's "merchantComments".
 */
final class MerchantOrderApi {
    private MerchantOrderApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/GetPayBussinessList", MerchantOrderApi::payMerchants);
        s.on("ClientApi/Api_SubmitOrder", MerchantOrderApi::submit);
        s.on("ClientApi/GetHenduiQuanMoney", (req, store) -> StubServer.ok(new JsonPrimitive(points(store, req.str("UserId")))));
        s.on("ClientApi/Api_PayOrder", MerchantOrderApi::pay);
        s.on("ClientApi/QueryWeiXinPayResult", (req, store) -> {
            JsonObject order = store.find("merchantOrders", "OrderId", req.str("OrderId"));
            return order == null || state(order).equals("待付款") ? Req.error("订单未支付") : StubServer.ok(null);
        });
        s.on("ClientApi/Api_GetMyOrderList", MerchantOrderApi::myOrders);
        s.on("ClientApi/CancelOrder", (req, store) -> move(store, req, "该订单不能取消", "已取消", "待付款"));
        s.on("ClientApi/ApplyDrawBackOrder", (req, store) -> {
            JsonObject order = store.find("merchantOrders", "OrderId", req.str("OrderId"));
            if (order == null || !canDrawBack(order)) {
                return Req.error("该订单不能申请退款");
            }
            order.addProperty("TuikanDesc", req.str("TuikanDesc"));
            return move(store, req, "", "退款中", "已确认");
        });
        s.on("ClientApi/DeleteOrder", (req, store) -> {
            JsonElement answer = move(store, req, "该订单不能删除", null, "已确认", "已取消", "已退款", "退款失败");
            if (answer.getAsJsonObject().get("Statues").getAsString().equals("Success")) {
                store.find("merchantOrders", "OrderId", req.str("OrderId")).addProperty("UserDeleted", true);
            }
            return answer;
        });
        s.on("ClientApi/Api_GetMyCommentList", MerchantOrderApi::myComments);
        s.on("ClientApi/Api_SubmitComment", MerchantOrderApi::comment);
    }

    private static String state(JsonObject order) {
        return order.get("OrderState").getAsString();
    }

    /** A merchant order's state against a tab of the order lists: "" all but cancelled ones, "退款" the refund states. */
    static boolean inTab(String state, String wanted) {
        return wanted.isEmpty() ? !state.equals("已取消") : wanted.equals("退款") ? state.contains("退款") : state.equals(wanted);
    }

    /** The order string the Alipay SDK takes (without body when it is null). */
    static String alipayOrder(String tradeNo, String subject, String body, String fee) {
        return "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + (body == null ? "" : "\"&body=\"" + body)
                + "\"&total_fee=\"" + fee + "\"";
    }

    /** The pay request the WeChat SDK takes, as the JSON text the app parses; appId is the one the app registers. */
    static JsonPrimitive weChatOrder(String partnerId, String tradeNo, String nonce, String fee) {
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", "YOUR_WECHAT_APP_ID");
        wx.addProperty("partnerId", partnerId);
        wx.addProperty("prepayId", "wx" + tradeNo);
        wx.addProperty("nonceStr", nonce);
        wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("sign", Integer.toHexString((tradeNo + fee).hashCode()));
        return new JsonPrimitive(wx.toString());
    }

    private static double points(Store store, String userId) {
        JsonObject row = store.find("henduiQuan", "UserId", userId);
        return row == null ? 0 : row.get("Money").getAsDouble();
    }

    /** Money paid through the platform (not cash at the shop) can be refunded once the order is confirmed. */
    private static boolean canDrawBack(JsonObject order) {
        return state(order).equals("已确认") && !order.get("TradType").getAsString().equals("线下支付");
    }

    /** Moves the order to the new state (null: keeps it) when it is in one of the given states. */
    private static JsonElement move(Store store, Req req, String refusal, String to, String... from) {
        JsonObject order = store.find("merchantOrders", "OrderId", req.str("OrderId"));
        if (order == null || !java.util.Arrays.asList(from).contains(state(order))) {
            return Req.error(refusal);
        }
        if (to != null) {
            order.addProperty("OrderState", to);
        }
        return StubServer.ok(null);
    }

    /** Merchants of the city that take bills through the app (a rebate rate above 0), filtered like the merchant list. */
    private static JsonElement payMerchants(Req req, Store store) {
        double[] at = MerchantApi.position(req.str("BaiduPostion"));
        String keyWords = req.str("KeyWords").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("merchants")) {
            JsonObject m = e.getAsJsonObject();
            boolean match = m.get("returnRate").getAsDouble() > 0
                    && (req.str("City").isEmpty() || MerchantApi.sameCity(m.get("City").getAsString(), req.str("City")))
                    && m.get("BusinessName").getAsString().contains(keyWords);
            for (String field : new String[]{"ClassType", "SecondClassType", "District"}) {
                match &= MerchantApi.matches(m, field, req.str(field));
            }
            if (match) {
                rows.add(MerchantApi.row(store, m, at, ""));
            }
        }
        MerchantApi.sort(rows, req.str("OrderType"), at);
        return StubServer.ok(MerchantApi.page(req, rows));
    }

    private static JsonElement submit(Req req, Store store) {
        if (store.find("users", "UserId", req.str("UserId")) == null) {
            return Req.error("请先登录");
        }
        if (store.find("merchants", "BusinessNo", req.str("BusinessNo")) == null) {
            return Req.error("该商家不存在");
        }
        double total = req.dbl("TradTotalPrice", 0);
        if (total <= 0) {
            return Req.error("请输入正确的消费金额");
        }
        String id = store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", id);
        order.addProperty("OrderNo", "MO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
        order.addProperty("UserId", req.str("UserId"));
        order.addProperty("BusinessNo", req.str("BusinessNo"));
        order.addProperty("TradeTime", now());
        order.addProperty("TradType", "");
        order.addProperty("TradTotalPrice", money(total));
        order.addProperty("HenduiJF", money(0));
        order.addProperty("ZFJE", money(total));
        order.addProperty("OrderState", "待付款");
        order.addProperty("TuikanDesc", "");
        order.addProperty("UserDeleted", false);
        store.list("merchantOrders").add(order);
        JsonObject o = StubServer.ok(new JsonPrimitive(id));
        o.addProperty("OrderNo", order.get("OrderNo").getAsString());
        return o;
    }

    /**
     * 线下支付 and 积分支付 settle here, taking the points used from the user's 恒兑券; 支付宝支付 and 微信支付 answer the
     * order as their SDK takes it and leave it unpaid.
     */
    private static JsonElement pay(Req req, Store store) {
        JsonObject order = store.find("merchantOrders", "OrderId", req.str("OrderId"));
        if (order == null || !state(order).equals("待付款")) {
            return Req.error("该订单不能支付");
        }
        String type = req.str("TradType");
        double total = order.get("TradTotalPrice").getAsDouble();
        double used = Boolean.parseBoolean(req.str("IsUseHenduiJF")) ? Math.min(req.dbl("HenduiJF", 0), total) : 0;
        String userId = order.get("UserId").getAsString();
        if (used > points(store, userId) + 1e-9) {
            return Req.error("恒兑券余额不足");
        }
        if (type.equals("积分支付") && used < total - 1e-9) {
            return Req.error("恒兑券不足以支付全部金额");
        }
        String orderNo = order.get("OrderNo").getAsString();
        String due = money(total - used);
        if (type.equals("支付宝支付")) {
            return StubServer.ok(new JsonPrimitive(alipayOrder(orderNo, req.str("subject"), req.str("body"), due)));
        }
        if (type.equals("微信支付")) {
            return StubServer.ok(weChatOrder(order.get("BusinessNo").getAsString(), orderNo, store.newId(), due));
        }
        if (!type.equals("线下支付") && !type.equals("积分支付")) {
            return Req.error("不支持的支付方式");
        }
        if (used > 0) {
            store.find("henduiQuan", "UserId", userId).addProperty("Money", points(store, userId) - used);
        }
        order.addProperty("TradType", type);
        order.addProperty("HenduiJF", money(used));
        order.addProperty("ZFJE", due);
        order.addProperty("OrderState", type.equals("积分支付") ? "已确认" : "待确认");
        return StubServer.ok(null);
    }

    /** The user's orders in a state ("" all, "退款" the refund states), newest first, within the dates if given. */
    private static JsonElement myOrders(Req req, Store store) {
        String wanted = req.str("state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(store, req.str("UserId"))) {
            if (inTab(state(order), wanted)
                    && BusinessApi.inRange(order.get("TradeTime").getAsString(), req.str("startTime"), req.str("endTime"))) {
                rows.add(orderRow(store, order));
            }
        }
        rows.sort(newestFirst("TradeTime"));
        return StubServer.ok(MerchantApi.page(req, rows));
    }

    private static List<JsonObject> ordersOf(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("merchantOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("UserId").getAsString().equals(userId) && !order.get("UserDeleted").getAsBoolean()) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** An order as the app's NewConsumeOrderListItem reads it. */
    private static JsonObject orderRow(Store store, JsonObject order) {
        JsonObject r = MerchantApi.copy(order);
        JsonObject m = store.find("merchants", "BusinessNo", order.get("BusinessNo").getAsString());
        r.add("BusinessName", m.get("BusinessName"));
        r.add("icon", m.get("icon"));
        r.addProperty("CanCancel", state(order).equals("待付款"));
        r.addProperty("CanDrawBack", canDrawBack(order));
        return r;
    }

    /** 未评论: the user's confirmed orders without a review; 已评论: the user's reviews; both with the two counts. */
    private static JsonElement myComments(Req req, Store store) {
        String userId = req.str("UserID");
        List<JsonObject> notCommented = new ArrayList<>();
        for (JsonObject order : ordersOf(store, userId)) {
            if (state(order).equals("已确认") && store.find("merchantComments", "OrderId", order.get("OrderId").getAsString()) == null) {
                notCommented.add(orderRow(store, order));
            }
        }
        List<JsonObject> commented = new ArrayList<>();
        for (JsonElement e : store.list("merchantComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("CreatePersonID").getAsString().equals(userId)) {
                JsonObject r = MerchantApi.copy(c);
                r.add("BusinessName", store.find("merchants", "BusinessNo", c.get("BusinessNo").getAsString()).get("BusinessName"));
                commented.add(r);
            }
        }
        commented.sort(newestFirst("CreateTime"));
        JsonObject o = StubServer.ok(MerchantApi.page(req, req.str("OrderState").equals("已评论") ? commented : notCommented));
        o.addProperty("HasCommentCount", String.valueOf(commented.size()));
        o.addProperty("NotCommentCount", String.valueOf(notCommented.size()));
        return o;
    }

    /** A review of a confirmed order of the user's, once an order; pictures are kept under /Upload/comment/. */
    private static JsonElement comment(Req req, Store store) {
        JsonObject order = store.find("merchantOrders", "OrderId", req.str("orderid"));
        JsonObject user = store.find("users", "UserId", req.str("UserID"));
        if (order == null || user == null || !order.get("UserId").getAsString().equals(req.str("UserID")) || !state(order).equals("已确认")) {
            return Req.error("该订单不能评价");
        }
        if (store.find("merchantComments", "OrderId", req.str("orderid")) != null) {
            return Req.error("该订单已评价");
        }
        String id = "C" + store.newId();
        JsonArray pictures = new JsonArray();
        for (Req.Upload upload : req.files.values()) {
            String name = upload.fileName.toLowerCase(Locale.ROOT);
            pictures.add("/Upload/comment/" + id + "_" + (pictures.size() + 1) + (name.endsWith(".png") ? ".png" : ".jpg"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("CommentId", id);
        c.add("OrderId", order.get("OrderId"));
        c.add("OrderNo", order.get("OrderNo"));
        c.add("BusinessNo", order.get("BusinessNo"));
        c.addProperty("CommentContent", req.str("CommentContent"));
        c.addProperty("CommentLevel", (int) Math.round(req.dbl("CommentLevel", 0)));
        c.add("AttachFileList", pictures);
        c.add("Commenter", user.get("TelPhone"));
        c.addProperty("CreateTime", now());
        c.add("CreatePersonID", user.get("UserId"));
        c.addProperty("IsAnonymous", Boolean.parseBoolean(req.str("IsAnonymous")));
        c.add("HDpic", user.get("HDpic"));
        store.list("merchantComments").add(c);
        return StubServer.ok(null);
    }
}
