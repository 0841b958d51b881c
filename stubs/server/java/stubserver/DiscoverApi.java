/* Part of the server stand-in (see StubServer): discover: posts, help, announcements, messages, dispute help, members and sharing. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.MerchantApi.copy;
import static stubserver.MerchantApi.page;
import static stubserver.WalletApi.money;
import static stubserver.WalletApi.rows;

final class DiscoverApi {
    private static final String[] LEVELS = {"一级会员", "二级会员", "三级会员"};

    private DiscoverApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/GetFaxianPageHead", (req, store) -> {
            List<JsonObject> banners = sorted(store.list("faxianBanners"), "Sort", false);
            JsonObject o = StubServer.ok(null);
            o.add("activityllist", MarketApi.toArray(banners));
            return o;
        });
        s.on("ClientApi/GetTalkList", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("talks")) {
                JsonObject talk = e.getAsJsonObject();
                if (req.str("userid").isEmpty() || talk.get("AddId").getAsString().equals(req.str("userid"))) {
                    rows.add(talk);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement talk : page(req, sorted(rows, "Id", true))) {
                out.add(talkItem(store, talk.getAsJsonObject(), req.str("dzuserid")));
            }
            return StubServer.ok(out);
        });
        s.on("ClientApi/GetTalkById", (req, store) -> {
            JsonObject talk = store.find("talks", "Id", req.str("id"));
            return talk == null ? Req.error("说说不存在") : StubServer.ok(talkItem(store, talk, req.str("dzuserid")));
        });
        s.on("ClientApi/ClickZambias", DiscoverApi::like);
        s.on("ClientApi/DoComments", (req, store) -> {
            JsonObject talk = store.find("talks", "Id", req.str("talkId"));
            return talk == null ? Req.error("说说不存在") : comment(store, talk, req, "");
        });
        s.on("ClientApi/ReplyComments", (req, store) -> {
            for (JsonElement e : store.list("talks")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("Comments")) {
                    if (c.getAsJsonObject().get("Id").getAsString().equals(req.str("parentId"))) {
                        return comment(store, e.getAsJsonObject(), req, req.str("parentId"));
                    }
                }
            }
            return Req.error("评论不存在");
        });
        s.on("ClientApi/Api_DelTalk", (req, store) -> {
            JsonObject talk = store.find("talks", "Id", req.str("talkId"));
            if (talk == null) {
                return Req.error("说说不存在");
            }
            store.list("talks").remove(talk);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        });
        s.on("ClientApi/Api_SubmitTalk", DiscoverApi::submitTalk);
        s.on("ClientApi/GetAskAnswerList_V2", (req, store) ->
                StubServer.ok(page(req, sorted(rows(store, "helps", "AskAnswerType", req.str("AskAnswerType")), "Id", true))));
        s.on("ClientApi/GetAskAnswerById_V2", (req, store) -> answered(store.find("helps", "Id", req.str("Id")), store));
        s.on("ClientApi/GetInfoPublicList", (req, store) ->
                StubServer.ok(page(req, sorted(store.list("announcements"), "Fbdate", true))));
        s.on("ClientApi/GetInfoPublicDetail", (req, store) -> {
            JsonObject info = store.find("announcements", "Id", req.str("id"));
            return info == null ? Req.error("公告不存在") : StubServer.ok(info);
        });
        s.on("ClientApi/MyLevelWordsList", (req, store) ->
                StubServer.ok(page(req, sorted(rows(store, "leaveWords", "UserId", req.str("userid")), "Id", true))));
        s.on("ClientApi/AddLevelWords", (req, store) -> {
            if (user(store, req.str("userid")) == null) {
                return Req.error("用户不存在");
            }
            if (req.str("LeaveWordsTitle").trim().isEmpty()) {
                return Req.error("留言标题不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Id", store.newId());
            row.addProperty("UserId", req.str("userid"));
            row.addProperty("LeaveWordsTitle", req.str("LeaveWordsTitle"));
            row.addProperty("LeaveWordsContent", req.str("LeaveWordsContent"));
            row.addProperty("Fbdate", now());
            store.list("leaveWords").add(row);
            return StubServer.ok(row.get("Id"));
        });
        s.on("ClientApi/Getdxelist", (req, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement row : page(req, sorted(rows(store, "disputes", "AskPersonId", req.str("userid")), "Id", true))) {
                out.add(withAnswer(row.getAsJsonObject(), store));
            }
            return StubServer.ok(out);
        });
        s.on("ClientApi/GetdxeById", (req, store) -> answered(store.find("disputes", "Id", req.str("Id")), store));
        s.on("ClientApi/dxeWriteAsk", (req, store) -> {
            if (user(store, req.str("userid")) == null) {
                return Req.error("用户不存在");
            }
            if (req.str("AskTitle").trim().isEmpty() || req.str("AskDetail").trim().isEmpty()) {
                return Req.error("问题和描述不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Id", store.newId());
            row.addProperty("AskPersonId", req.str("userid"));
            row.addProperty("AskTitle", req.str("AskTitle"));
            row.addProperty("AskDetail", req.str("AskDetail"));
            row.addProperty("AskAnswerType", req.str("AskAnswerType"));
            row.addProperty("AskTime", now());
            row.addProperty("AnswerContent", "");
            row.addProperty("AnswerPerson", "");
            row.addProperty("AnswerTime", "");
            store.list("disputes").add(row);
            return StubServer.ok(row.get("Id"));
        });
        s.on("ClientApi/MyMemberMain", DiscoverApi::memberMain);
        s.on("ClientApi/MyMemberDetailList", (req, store) -> {
            JsonObject me = user(store, req.str("UserId"));
            if (me == null) {
                return Req.error("用户不存在");
            }
            JsonArray out = new JsonArray();
            for (int level = 0; level < LEVELS.length; level++) {
                if (req.str("Type").isEmpty() || req.str("Type").equals(LEVELS[level])) {
                    for (JsonObject m : members(store, me, level + 1)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("Name", m.get("UserName").getAsString());
                        row.addProperty("Tel", m.get("TelPhone").getAsString());
                        row.addProperty("Benefit", money(earned(store, me, m)));
                        row.addProperty("tximg", m.get("HDpic").getAsString());
                        out.add(row);
                    }
                }
            }
            return StubServer.ok(out);
        });
        s.on("ClientApi/getEwmByUserId", (req, store) -> {
            JsonObject me = user(store, req.str("userid"));
            if (me == null) {
                return Req.error("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("ewm", me.get("Ewm"));
            return StubServer.ok(data);
        });
        s.on("ClientApi/GetShardMessage", (req, store) -> {
            JsonObject me = user(store, req.str("UserId"));
            if (me == null) {
                return Req.error("用户不存在");
            }
            JsonObject text = store.find("shareTexts", "Kind", "platform");
            JsonObject data = new JsonObject();
            data.addProperty("title", text.get("Title").getAsString());
            data.addProperty("content", fill(text, me));
            data.addProperty("url", inviteUrl(me));
            data.addProperty("shareimage", text.get("Image").getAsString());
            return StubServer.ok(data);
        });
        s.on("ClientApi/GetShareSMSInfo", (req, store) -> {
            JsonObject me = user(store, req.str("UserId"));
            return me == null ? Req.error("用户不存在")
                    : StubServer.ok(new JsonPrimitive(fill(store.find("shareTexts", "Kind", "sms"), me) + inviteUrl(me)));
        });
    }

    private static JsonObject user(Store store, String id) {
        return store.find("users", "UserId", id);
    }

    private static String name(Store store, String id) {
        JsonObject u = user(store, id);
        return u == null ? "" : u.get("UserName").getAsString();
    }

    /** A post as the app reads it: author, pictures, likers, comments with reply targets, and whether the viewer liked it. */
    private static JsonObject talkItem(Store store, JsonObject talk, String viewerId) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"Id", "AddId", "content", "fbTime", "AttachFileList"}) {
            o.add(key, talk.get(key));
        }
        JsonObject author = user(store, talk.get("AddId").getAsString());
        o.addProperty("Adder", author == null ? "" : author.get("UserName").getAsString());
        o.addProperty("tximg", author == null ? "" : "/" + author.get("HDpic").getAsString());
        JsonArray likes = new JsonArray();
        boolean liked = false;
        for (JsonElement id : talk.getAsJsonArray("Likes")) {
            JsonObject like = new JsonObject();
            like.addProperty("UserName", name(store, id.getAsString()));
            likes.add(like);
            liked |= id.getAsString().equals(viewerId);
        }
        o.add("likes", likes);
        o.addProperty("isZan", liked ? "1" : "0");
        JsonArray comments = new JsonArray();
        for (JsonElement e : talk.getAsJsonArray("Comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("Id", c.get("Id"));
            item.add("UserId", c.get("UserId"));
            item.addProperty("UserName", name(store, c.get("UserId").getAsString()));
            item.add("CommentMsg", c.get("CommentMsg"));
            String replyTo = c.get("ReplyTo").getAsString();
            item.addProperty("IsReply", replyTo.isEmpty() ? "0" : "1");
            item.addProperty("ReplyName", replyTo.isEmpty() ? "" : name(store, commentUser(talk, replyTo)));
            comments.add(item);
        }
        o.add("comment", comments);
        return o;
    }

    private static String commentUser(JsonObject talk, String commentId) {
        for (JsonElement e : talk.getAsJsonArray("Comments")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(commentId)) {
                return e.getAsJsonObject().get("UserId").getAsString();
            }
        }
        return "";
    }

    private static JsonElement like(Req req, Store store) {
        JsonObject talk = store.find("talks", "Id", req.str("talkId"));
        if (talk == null) {
            return Req.error("说说不存在");
        }
        if (user(store, req.str("userId")) == null) {
            return Req.error("用户不存在");
        }
        JsonArray likes = talk.getAsJsonArray("Likes");
        JsonPrimitive me = new JsonPrimitive(req.str("userId"));
        if ("add".equals(req.str("actions"))) {
            if (likes.contains(me)) {
                return Req.error("您已经赞过了");
            }
            likes.add(me);
        } else if ("del".equals(req.str("actions"))) {
            if (!likes.remove(me)) {
                return Req.error("您还没有赞过");
            }
        } else {
            return Req.error("未知操作");
        }
        return StubServer.ok(new JsonPrimitive(likes.size()));
    }

    private static JsonElement comment(Store store, JsonObject talk, Req req, String replyTo) {
        if (user(store, req.str("userId")) == null) {
            return Req.error("用户不存在");
        }
        if (req.str("commentMsg").trim().isEmpty()) {
            return Req.error("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Id", store.newId());
        c.addProperty("UserId", req.str("userId"));
        c.addProperty("CommentMsg", req.str("commentMsg"));
        c.addProperty("ReplyTo", replyTo);
        talk.getAsJsonArray("Comments").add(c);
        return StubServer.ok(c.get("Id"));
    }

    private static JsonElement submitTalk(Req req, Store store) {
        if (user(store, req.str("userid")) == null) {
            return Req.error("用户不存在");
        }
        if (req.str("content").trim().isEmpty()) {
            return Req.error("说说内容不能为空");
        }
        JsonObject talk = new JsonObject();
        String id = store.newId();
        talk.addProperty("Id", id);
        talk.addProperty("AddId", req.str("userid"));
        talk.addProperty("content", req.str("content"));
        talk.addProperty("fbTime", now());
        JsonArray pics = new JsonArray();
        for (String part : req.files.keySet()) {
            if (part.startsWith("Filedata") && req.files.get(part).bytes.length > 0) {
                pics.add("/Upload/talk/" + id + "_" + part.substring(8) + ".jpg");
            }
        }
        talk.add("AttachFileList", pics);
        talk.add("Likes", new JsonArray());
        talk.add("Comments", new JsonArray());
        store.list("talks").add(talk);
        return StubServer.ok(new JsonPrimitive(id));
    }

    /** A help entry or dispute question with the asker's name and whether it has been answered. */
    private static JsonObject withAnswer(JsonObject row, Store store) {
        JsonObject o = copy(row);
        o.addProperty("HasAnswer", !row.get("AnswerContent").getAsString().isEmpty());
        if (row.has("AskPersonId")) {
            o.addProperty("AskPerson", name(store, row.get("AskPersonId").getAsString()));
        }
        return o;
    }

    private static JsonElement answered(JsonObject row, Store store) {
        return row == null ? Req.error("问题不存在") : StubServer.ok(withAnswer(row, store));
    }

    /** Members of a level: level 1 were referred by the user, level n+1 by a member of level n. */
    private static List<JsonObject> members(Store store, JsonObject me, int level) {
        List<JsonObject> current = new ArrayList<>();
        current.add(me);
        for (int i = 0; i < level; i++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                for (JsonObject referrer : current) {
                    if (u.has("TJrenName") && u.get("TJrenName").getAsString().equals(referrer.get("UserName").getAsString())) {
                        next.add(u);
                    }
                }
            }
            current = next;
        }
        return current;
    }

    private static double earned(Store store, JsonObject me, JsonObject member) {
        double sum = 0;
        for (JsonElement e : store.list("memberEarnings")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("UserId").getAsString().equals(me.get("UserId").getAsString())
                    && row.get("FromUserId").getAsString().equals(member.get("UserId").getAsString())) {
                sum += row.get("Amount").getAsDouble();
            }
        }
        return sum;
    }

    private static JsonElement memberMain(Req req, Store store) {
        JsonObject me = user(store, req.str("UserId"));
        if (me == null) {
            return Req.error("用户不存在");
        }
        JsonObject data = new JsonObject();
        int allCount = 0;
        double allSum = 0;
        for (int level = 0; level < LEVELS.length; level++) {
            List<JsonObject> members = members(store, me, level + 1);
            double sum = 0;
            for (JsonObject m : members) {
                sum += earned(store, me, m);
            }
            data.addProperty(LEVELS[level], String.valueOf(members.size()));
            data.addProperty(LEVELS[level] + "收益", money(sum));
            allCount += members.size();
            allSum += sum;
        }
        data.addProperty("全部会员", String.valueOf(allCount));
        data.addProperty("全部会员收益", money(allSum));
        return StubServer.ok(data);
    }

    private static String inviteUrl(JsonObject me) {
        return "http://www.shop.example/register?tj=" + me.get("UserName").getAsString();
    }

    private static String fill(JsonObject text, JsonObject me) {
        return text.get("Content").getAsString().replace("{name}", me.get("UserName").getAsString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    /** Sorted by a field, numerically when it is a number (ids), newest or largest first when descending. */
    private static List<JsonObject> sorted(Iterable<JsonElement> rows, String field, boolean descending) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        return sorted(list, field, descending);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, final String field, final boolean descending) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = a.get(field).getAsString();
                String y = b.get(field).getAsString();
                int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
                return descending ? -c : c;
            }
        });
        return list;
    }
}
