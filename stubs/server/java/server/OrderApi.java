package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Enrolment, orders, addresses, coupons and logistics.
 *
 * Tables: orders (status "created" until paid; totalPrice is the price less the coupon's value,
 * address the delivery address as it was when ordered, gongsi/kuaididanhao its parcel), coupons (a
 * user's, used "1" once spent), addresses (a user's), parcels (a user's: courier, tracking number,
 * address and its way so far in nwuliu, newest first). Money is text with two decimals.
 */
class OrderApi {
    private static final String MOBILE = "1[3-9]\\d{9}";

    static void register(Server server) {
        server.on("course/buy", OrderApi::buy);
        server.on("order/create", OrderApi::create);
        server.on("my/order", OrderApi::orders);
        server.on("my/order/detail", OrderApi::orderDetail);
        server.on("my/useable_coupons", OrderApi::coupons);
        server.on("my/address", OrderApi::addresses);
        server.on("my/address/add", OrderApi::saveAddress);
        server.on("my/address/del", OrderApi::deleteAddress);
        server.on("my/wuliu", OrderApi::parcels);
        server.on("my/wuliud", OrderApi::parcel);
    }

    static double money(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.get("userId").getAsString().equals(user.get("id").getAsString());
    }

    private static List<JsonObject> rows(Request request, String table, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : request.data().table(table)) {
            if (mine(row.getAsJsonObject(), user)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject own(Request request, String table, JsonObject user, String id) {
        JsonObject row = request.data().find(table, "id", id);
        return row != null && mine(row, user) ? row : null;
    }

    private static List<JsonObject> usableCoupons(Request request, JsonObject user) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject coupon : rows(request, "coupons", user)) {
            if (!"1".equals(coupon.get("used").getAsString())) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /**
     * Buying course id: a free course enrols the user at once; for a paid one the reply names the
     * coupons that can go with the order.
     */
    static JsonObject buy(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject course = request.data().find("courses", "id", request.param("id"));
        if (course == null) {
            return Server.fail("课程不存在");
        }
        if (CourseApi.enrolment(request, user, request.param("id")) != null) {
            return Server.fail("您已购买该课程");
        }
        String closed = CourseApi.closedReason(course);
        if (closed != null) {
            return Server.fail("该课程" + closed);
        }
        JsonObject reply = Server.ok();
        if (money(course.get("price").getAsString()) == 0) {
            enrol(request, user, course);
            return reply;
        }
        JsonArray list = new JsonArray();
        for (JsonObject coupon : usableCoupons(request, user)) {
            list.add(coupon);
        }
        JsonObject coupons = new JsonObject();
        coupons.addProperty("text", list.size() > 0 ? list.size() + "张可用" : "暂无可用");
        coupons.add("couponslist", list);
        reply.add("coupons", coupons);
        return reply;
    }

    static void enrol(Request request, JsonObject user, JsonObject course) {
        JsonObject e = new JsonObject();
        e.add("userId", user.get("id"));
        e.add("courseId", course.get("id"));
        e.addProperty("follow", "2");
        request.data().insert("enrolments", e);
        course.addProperty("studentNum", course.get("studentNum").getAsInt() + 1);
    }

    /**
     * An unpaid order for course targetId to the user's address addressid, less coupon couponsid;
     * the reply's str is the order string for the payment SDK. Without an address it answers
     * success 0 with no error, which the order screen reads as "fill in the address".
     */
    static JsonObject create(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject course = request.data().find("courses", "id", request.param("targetId"));
        if (course == null || !"course".equals(request.param("targetType"))) {
            return Server.fail("商品不存在");
        }
        String closed = CourseApi.closedReason(course);
        if (closed != null) {
            return Server.fail("该课程" + closed);
        }
        JsonObject address = own(request, "addresses", user, request.param("addressid"));
        if (address == null) {
            return Server.fail("");
        }
        double price = money(course.get("price").getAsString());
        double couponValue = 0;
        if (!request.param("couponsid").isEmpty()) {
            JsonObject coupon = own(request, "coupons", user, request.param("couponsid"));
            if (coupon == null || "1".equals(coupon.get("used").getAsString())) {
                return Server.fail("优惠券不可用");
            }
            couponValue = money(coupon.get("value").getAsString());
        }
        JsonObject order = new JsonObject();
        order.add("userId", user.get("id"));
        order.addProperty("sn", String.valueOf(System.currentTimeMillis()));
        order.addProperty("targetType", "course");
        order.add("targetId", course.get("id"));
        order.add("title", course.get("title"));
        order.add("price", course.get("price"));
        order.addProperty("couponId", request.param("couponsid"));
        order.addProperty("totalPrice", money(Math.max(0, price - couponValue)));
        order.add("address", addressView(address));
        order.addProperty("status", "created");
        order.addProperty("payment", request.param("payment"));
        order.addProperty("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("gongsi", "");
        order.addProperty("kuaididanhao", "");
        request.data().insert("orders", order);
        JsonObject reply = Server.ok();
        reply.addProperty("str", "out_trade_no=" + order.get("sn").getAsString() + "&total_amount="
                + order.get("totalPrice").getAsString() + "&subject=" + order.get("title").getAsString());
        return reply;
    }

    private static JsonObject orderView(Request request, JsonObject order) {
        JsonObject course = request.data().find("courses", "id", order.get("targetId").getAsString());
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "sn", "status", "price", "totalPrice", "createdTime", "gongsi", "kuaididanhao", "targetType", "targetId"}) {
            item.add(field, order.get(field));
        }
        item.add("studentNum", course.get("studentNum"));
        item.add("maxStudentNum", course.get("maxStudentNum"));
        item.addProperty("largePicture", request.base() + "files/" + course.get("largePicture").getAsString());
        return item;
    }

    /** One page of the user's orders, newest first. */
    static JsonObject orders(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        List<JsonObject> mine = rows(request, "orders", user);
        Collections.reverse(mine);
        JsonArray data = new JsonArray();
        for (JsonObject order : CourseApi.page(mine, request)) {
            data.add(orderView(request, order));
        }
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    static JsonObject orderDetail(Request request) {
        JsonObject user = request.user();
        JsonObject order = user == null ? null : own(request, "orders", user, request.param("id"));
        if (order == null) {
            return Server.fail("订单不存在");
        }
        JsonObject data = orderView(request, order);
        JsonArray address = new JsonArray();
        address.add(order.get("address"));
        data.add("address", address);
        data.addProperty("ifaddress", "1");
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    static JsonObject coupons(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject coupon : usableCoupons(request, user)) {
            list.add(coupon);
        }
        JsonObject coupons = new JsonObject();
        coupons.add("coupons", list);
        JsonObject reply = Server.ok();
        reply.add("coupons", coupons);
        return reply;
    }

    /** An address as the app reads it: its parts, and the whole of it in address. */
    private static JsonObject addressView(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("address_id", row.get("id"));
        for (String field : new String[]{"user_name", "mobile", "province", "city", "district", "detail_address"}) {
            item.add(field, row.get(field));
        }
        item.addProperty("address", row.get("province").getAsString() + row.get("city").getAsString()
                + row.get("district").getAsString() + row.get("detail_address").getAsString());
        return item;
    }

    static JsonObject addresses(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(request, "addresses", user)) {
            list.add(addressView(row));
        }
        JsonObject reply = Server.ok();
        reply.add("address", list);
        return reply;
    }

    /** Adds an address, or with address_id changes that one of the user's. */
    static JsonObject saveAddress(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        if (!request.param("mobile").matches(MOBILE)) {
            return Server.fail("手机号格式不正确");
        }
        for (String field : new String[]{"user_name", "province", "city", "district", "detail_address"}) {
            if (request.param(field).trim().isEmpty()) {
                return Server.fail("请填写完整的收货地址");
            }
        }
        JsonObject row = new JsonObject();
        if (!request.param("address_id").isEmpty()) {
            row = own(request, "addresses", user, request.param("address_id"));
            if (row == null) {
                return Server.fail("地址不存在");
            }
        }
        for (String field : new String[]{"user_name", "mobile", "province", "city", "district", "detail_address"}) {
            row.addProperty(field, request.param(field));
        }
        if (!row.has("id")) {
            row.add("userId", user.get("id"));
            request.data().insert("addresses", row);
        }
        return Server.ok();
    }

    static JsonObject deleteAddress(Request request) {
        JsonObject user = request.user();
        JsonObject row = user == null ? null : own(request, "addresses", user, request.param("address_id"));
        if (row == null) {
            return Server.fail("地址不存在");
        }
        request.data().table("addresses").remove(row);
        return Server.ok();
    }

    /** One page of the user's parcels. */
    static JsonObject parcels(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject parcel : CourseApi.page(rows(request, "parcels", user), request)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "gongsiname", "kuaididanhao"}) {
                item.add(field, parcel.get(field));
            }
            data.add(item);
        }
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    static JsonObject parcel(Request request) {
        JsonObject user = request.user();
        JsonObject parcel = user == null ? null : own(request, "parcels", user, request.param("id"));
        if (parcel == null) {
            return Server.fail("物流信息不存在");
        }
        JsonObject reply = Server.ok();
        JsonArray address = new JsonArray();
        address.add(parcel.get("address"));
        reply.add("address", address);
        for (String field : new String[]{"gongsiname", "kuaididanhao", "nwuliu"}) {
            reply.add(field, parcel.get(field));
        }
        return reply;
    }
}
