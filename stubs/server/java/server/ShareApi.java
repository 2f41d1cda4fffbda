/*
 * Registers ten JSON share-to-earn endpoints on the Server, each a static handler that reads its
 * parameters from the Request and works on the tables that Request.data() returns. Most handlers
 * first resolve the caller with request.user() and refuse with a failure reply when it is null;
 * detail and open need only an invite id, and list works without a user too. Per-user lists come
 * from rowsOf, which builds them newest first by prepending rows in table order, and page() cuts
 * them into pages of PAGE_SIZE. Commission sums are done in whole cents through cents() and turned
 * back to two-decimal text with text(), so that account and withdraw compare and add exact
 * amounts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Share-to-earn: shared courses, records, earnings and withdrawals.
 *
 * Tables: sharecourses (the courses of the courses table that pay a commission, yongjin per
 * purchase, with their label and rebate text), shareorderby and
 * sharecategories (the list's filters), sharerecords (a user's named shares: click and mall count
 * the visits and purchases through it, yongjined the commission already settled), withdrawals,
 * bankcards (one per user). Money is kept as text with two decimals.
 */
class ShareApi {
    static final int PAGE_SIZE = 10;

    static void register(Server server) {
        server.on("course/share", ShareApi::list);
        server.on("course/share/name", ShareApi::name);
        server.on("course/share/record", ShareApi::records);
        server.on("course/share/detail", ShareApi::detail);
        server.on("course/share/open", ShareApi::open);
        server.on("course/share/account", ShareApi::account);
        server.on("course/share/tixian", ShareApi::withdraw);
        server.on("course/share/txjl", ShareApi::withdrawals);
        server.on("course/share/bank", ShareApi::bank);
        server.on("course/share/bank/save", ShareApi::saveBank);
    }

    /** Courses to share, filtered by category, sorted by orderby ("yongjin", "price" or none), paged. */
    static JsonObject list(Request request) {
        Data data = request.data();
        JsonObject user = request.user();
        String categoryId = request.param("categoryId");
        final String orderby = request.param("orderby");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement row : data.table("sharecourses")) {
            JsonObject course = data.find("courses", "id", row.getAsJsonObject().get("id").getAsString());
            if (categoryId.isEmpty() || categoryId.equals(course.get("categoryId").getAsString())) {
                courses.add(row.getAsJsonObject());
            }
        }
        if ("yongjin".equals(orderby)) {
            courses.sort(Comparator.comparingDouble((JsonObject c) -> money(c, "yongjin")).reversed());
        } else if ("price".equals(orderby)) {
            courses.sort(Comparator.comparingDouble((JsonObject c) -> money(data.find("courses", "id", c.get("id").getAsString()), "price")));
        }
        JsonArray page = new JsonArray();
        for (JsonObject course : page(courses, request)) {
            JsonObject item = courseFields(request, course);
            JsonObject record = user == null ? null : latestRecord(data, user, course);
            item.addProperty("inviteId", record == null ? "" : record.get("id").getAsString());
            item.addProperty("mytitle", record == null ? "" : record.get("mytitle").getAsString());
            page.add(item);
        }
        JsonObject reply = Server.ok();
        reply.add("orderbyarr", data.table("shareorderby"));
        reply.add("categoryIdarr", data.table("sharecategories"));
        reply.add("courseshares", page);
        return reply;
    }

    /** Names a share of course id with the user's headline mytitle: a new record, its id the invite id. */
    static JsonObject name(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject course = request.data().find("sharecourses", "id", request.param("id"));
        if (course == null) {
            return Server.fail("该课程不能分享");
        }
        JsonObject record = new JsonObject();
        record.add("userId", user.get("id"));
        record.add("courseId", course.get("id"));
        record.addProperty("mytitle", request.param("mytitle"));
        record.addProperty("click", 0);
        record.addProperty("mall", 0);
        record.addProperty("yongjined", "0.00");
        String inviteId = request.data().insert("sharerecords", record);
        JsonObject reply = Server.ok();
        reply.addProperty("mytitle", request.param("mytitle"));
        reply.addProperty("inviteId", inviteId);
        return reply;
    }

    /** The user's share records, newest first, paged. */
    static JsonObject records(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        List<JsonObject> mine = recordsOf(request.data(), user);
        JsonArray page = new JsonArray();
        for (JsonObject record : page(mine, request)) {
            page.add(recordFields(request, record));
        }
        JsonObject reply = Server.ok();
        reply.add("sharerecords", page);
        return reply;
    }

    /** One record by its invite id, with the link that counts visits. */
    static JsonObject detail(Request request) {
        JsonObject record = request.data().find("sharerecords", "id", request.param("inviteId"));
        if (record == null) {
            return Server.fail("分享记录不存在");
        }
        JsonObject detail = recordFields(request, record);
        detail.add("desc", request.data().find("courses", "id", record.get("courseId").getAsString()).get("share_desc"));
        detail.addProperty("url", request.base() + "course/share/open?inviteId=" + record.get("id").getAsString());
        JsonObject reply = Server.ok();
        reply.add("sharedetail", detail);
        return reply;
    }

    /** The shared link: a visit through it counts a click on the record, and shows the course. */
    static JsonObject open(Request request) {
        JsonObject record = request.data().find("sharerecords", "id", request.param("inviteId"));
        if (record == null) {
            return Server.fail("分享记录不存在");
        }
        record.addProperty("click", record.get("click").getAsInt() + 1);
        JsonObject reply = Server.ok();
        reply.add("course", courseFields(request, request.data().find("sharecourses", "id", record.get("courseId").getAsString())));
        return reply;
    }

    /** The user's commission: total, pending, settled, withdrawable, and whether a card is set. */
    static JsonObject account(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        long total = 0;
        long settled = 0;
        for (JsonObject record : recordsOf(request.data(), user)) {
            JsonObject course = request.data().find("sharecourses", "id", record.get("courseId").getAsString());
            total += record.get("mall").getAsInt() * cents(course.get("yongjin").getAsString());
            settled += cents(record.get("yongjined").getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("zyongjin", text(total));
        data.addProperty("dyongjin", text(total - settled));
        data.addProperty("yyongjin", text(settled));
        data.addProperty("kyongjin", text(balance(request.data(), user)));
        data.addProperty("shareaccountset", bankOf(request.data(), user) == null ? "0" : "1");
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    /** Withdraws money from the settled commission; empty, non-positive or above the balance is refused. */
    static JsonObject withdraw(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        long money;
        try {
            money = cents(request.param("money"));
        } catch (NumberFormatException e) {
            return Server.fail("请输入提现金额");
        }
        if (money <= 0) {
            return Server.fail("请输入提现金额");
        }
        if (money > balance(request.data(), user)) {
            return Server.fail("可提现金额不足");
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("money", text(money));
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        request.data().insert("withdrawals", row);
        return Server.ok();
    }

    /** The user's withdrawals, newest first. */
    static JsonObject withdrawals(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rowsOf(request.data(), "withdrawals", user)) {
            list.add(row);
        }
        JsonObject reply = Server.ok();
        reply.add("data", list);
        return reply;
    }

    static JsonObject bank(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject reply = Server.ok();
        reply.add("data", bankOf(request.data(), user));
        return reply;
    }

    /** Stores the user's one card, replacing the one before. */
    static JsonObject saveBank(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        if (request.param("name").isEmpty() || request.param("bank").isEmpty() || request.param("card").isEmpty()) {
            return Server.fail("请填写完整");
        }
        JsonObject card = bankOf(request.data(), user);
        if (card == null) {
            card = new JsonObject();
            card.add("userId", user.get("id"));
            request.data().insert("bankcards", card);
        }
        card.addProperty("name", request.param("name"));
        card.addProperty("bank", request.param("bank"));
        card.addProperty("card", request.param("card"));
        return Server.ok();
    }

    /** The shared course as the screens show it: the course's title, price and picture, and its commission. */
    private static JsonObject courseFields(Request request, JsonObject shareCourse) {
        JsonObject course = request.data().find("courses", "id", shareCourse.get("id").getAsString());
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "price"}) {
            item.add(field, course.get(field));
        }
        for (String field : new String[]{"label", "fandian", "yongjin"}) {
            item.add(field, shareCourse.get(field));
        }
        item.addProperty("largePicture", request.base() + "files/" + course.get("largePicture").getAsString());
        return item;
    }

    private static JsonObject recordFields(Request request, JsonObject record) {
        JsonObject course = request.data().find("sharecourses", "id", record.get("courseId").getAsString());
        JsonObject item = courseFields(request, course);
        item.add("id", record.get("id"));
        item.add("mytitle", record.get("mytitle"));
        item.addProperty("click", record.get("click").getAsString());
        item.addProperty("mall", record.get("mall").getAsString());
        item.add("yongjined", record.get("yongjined"));
        item.addProperty("qrcode", request.base() + "files/qrcode.png");
        return item;
    }

    private static JsonObject latestRecord(Data data, JsonObject user, JsonObject course) {
        for (JsonObject record : recordsOf(data, user)) {
            if (record.get("courseId").equals(course.get("id"))) {
                return record;
            }
        }
        return null;
    }

    private static List<JsonObject> recordsOf(Data data, JsonObject user) {
        return rowsOf(data, "sharerecords", user);
    }

    /** The table's rows of the user, newest first. */
    private static List<JsonObject> rowsOf(Data data, String table, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.table(table)) {
            if (row.getAsJsonObject().get("userId").equals(user.get("id"))) {
                rows.add(0, row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject bankOf(Data data, JsonObject user) {
        List<JsonObject> cards = rowsOf(data, "bankcards", user);
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** What the user may still withdraw: the settled commission less the withdrawals. */
    private static long balance(Data data, JsonObject user) {
        long balance = 0;
        for (JsonObject record : recordsOf(data, user)) {
            balance += cents(record.get("yongjined").getAsString());
        }
        for (JsonObject row : rowsOf(data, "withdrawals", user)) {
            balance -= cents(row.get("money").getAsString());
        }
        return balance;
    }

    private static <T> List<T> page(List<T> rows, Request request) {
        int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static double money(JsonObject row, String field) {
        return Double.parseDouble(row.get(field).getAsString());
    }

    private static long cents(String money) {
        return Math.round(Double.parseDouble(money.trim()) * 100);
    }

    private static String text(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
