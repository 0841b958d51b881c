/* Part of the server stand-in (see StubServer): the merchant side: applications, profiles, goods, orders, reports, marketing, red packages and wallet. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.MerchantApi.copy;
import static stubserver.MerchantOrderApi.alipayOrder;
import static stubserver.WalletApi.money;
import static stubserver.WalletApi.newestFirst;
import static stubserver.WalletApi.now;
import static stubserver.WalletApi.round;
import static stubserver.WalletApi.rows;

final class BusinessApi {
    private BusinessApi() {
    }

    static void register(StubServer s) {
        centreApplicationsAndGoods(s);
        ordersReportsAndWallet(s);
    }

    // ---------------- the merchant centre, becoming a merchant, the profile, goods ----------------

    private static void centreApplicationsAndGoods(StubServer s) {
        s.on("BussinessApi/HomeReport", BusinessApi::homeReport);
        s.on("ClientApi/PayRzInfo", BusinessApi::payCertFee);
        s.on("ClientApi/GerenBusinessRegister", (req, store) -> apply(req, store, "个人",
                new String[]{"BusinessName", "Type", "cType", "Province", "City", "Area", "applyPhone", "applyName", "applySFZH"},
                new String[]{"FileUploaddpfzr", "FileUploadicon"}));
        s.on("ClientApi/QiyeBusinessRegister", (req, store) -> apply(req, store, "企业",
                new String[]{"BusinessName", "Type", "cType", "Province", "City", "Area", "applyPhone", "applyName", "applySFZH",
                        "QYname", "legalName", "legalCard"},
                new String[]{"FileUploadyyzz", "FileUploaddpfzr", "FileUploadicon"}));
        s.on("ClientApi/BusinessRegister", (req, store) -> apply(req, store, "商家",
                new String[]{"BusinessName", "BusinessSName", "Type", "cType", "Province", "City", "Area", "Address", "applyPhone"},
                new String[]{"FileUploadyyzz", "FileUploadfddbr", "FileUploadfddbr_fm"}));
        s.on("BussinessApi/GetBussinessInfo", BusinessApi::profile);
        s.on("BussinessApi/GetMyProductList", BusinessApi::myGoods);
        s.on("BussinessApi/Api_GetproductBrandList", (req, store) -> StubServer.ok(store.list("productBrands")));
        s.on("BussinessApi/Api_GetproductClass", (req, store) -> StubServer.ok(store.list("productTypes")));
        s.on("ShopApi/AddProduct", BusinessApi::addGoods);
        s.on("ShopApi/EditProduct", BusinessApi::editGoods);
        s.on("ShopApi/DelProduct", (req, store) -> {
            JsonObject goods = store.find("businessGoods", "pid", req.str("pid"));
            if (goods == null) {
                return Req.error("该商品不存在");
            }
            store.list("businessGoods").remove(goods);
            return StubServer.ok(new JsonPrimitive(req.str("pid")));
        });
    }

    /** The user's merchant number: "" none, "0" under review, else approved. */
    private static String businessNo(JsonObject user) {
        return user.has("BussinessNo") ? user.get("BussinessNo").getAsString() : "";
    }

    /** One day's confirmed orders of a merchant (merchant-orders.json): their count and sum, and its current rate. */
    private static JsonElement homeReport(Req req, Store store) {
        String day = req.str("dayTime").trim();
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Req.error("日期格式不正确");
        }
        String no = req.str("businessno");
        int count = 0;
        double total = 0;
        for (JsonElement e : store.list("merchantOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("BusinessNo").getAsString().equals(no) && o.get("TradeTime").getAsString().startsWith(day)
                    && o.get("OrderState").getAsString().equals("已确认")) {
                count++;
                total += o.get("TradTotalPrice").getAsDouble();
            }
        }
        JsonObject merchant = store.find("merchants", "BusinessNo", no);
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", String.valueOf(count));
        data.addProperty("totalPrice", money(total));
        data.addProperty("rate", merchant == null ? "0" : merchant.get("returnRate").getAsString());
        return StubServer.ok(data);
    }

    /** Opens a certification-fee payment (due until the payment service reports it) and answers its Alipay order string. */
    private static JsonElement payCertFee(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null) {
            return Req.error("请先登录");
        }
        if (user.has("rzksfyf") && user.get("rzksfyf").getAsBoolean()) {
            return Req.error("认证费已支付");
        }
        double fee = store.object("homeSettings").get("yfrzfy").getAsDouble();
        if (Math.abs(req.dbl("amount", -1) - fee) > 0.001) {
            return Req.error("认证费金额不正确");
        }
        JsonObject row = new JsonObject();
        row.addProperty("OutTradeNo", "RZ" + store.newId());
        row.addProperty("UserId", req.str("userid"));
        row.addProperty("Amount", money(fee));
        row.addProperty("State", "待支付");
        store.list("certFees").add(row);
        JsonObject o = StubServer.ok(null);
        o.addProperty("sign", alipayOrder(row.get("OutTradeNo").getAsString(), "商家认证费", null, money(fee)));
        return o;
    }

    /** A merchant application: the named fields and documents are required; the user is then under review ("0"). */
    private static JsonElement apply(Req req, Store store, String kind, String[] fields, String[] files) {
        JsonObject user = store.find("users", "UserId", req.str("UserId"));
        if (user == null) {
            return Req.error("请先登录");
        }
        if (businessNo(user).equals("0")) {
            return Req.error("您的商户信息正在审核中");
        }
        if (!businessNo(user).isEmpty()) {
            return Req.error("您已经是商户");
        }
        for (String field : fields) {
            if (req.str(field).trim().isEmpty()) {
                return Req.error("请填写完整");
            }
        }
        for (String file : files) {
            if (!req.files.containsKey(file)) {
                return Req.error("请上传证件照片");
            }
        }
        JsonObject row = new JsonObject();
        String id = store.newId();
        row.addProperty("Id", id);
        row.addProperty("Kind", kind);
        row.addProperty("State", "0");
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            row.addProperty(e.getKey(), e.getValue());
        }
        JsonObject pictures = new JsonObject();
        for (String key : req.files.keySet()) {
            pictures.addProperty(key, "/Upload/rz/" + id + "_" + key + ".jpg");
        }
        row.add("Pictures", pictures);
        store.list("businessApplications").add(row);
        user.addProperty("BussinessNo", "0");
        return StubServer.ok(new JsonPrimitive(id));
    }

    /** The approved merchant's shop (merchants.json) with its merchant profile. */
    private static JsonElement profile(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("UserId"));
        if (user == null) {
            return Req.error("请先登录");
        }
        String no = businessNo(user);
        if (no.isEmpty()) {
            return Req.error("您还不是商户");
        }
        if (no.equals("0")) {
            return Req.error("您的商户信息正在审核中");
        }
        JsonObject merchant = store.find("merchants", "BusinessNo", no);
        JsonObject profile = store.find("merchantProfiles", "BusinessNo", no);
        if (merchant == null || profile == null) {
            return Req.error("商户信息不存在");
        }
        JsonObject data = copy(merchant);
        for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return StubServer.ok(data);
    }

    /** The user's merchant's goods, newest first, a page at a time. */
    private static JsonElement myGoods(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null) {
            return Req.error("请先登录");
        }
        List<JsonObject> rows = rows(store, "businessGoods", "BusinessNo", businessNo(user));
        rows.sort((a, b) -> Integer.compare(b.get("pid").getAsInt(), a.get("pid").getAsInt()));
        return StubServer.ok(MerchantApi.page(req, rows));
    }

    /** Checks the goods fields AddProduct and EditProduct share and writes them into the row; null when they are fine. */
    private static JsonObject checkAndFill(Req req, Store store, String businessNo, JsonObject goods) {
        String name = req.str("itemName").trim();
        String sn = req.str("itemSN").trim();
        if (name.isEmpty() || sn.isEmpty()) {
            return Req.error("请填写商品名称和编号");
        }
        double market = req.dbl("marketprice", -1);
        double shop = req.dbl("shopprice", -1);
        if (market < 0 || shop < 0) {
            return Req.error("价格格式不正确");
        }
        int num = req.num("itemNum", -1);
        if (num < 0) {
            return Req.error("库存数量不正确");
        }
        if (store.find("productBrands", "brandid", req.str("brandid")) == null) {
            return Req.error("该品牌不存在");
        }
        for (JsonElement e : store.list("businessGoods")) {
            JsonObject other = e.getAsJsonObject();
            if (!other.get("pid").getAsString().equals(goods.get("pid").getAsString()) && other.get("BusinessNo").getAsString().equals(businessNo) && other.get("psn").getAsString().equals(sn)) {
                return Req.error("商品编号已存在");
            }
        }
        goods.addProperty("psn", sn);
        goods.addProperty("name", name);
        goods.addProperty("state", req.str("itemState").equals("0") ? 0 : 1);
        goods.addProperty("marketprice", money(market));
        goods.addProperty("shopprice", money(shop));
        goods.addProperty("kcnum", String.valueOf(num));
        goods.addProperty("brandid", Integer.parseInt(req.str("brandid").trim()));
        return null;
    }

    private static JsonElement addGoods(Req req, Store store) {
        JsonObject user = store.find("users", "UserId", req.str("userid"));
        if (user == null || businessNo(user).isEmpty() || businessNo(user).equals("0")) {
            return Req.error("您还不是商家，不能发布商品");
        }
        if (store.find("productTypes", "cateid", req.str("cateid")) == null) {
            return Req.error("该商品类别不存在");
        }
        if (!req.files.containsKey("itemMainImage")) {
            return Req.error("请添加主图");
        }
        JsonObject goods = new JsonObject();
        int pid = Integer.parseInt(store.newId());
        goods.addProperty("pid", pid);
        goods.addProperty("BusinessNo", businessNo(user));
        JsonObject error = checkAndFill(req, store, businessNo(user), goods);
        if (error != null) {
            return error;
        }
        goods.addProperty("cateid", req.str("cateid"));
        goods.addProperty("description", req.str("itemDescContet"));
        goods.addProperty("showimg", "/Upload/product/" + pid + "_main.jpg");
        JsonArray pictures = new JsonArray();
        for (String key : req.files.keySet()) {
            if (!key.equals("itemMainImage")) {
                pictures.add("/Upload/product/" + pid + "_" + key + ".jpg");
            }
        }
        goods.add("pics", pictures);
        store.list("businessGoods").add(goods);
        return StubServer.ok(new JsonPrimitive(pid));
    }

    private static JsonElement editGoods(Req req, Store store) {
        JsonObject goods = store.find("businessGoods", "pid", req.str("pid"));
        if (goods == null) {
            return Req.error("该商品不存在");
        }
        JsonObject edited = copy(goods);
        JsonObject error = checkAndFill(req, store, goods.get("BusinessNo").getAsString(), edited);
        if (error != null) {
            return error;
        }
        for (Map.Entry<String, JsonElement> e : edited.entrySet()) {
            goods.add(e.getKey(), e.getValue());
        }
        return StubServer.ok(new JsonPrimitive(req.str("pid")));
    }

    // ---------------- orders, reports, marketing, red packages, QR code, wallet, merchant login ----------------
    // A merchant's figures come from the consumers' merchant orders ("merchantOrders"): the kept orders (已确认, 退款中,
    // 退款失败) make its turnover; 线下支付 is cash taken at the shop, the rest (ZFJE online, HenduiJF points) is
    // collected by the platform for it. Each kept order costs the merchant its rebate rate (运营使用); a refund it agrees to
    // (已退款) returns what the consumer paid through the platform (退单使用). The balance is its paid recharges
    // ("merchantRecharges") and the platform-collected money, less the rebates, the red packets it sent (WalletApi's
    // "redPackets") and the withdrawals that did not fail ("merchantWithdrawals"). Phones are in "merchantAccounts",
    // rebate-rate change requests in "rateChanges".

    private static final String[] KEPT = {"已确认", "退款中", "退款失败"};

    private static void ordersReportsAndWallet(StubServer s) {
        s.on("BussinessApi/orderManage", (req, store) -> {
            String wanted = req.str("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersIn(store, req.str("businessno"), req.str("startTime"), req.str("endTime"))) {
                if (MerchantOrderApi.inTab(o.get("OrderState").getAsString(), wanted)) {
                    rows.add(orderRow(store, o));
                }
            }
            return StubServer.ok(MerchantApi.page(req, rows));
        });
        s.on("BussinessApi/SureOrder", (req, store) -> moveOrder(store, req.str("OrderId"), "待确认", "已确认", "该订单不能确认"));
        s.on("BussinessApi/DrawBackOrder", (req, store) -> {
            JsonObject order = store.find("merchantOrders", "OrderId", req.str("OrderId"));
            JsonElement answer = moveOrder(store, req.str("OrderId"), "退款中", "已退款", "该订单不在退款中");
            if (answer.getAsJsonObject().get("Statues").getAsString().equals("Success")) {
                double points = order.get("HenduiJF").getAsDouble();
                JsonObject quan = store.find("henduiQuan", "UserId", order.get("UserId").getAsString());
                if (points > 0 && quan != null) {
                    quan.addProperty("Money", quan.get("Money").getAsDouble() + points);
                }
                order.addProperty("DrawBackTime", now());
            }
            return answer;
        });
        s.on("BussinessApi/JuJueDrawBackOrder", (req, store) -> {
            if (req.str("JuJueDesc").trim().isEmpty()) {
                return Req.error("请输入拒绝退款的原因");
            }
            JsonElement answer = moveOrder(store, req.str("OrderId"), "退款中", "退款失败", "该订单不在退款中");
            if (answer.getAsJsonObject().get("Statues").getAsString().equals("Success")) {
                store.find("merchantOrders", "OrderId", req.str("OrderId")).addProperty("JuJueDesc", req.str("JuJueDesc"));
            }
            return answer;
        });
        s.on("BussinessApi/ReportSummarye", (req, store) -> {
            List<JsonObject> kept = kept(store, req.str("businessno"), req.str("startTime"), req.str("endTime"));
            JsonObject data = new JsonObject();
            data.addProperty("totalNum", String.valueOf(kept.size()));
            data.addProperty("totalPrice", money(sum(kept, "TradTotalPrice", null)));
            data.addProperty("xianxiaPrice", money(sum(kept, "ZFJE", true)));
            data.addProperty("xianshangPrice", money(sum(kept, "ZFJE", false)));
            data.addProperty("henduiPrice", money(sum(kept, "HenduiJF", null)));
            return StubServer.ok(data);
        });
        s.on("BussinessApi/reportDetail", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : kept(store, req.str("businessno"), req.str("startTime"), req.str("endTime"))) {
                rows.add(orderRow(store, o));
            }
            return StubServer.ok(MerchantApi.page(req, rows));
        });
        s.on("BussinessApi/marketManage", BusinessApi::memberSpending);
        s.on("BussinessApi/GetMyClientList", (req, store) -> {
            java.util.TreeMap<Integer, JsonObject> clients = new java.util.TreeMap<>();
            for (JsonObject o : ordersIn(store, req.str("BusinessNo"), "", "")) {
                JsonObject user = store.find("users", "UserId", o.get("UserId").getAsString());
                JsonObject row = new JsonObject();
                row.add("Id", user.get("UserId"));
                clients.put(user.get("UserId").getAsInt(), withConsumer(row, user));
            }
            return StubServer.ok(MerchantApi.page(req, new ArrayList<>(clients.values())));
        });
        s.on("BussinessApi/LoadOldRate", (req, store) -> {
            JsonObject merchant = merchantOfUser(store, req.str("UserId"));
            return merchant == null ? Req.error("您还不是商户") : StubServer.ok(merchant.get("returnRate"));
        });
        s.on("BussinessApi/ApplyReturnRateChange", BusinessApi::applyRateChange);
        s.on("BussinessApi/GetMyRestMoney", (req, store) -> StubServer.ok(new JsonPrimitive(round(balance(store, req.str("businessNo"))))));
        s.on("BussinessApi/SendRedPage", BusinessApi::sendRedPacket);
        s.on("BussinessApi/GetRedPageList", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("redPackets")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("BussinessNo").getAsString().equals(req.str("BusinessNo"))
                        && inRange(p.get("pointTime").getAsString(), req.str("pointStartTime"), req.str("pointEndTime"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("hashit", p.getAsJsonArray("grabs").size());
                    row.add("points", p.get("points"));
                    row.add("pointTime", p.get("pointTime"));
                    row.add("Mark", p.get("Mark"));
                    row.add("totalcount", p.get("totalcount"));
                    row.addProperty("State", p.get("IsQuanGuo").getAsBoolean() ? "全国红包" : "区域红包");
                    rows.add(row);
                }
            }
            rows.sort(newestFirst("pointTime"));
            return StubServer.ok(MerchantApi.page(req, rows));
        });
        s.on("BussinessApi/getEwmBybusinessnumber", (req, store) -> {
            if (store.find("merchants", "BusinessNo", req.str("businessno")) == null) {
                return Req.error("该商户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("ewm", "Upload/ewm/shop_" + req.str("businessno") + ".png");
            return StubServer.ok(data);
        });
        s.on("BussinessApi/GetBusinessMoneyUseInfoTotal_V2", (req, store) -> StubServer.ok(moneyTotals(store, req.str("businessno"))));
        s.on("BussinessApi/GetBusinessMoneyUseInfoTotal", (req, store) -> StubServer.ok(moneyTotals(store, req.str("businessno"))));
        s.on("BussinessApi/GetBusinessMoneyUseInfo", BusinessApi::moneyUses);
        s.on("BussinessApi/GetBusinessOrderList", (req, store) -> {
            List<JsonObject> kept = kept(store, req.str("businessno"), req.str("BeginDateTime"), req.str("EndDateTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : kept) {
                JsonObject row = new JsonObject();
                row.add("OrderId", o.get("OrderId"));
                row.add("OrderNo", o.get("OrderNo"));
                row.add("TradTime", o.get("TradeTime"));
                row.add("OrderState", o.get("OrderState"));
                row.addProperty("DDJE", o.get("TradTotalPrice").getAsDouble());
                boolean cash = o.get("TradType").getAsString().equals("线下支付");
                row.addProperty("XJSY", cash ? o.get("ZFJE").getAsDouble() : 0);
                row.addProperty("XSSY", cash ? 0 : o.get("ZFJE").getAsDouble());
                row.addProperty("JFSY", o.get("HenduiJF").getAsDouble());
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("XJSY", round(sum(kept, "ZFJE", true)));
            data.addProperty("XSSY", round(sum(kept, "ZFJE", false)));
            data.addProperty("JFSY", round(sum(kept, "HenduiJF", null)));
            data.add("orderlist", MerchantApi.page(req, rows));
            return StubServer.ok(data);
        });
        s.on("BussinessApi/SubmitRechargeOrder", (req, store) -> {
            JsonObject merchant = merchantOfUser(store, req.str("UserId"));
            double amount = req.dbl("amount", 0);
            if (merchant == null || amount <= 0) {
                return Req.error(merchant == null ? "您还不是商户" : "充值金额必须大于0");
            }
            JsonObject r = new JsonObject();
            r.addProperty("recharge_no", "CZ" + store.newId());
            r.addProperty("UserId", req.str("UserId"));
            r.add("BusinessNo", merchant.get("BusinessNo"));
            r.addProperty("amount", money(amount));
            r.addProperty("Paid", false);
            r.addProperty("create_time", now());
            r.addProperty("complete_time", "");
            store.list("merchantRecharges").add(r);
            JsonObject data = new JsonObject();
            data.add("recharge_no", r.get("recharge_no"));
            return StubServer.ok(data);
        });
        s.on("BussinessApi/PayRechargeOrder", (req, store) -> {
            JsonObject r = store.find("merchantRecharges", "recharge_no", req.str("orderno"));
            if (r == null || r.get("Paid").getAsBoolean()) {
                return Req.error("该充值订单不能支付");
            }
            JsonObject o = StubServer.ok(null);
            o.addProperty("sign", "out_trade_no=\"" + r.get("recharge_no").getAsString() + "\"&subject=\"商户充值\"&total_fee=\""
                    + r.get("amount").getAsString() + "\"");
            return o;
        });
        s.on("BussinessApi/GetRechargeOrderList", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("merchantRecharges")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("UserId").getAsString().equals(req.str("userid")) && r.get("Paid").getAsBoolean()) {
                    rows.add(r);
                }
            }
            rows.sort(newestFirst("complete_time"));
            JsonObject data = new JsonObject();
            data.add("rechargelist", MerchantApi.page(req, rows));
            return StubServer.ok(data);
        });
        s.on("BussinessApi/GetTelBybusinessNo", (req, store) -> {
            JsonObject account = store.find("merchantAccounts", "BusinessNo", req.str("businessno"));
            return StubServer.ok(account == null ? new JsonPrimitive("") : account.get("Tel"));
        });
        s.on("BussinessApi/SetTelBybusinessNo", (req, store) -> {
            if (store.find("merchants", "BusinessNo", req.str("businessno")) == null || !req.str("tel").matches("1\\d{10}")) {
                return Req.error("手机号格式不正确");
            }
            JsonObject account = store.find("merchantAccounts", "BusinessNo", req.str("businessno"));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("BusinessNo", req.str("businessno"));
                store.list("merchantAccounts").add(account);
            }
            account.addProperty("Tel", req.str("tel"));
            return StubServer.ok(null);
        });
        s.on("BussinessApi/WithDrawMoney", BusinessApi::withdraw);
        s.on("BussinessApi/UserLogin", (req, store) -> {
            JsonObject user = store.find("users", "UserName", req.str("UserName"));
            if (user == null || !user.get("Password").getAsString().equals(req.str("Password"))) {
                return Req.error("用户名或密码错误");
            }
            JsonObject merchant = merchantOfUser(store, user.get("UserId").getAsString());
            if (merchant == null) {
                return Req.error("该账号不是商户");
            }
            JsonObject o = StubServer.ok(null);
            o.add("RealName", user.get("RealName"));
            o.add("UserId", user.get("UserId"));
            o.add("UserName", user.get("UserName"));
            o.add("BussinessName", merchant.get("BusinessName"));
            o.add("BussinessNo", merchant.get("BusinessNo"));
            return o;
        });
        s.on("BussinessApi/changePwd", (req, store) -> {
            JsonObject user = store.find("users", "UserId", req.str("UserId"));
            if (user == null || !user.get("Password").getAsString().equals(req.str("oldPwd"))) {
                return Req.error("当前密码不正确");
            }
            if (req.str("newPwd").length() < 6) {
                return Req.error("新密码至少6位");
            }
            user.addProperty("Password", req.str("newPwd"));
            return StubServer.ok(null);
        });
    }

    /** Whether the time's day lies within the dates (either may be empty). */
    static boolean inRange(String time, String start, String end) {
        String day = time.substring(0, 10);
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The merchant's orders traded within the dates (either may be empty), newest first. */
    private static List<JsonObject> ordersIn(Store store, String businessNo, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("merchantOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("BusinessNo").getAsString().equals(businessNo) && inRange(o.get("TradeTime").getAsString(), start, end)) {
                rows.add(o);
            }
        }
        rows.sort(newestFirst("TradeTime"));
        return rows;
    }

    private static List<JsonObject> kept(Store store, String businessNo, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ordersIn(store, businessNo, start, end)) {
            if (java.util.Arrays.asList(KEPT).contains(o.get("OrderState").getAsString())) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The field summed over the orders; cash true: only 线下支付 ones, false: only the others, null: all. */
    private static double sum(List<JsonObject> orders, String field, Boolean cash) {
        double total = 0;
        for (JsonObject o : orders) {
            if (cash == null || cash == o.get("TradType").getAsString().equals("线下支付")) {
                total += o.get(field).getAsDouble();
            }
        }
        return total;
    }

    /** An order with its consumer, as OrderListItem and BaoBiaoMingXiListItem read it. */
    private static JsonObject orderRow(Store store, JsonObject order) {
        return withConsumer(copy(order), store.find("users", "UserId", order.get("UserId").getAsString()));
    }

    /** The consumer's phone, real name and head picture, as the merchant's lists show them. */
    private static JsonObject withConsumer(JsonObject row, JsonObject user) {
        row.add("Name", user.get("TelPhone"));
        row.add("MyName", user.get("RealName"));
        row.add("tximg", user.get("HDpic"));
        return row;
    }

    private static JsonElement moveOrder(Store store, String orderId, String from, String to, String refusal) {
        JsonObject order = store.find("merchantOrders", "OrderId", orderId);
        if (order == null || !order.get("OrderState").getAsString().equals(from)) {
            return Req.error(refusal);
        }
        order.addProperty("OrderState", to);
        return StubServer.ok(null);
    }

    private static JsonObject merchantOfUser(Store store, String userId) {
        JsonObject user = store.find("users", "UserId", userId);
        // A user registered through the app has no merchant number at all: a non-merchant, as one with an empty number.
        return user == null || !user.has("BussinessNo") ? null
                : store.find("merchants", "BusinessNo", user.get("BussinessNo").getAsString());
    }

    /** Per consumer within the dates: the kept orders' count and sum; type 0 the regulars (two or more), 1 the others. */
    private static JsonElement memberSpending(Req req, Store store) {
        Map<String, JsonObject> byUser = new java.util.LinkedHashMap<>();
        for (JsonObject o : kept(store, req.str("businessno"), req.str("startTime"), req.str("endTime"))) {
            JsonObject row = byUser.get(o.get("UserId").getAsString());
            if (row == null) {
                JsonObject user = store.find("users", "UserId", o.get("UserId").getAsString());
                row = withConsumer(new JsonObject(), user);
                row.addProperty("xfnum", 0);
                row.addProperty("xfje", 0.0);
                byUser.put(o.get("UserId").getAsString(), row);
            }
            row.addProperty("xfnum", row.get("xfnum").getAsInt() + 1);
            row.addProperty("xfje", row.get("xfje").getAsDouble() + o.get("TradTotalPrice").getAsDouble());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : byUser.values()) {
            if ((row.get("xfnum").getAsInt() >= 2) == req.str("type").equals("0")) {
                row.addProperty("xfnum", String.valueOf(row.get("xfnum").getAsInt()));
                row.addProperty("xfje", money(row.get("xfje").getAsDouble()));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Double.compare(b.get("xfje").getAsDouble(), a.get("xfje").getAsDouble()));
        return StubServer.ok(MerchantApi.page(req, rows));
    }

    private static JsonElement applyRateChange(Req req, Store store) {
        JsonObject merchant = merchantOfUser(store, req.str("UserId"));
        double rate = req.dbl("NewReturnRate", -1);
        if (merchant == null) {
            return Req.error("您还不是商户");
        }
        if (rate <= 0 || rate >= 100) {
            return Req.error("返利率必须大于0且小于100");
        }
        for (JsonElement e : store.list("rateChanges")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("BusinessNo").getAsString().equals(merchant.get("BusinessNo").getAsString()) && c.get("State").getAsString().equals("待审核")) {
                return Req.error("您已有待审核的返利修改申请");
            }
        }
        JsonObject c = new JsonObject();
        c.add("BusinessNo", merchant.get("BusinessNo"));
        c.add("OldReturnRate", merchant.get("returnRate"));
        c.addProperty("NewReturnRate", req.str("NewReturnRate").trim());
        c.addProperty("State", "待审核");
        c.addProperty("CreateTime", now());
        store.list("rateChanges").add(c);
        return StubServer.ok(null);
    }

    /** The rebate each kept order cost the merchant, at its rebate rate. */
    private static double rebate(Store store, JsonObject order) {
        JsonObject merchant = store.find("merchants", "BusinessNo", order.get("BusinessNo").getAsString());
        return round(order.get("TradTotalPrice").getAsDouble() * merchant.get("returnRate").getAsDouble() / 100);
    }

    private static JsonObject moneyTotals(Store store, String businessNo) {
        List<JsonObject> kept = kept(store, businessNo, "", "");
        double recharged = 0;
        for (JsonObject r : rows(store, "merchantRecharges", "BusinessNo", businessNo)) {
            recharged += r.get("Paid").getAsBoolean() ? r.get("amount").getAsDouble() : 0;
        }
        double rebates = 0;
        for (JsonObject o : kept) {
            rebates += rebate(store, o);
        }
        double refunds = 0;
        for (JsonObject o : ordersIn(store, businessNo, "", "")) {
            if (o.get("OrderState").getAsString().equals("已退款")) {
                refunds += o.get("HenduiJF").getAsDouble() + o.get("ZFJE").getAsDouble();
            }
        }
        double withdrawn = 0;
        for (JsonObject w : rows(store, "merchantWithdrawals", "businessno", businessNo)) {
            withdrawn += w.get("DealStatues").getAsString().equals("提现失败") ? 0 : w.get("WithdrawPoint").getAsDouble();
        }
        double redPackets = 0;
        for (JsonObject p : rows(store, "redPackets", "BussinessNo", businessNo)) {
            redPackets += p.get("points").getAsDouble();
        }
        double cash = sum(kept, "ZFJE", true);
        double online = sum(kept, "ZFJE", false);
        double points = sum(kept, "HenduiJF", null);
        double balance = round(recharged + online + points - rebates - redPackets - withdrawn);
        JsonObject t = new JsonObject();
        t.addProperty("businessno", businessNo);
        t.addProperty("Myaccount", balance);
        t.addProperty("ketixian", balance);
        t.addProperty("ZLS", round(sum(kept, "TradTotalPrice", null)));
        t.addProperty("XJSY", round(cash));
        t.addProperty("XSSY", round(online));
        t.addProperty("JFSY", round(points));
        t.addProperty("DDZSR", round(cash + online + points));
        t.addProperty("ordertotal", round(cash + online + points));
        t.addProperty("TUIDAN", round(refunds));
        t.addProperty("tuidantotal", round(refunds));
        t.addProperty("yunyingtotal", round(rebates));
        t.addProperty("zhuanchutotal", round(withdrawn));
        t.addProperty("chongzhitotal", round(recharged));
        return t;
    }

    private static double balance(Store store, String businessNo) {
        return moneyTotals(store, businessNo).get("Myaccount").getAsDouble();
    }

    /** 余额转出: the withdrawals; 运营使用: each kept order's rebate; 退单使用: each refund agreed to; newest first. */
    private static JsonElement moneyUses(Req req, Store store) {
        String no = req.str("businessno");
        String type = req.str("Type");
        List<JsonObject> rows = new ArrayList<>();
        if (type.equals("余额转出")) {
            for (JsonObject w : rows(store, "merchantWithdrawals", "businessno", no)) {
                JsonObject row = copy(w);
                row.add("businessname", store.find("merchants", "BusinessNo", no).get("BusinessName"));
                rows.add(row);
            }
            rows.sort(newestFirst("CrteateDate"));
            return StubServer.ok(MerchantApi.page(req, rows));
        }
        if (!type.equals("运营使用") && !type.equals("退单使用")) {
            return Req.error("不支持的类型");
        }
        for (JsonObject o : type.equals("运营使用") ? kept(store, no, "", "") : ordersIn(store, no, "", "")) {
            if (type.equals("退单使用") && !o.get("OrderState").getAsString().equals("已退款")) {
                continue;
            }
            boolean fee = type.equals("运营使用");
            JsonObject row = new JsonObject();
            row.addProperty("Id", type + o.get("OrderId").getAsString());
            row.addProperty("businessNo", no);
            row.add("OrderId", o.get("OrderId"));
            row.add("orderno", o.get("OrderNo"));
            row.addProperty("EnumType", type);
            row.addProperty("DealStatues", "成功");
            row.addProperty("AccountChange", fee ? rebate(store, o) : o.get("HenduiJF").getAsDouble() + o.get("ZFJE").getAsDouble());
            row.add("ChangeTime", fee || !o.has("DrawBackTime") ? o.get("TradeTime") : o.get("DrawBackTime"));
            row.addProperty("remark", fee ? "订单返利" : "订单退款");
            rows.add(row);
        }
        rows.sort(newestFirst("ChangeTime"));
        return StubServer.ok(MerchantApi.page(req, rows));
    }

    /** Sent from the balance: split into fenshu shares (a cent each at least), nationwide or for the merchant's city. */
    private static JsonElement sendRedPacket(Req req, Store store) {
        JsonObject merchant = store.find("merchants", "BusinessNo", req.str("businessNo"));
        double money = req.dbl("totalmoney", 0);
        int count = req.num("fenshu", 0);
        if (merchant == null) {
            return Req.error("该商户不存在");
        }
        if (money <= 0 || count <= 0 || money / count < 0.01) {
            return Req.error("红包金额和份数必须大于0，每份至少0.01元");
        }
        if (round(money) > balance(store, req.str("businessNo"))) {
            return Req.error("余额不足");
        }
        JsonObject p = new JsonObject();
        p.addProperty("Id", "R" + store.newId());
        p.add("BussinessNo", merchant.get("BusinessNo"));
        p.add("SenderName", merchant.get("BusinessName"));
        p.add("Headpic", merchant.get("icon"));
        p.add("City", merchant.get("City"));
        p.addProperty("IsQuanGuo", Boolean.parseBoolean(req.str("IsQuanGuo")));
        p.addProperty("points", round(money));
        p.addProperty("totalcount", count);
        p.addProperty("pointTime", now());
        p.addProperty("Mark", "恭喜发财");
        p.add("grabs", new JsonArray());
        store.list("redPackets").add(p);
        return StubServer.ok(null);
    }

    private static JsonElement withdraw(Req req, Store store) {
        String no = req.str("businessno");
        JsonObject merchant = store.find("merchants", "BusinessNo", no);
        double amount = req.dbl("tradmoney", 0);
        if (merchant == null || req.str("AccountNumber").trim().isEmpty()) {
            return Req.error(merchant == null ? "该商户不存在" : "请输入提现账号");
        }
        if (amount <= 0 || round(amount) > moneyTotals(store, no).get("ketixian").getAsDouble()) {
            return Req.error("提现金额必须大于0且不大于可提现金额");
        }
        JsonObject w = new JsonObject();
        w.addProperty("Id", "W" + store.newId());
        w.addProperty("businessno", no);
        w.addProperty("AliPayAccount", req.str("AccountNumber").trim());
        w.addProperty("WithdrawPoint", round(amount));
        w.addProperty("DealStatues", "申请提现");
        w.addProperty("CrteateDate", now());
        w.addProperty("Mark", req.str("type"));
        store.list("merchantWithdrawals").add(w);
        return StubServer.ok(new JsonPrimitive("提现申请已提交"));
    }
}
