// Stand-in for the legacy edu API of the old "my" pages, cart, orders, coupons, teaching centre and feedback:
// {code:2000,data,message},
// session by SessionId; courses (lecturer cards, packages) of seed.json are the goods, the courses the teaching courses.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

final class LegacyMyApi {
    private LegacyMyApi() {
    }

    static void register() {
        on("/uc/c", r -> me(r) == null ? no() : legacy(String.valueOf(coins(me(r)))));
        on("/my/api/app/getMylecturerCard", r -> {
            if (me(r) == null) {
                return no();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : rows("purchases", r.user)) {
                JsonObject c = "lecturerCard".equals(s(p, "type")) ? find("lecturerCards", "cardId", s(p, "id")) : null;
                if (c == null) {
                    continue;
                }
                long expires = expires(p, c);
                JsonObject l = LegacyApi.byId(LegacyApi.lecturers(), "name", s(c, "lecturer"));
                out.add(obj("id", s(p, "orderNumber"), "vip_card_id", s(c, "cardId"), "order_id", s(p, "orderNumber"), "lecturer_id", s(l, "teacherId"),
                        "buy_at", String.valueOf(p.get("payTime").getAsLong() / 1000), "content", s(c, "name"), "title", s(c, "name"), "type", s(c, "type"),
                        "expired", String.valueOf(expires / 1000), "expire_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(expires)),
                        "status", expires < System.currentTimeMillis() ? "已过期" : "有效", "teacherName", s(c, "lecturer"), "lecturer_name", s(c, "lecturer"),
                        "headerUrl", s(l, "headerUrl"), "rmb", s(p, "amountPaid"), "price", s(c, "price"),
                        "card_info", obj("card_id", s(c, "cardId"), "card_type", s(c, "type"), "card_price", s(c, "price"), "lecturer_id", s(l, "teacherId"), "goods_id", s(c, "goodsId"))));
            }
            return legacy(obj("data", obj("list", page(out, r.i("page", 1), r.i("pageSize", 10)))));
        });
        on("/my/api/app/getMyCoupon", r -> {
            if (me(r) == null) {
                return no();
            }
            List<JsonObject> all = coupons(r.user, r.p("status"));
            return legacy(obj("data", obj("count", all.size(), "list", page(all, r.i("page", 1), r.i("pageSize", 10)))));
        });
        on("/api/edu/orderv2/getUserCoupon", r -> {
            if (me(r) == null) {
                return no();
            }
            // only the coupons whose minimum the chosen items reach
            double total = total(r.user, r.p("cartIds"));
            List<JsonObject> use = coupons(r.user, "0");
            use.removeIf(c -> refusal(c, total) != null);
            return legacy(obj("result", obj("use", use)));
        });
        on("/api/edu/orderv2/checkCouponCode", r -> {
            if (me(r) == null) {
                return no();
            }
            JsonObject c = byCode(r.p("code"));
            String refused = refusal(c, total(r.user, r.p("cartIds")));
            if (refused != null) {
                return legacy(obj("status", 0, "msg", refused));
            }
            c.addProperty("code", r.p("code"));
            return legacy(obj("status", 1, "msg", "ok", "result", c));
        });
        on("/my/api/app/getMyCourse", r -> {
            if (me(r) == null) {
                return no();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : bought(r.user)) {
                if (r.p("type").isEmpty() || r.p("type").equals("course")) {
                    out.add(obj("type", "course", "id", s(c, "courseId"), "course_id", s(c, "courseId"), "course_name", s(c, "title"),
                            "name", s(c, "title"), "course_logo", s(c, "image"), "logo", s(c, "image"), "lecturer", s(c, "lecturer"),
                            "lessons", String.valueOf(EduApi.lessons(c).size()), "learning_progress", "0", "is_finish", "0"));
                }
            }
            return legacy(obj("data", obj("list", page(out, r.i("page", 1), r.i("pageSize", 10)))));
        });
        on("/fav/api/app/myFavorite", r -> {
            if (me(r) == null) {
                return no();
            }
            JsonArray courses = new JsonArray(), pkg = new JsonArray();
            for (JsonElement e : arr("legacyFavs")) {
                JsonObject f = e.getAsJsonObject();
                if (!s(f, "username").equals(r.user)) {
                    continue;
                }
                if ("package".equals(s(f, "type"))) {
                    LegacyApi.packages().forEach(x -> {
                        if (s(x.getAsJsonObject(), "coursesId").equals(s(f, "id"))) {
                            pkg.add(x);
                        }
                    });
                } else if (find("courses", "courseId", s(f, "id")) != null) {
                    courses.add(LegacyApi.edu(find("courses", "courseId", s(f, "id"))));
                }
            }
            return legacy(obj("courses", courses, "package", pkg));
        });
        on("/my/api/app/myStudyCourse", r -> {
            if (me(r) == null) {
                return no();
            }
            // finished: every lesson of the course has a watch record of this user
            List<JsonObject> courses = bought(r.user);
            if (r.p("type").equals("finish")) {
                courses.removeIf(c -> {
                    for (JsonElement l : EduApi.lessons(c)) {
                        String lesson = s(l.getAsJsonObject(), "lessonId");
                        if (EduApi.rows("watchRecords", w -> s(w, "username").equals(r.user) && s(w, "lessonId").equals(lesson)).isEmpty()) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            return legacy(list(courses));
        });
        on("/my/api/app/myBuyRecord", r -> {
            if (me(r) == null) {
                return no();
            }
            if (r.p("type").equals("package")) {
                List<JsonObject> packages = LegacyApi.list(LegacyApi.packages());
                packages.removeIf(p -> !EduApi.bought(r.user, "package", s(p, "coursesId")));
                return legacy(packages);
            }
            if (r.p("type").equals("vip")) { // the lecturer cards bought, with when each runs out (s)
                List<JsonObject> cards = new ArrayList<>();
                for (JsonObject p : rows("purchases", r.user)) {
                    JsonObject c = "lecturerCard".equals(s(p, "type")) ? find("lecturerCards", "cardId", s(p, "id")) : null;
                    if (c != null) {
                        JsonObject card = LegacyApi.vipCard(c, LegacyApi.byId(LegacyApi.lecturers(), "name", s(c, "lecturer")));
                        card.addProperty("myCardExpireTime", String.valueOf(expires(p, c) / 1000));
                        cards.add(card);
                    }
                }
                return legacy(cards);
            }
            return legacy(r.p("type").equals("course") ? list(bought(r.user)) : new JsonArray());
        });
        // the old API names the user by the username it is sent
        on("/my/api/app/my_playback_open_course", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject l : LegacyApi.lives()) {
                if (LegacyApi.signedUp(r.p("username"), s(l, "id"))) {
                    mine.add(obj("id", s(l, "id"), "title", s(l, "name"), "description", s(l, "description"), "price", s(l, "price"),
                            "lecturer_ids", l.getAsJsonObject("lecturer_info").keySet().iterator().next(), "course_id", s(l, "courseid"),
                            "begin_time", s(l, "begin_time"), "end_time", s(l, "end_time"), "logo", s(l, "imgurl"), "view_count", "0",
                            "join_count", String.valueOf(LegacyApi.signUps(s(l, "id")))));
                }
            }
            return legacy(obj("status", true, "total", mine.size(), "list", mine, "lecturer_info", new JsonArray()));
        });
        // cart
        on("/api/edu/cartv2/cartcount", r -> me(r) == null ? no() : legacy(obj("result", String.valueOf(cart(r.user).size()))));
        on("/api/edu/cartv2/list", r -> me(r) == null ? no() : legacy(goods(cart(r.user))));
        Handler add = r -> {
            if (me(r) == null) {
                return no();
            }
            JsonObject c = good(r.p("goodsId"));
            if (c == null) {
                return fail("商品不存在");
            }
            if (pick(cart(r.user), "goodsId", r.p("goodsId")) == null) {
                arr("legacyCart").add(obj("id", String.valueOf(nextId("legacyCart", "id")), "username", r.user, "goodsId", r.p("goodsId")));
            }
            return legacy(goods(cart(r.user)));
        };
        on("/api/edu/cartv2/addv2", add);
        on("/api/edu/cartv2/add", add);
        on("/api/edu/cartv2/del", r -> {
            if (me(r) == null) {
                return no();
            }
            List<String> ids = Arrays.asList(r.p("cartIds").split(","));
            arr("legacyCart").asList().removeIf(e -> s(e.getAsJsonObject(), "username").equals(r.user) && ids.contains(s(e.getAsJsonObject(), "id")));
            return legacy(obj("status", 1, "result", "1"));
        });
        // orders
        on("/api/edu/orderv2/addorder", r -> {
            if (me(r) == null) {
                return no();
            }
            List<String> ids = Arrays.asList(r.p("cartIds").split(","));
            JsonArray items = new JsonArray();
            for (JsonObject i : cart(r.user)) {
                if (ids.contains(s(i, "id"))) {
                    items.add(s(i, "goodsId"));
                }
            }
            double total = total(r.user, r.p("cartIds"));
            if (items.size() == 0) {
                return fail("请选择商品");
            }
            double byKey = 0;
            for (JsonObject c : coupons(r.user, "0")) {
                if (s(c, "key").equals(r.p("coupon_key"))) {
                    String belowMinimum = refusal(c, total);
                    if (belowMinimum != null) {
                        return fail(belowMinimum);
                    }
                    byKey = Math.min(total, Double.parseDouble(s(c, "value")));
                }
            }
            // a coupon code is looked up as the checkout checked it: any user's coupon, refused below its minimum
            JsonObject code = r.p("coupon_code").isEmpty() ? null : byCode(r.p("coupon_code"));
            String refused = r.p("coupon_code").isEmpty() ? null : refusal(code, total);
            if (refused != null) {
                return fail(refused);
            }
            // the coupon's and the coupon code's part of the deduction
            double byCoupon = code == null ? byKey : Math.min(total, byKey + Double.parseDouble(s(code, "value")));
            int c = Math.max(0, Math.min(r.i("c", 0), coins(me(r)))); // 20 C-coins make one yuan
            double off = Math.min(total, byCoupon + c / 20.0);
            me(r).addProperty("cCoins", coins(me(r)) - c);
            arr("legacyCart").asList().removeIf(e -> s(e.getAsJsonObject(), "username").equals(r.user) && ids.contains(s(e.getAsJsonObject(), "id")));
            long id = nextId("legacyOrders", "id");
            JsonObject o = obj("id", String.valueOf(id), "username", r.user, "order_number", "L" + System.currentTimeMillis() + id,
                    "goods", items, "total_price", money(total), "real_price", money(total - off), "coupon_price", money(off),
                    "coupon_key", r.p("coupon_key"), "coupon_ac_dedu_price", money(byKey), "coupon_code_ac_dedu_price", money(byCoupon - byKey),
                    "cb_num", String.valueOf(c), "create_time", String.valueOf(System.currentTimeMillis() / 1000), "paid", false, "pay_type", "0");
            arr("legacyOrders").add(o);
            JsonObject d = detail(o);
            d.addProperty("goods_info", "");
            return legacy(d);
        });
        on("/api/edu/orderv2/myorder", r -> {
            if (me(r) == null) {
                return no();
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : orders(r.user)) {
                boolean paid = o.get("paid").getAsBoolean();
                if (paid == (r.i("orderStatus", 1) == 5)) {
                    out.add(obj("id", s(o, "id"), "order_number", s(o, "order_number"), "order_status", paid ? "5" : "1",
                            "total_price", s(o, "total_price"), "real_price", s(o, "real_price"), "total_c_price", s(o, "cb_num"),
                            "pay_method", s(o, "pay_type"), "create_time", s(o, "create_time"), "goods_info", items(o)));
                }
            }
            return legacy(out);
        });
        on("/api/edu/orderv2/cancelorder", r -> {
            if (me(r) == null) {
                return no();
            }
            List<String> ids = Arrays.asList((r.p("orderId") + "," + r.p("orderIds")).split(","));
            List<String> cancelled = new ArrayList<>();
            arr("legacyOrders").asList().removeIf(e -> {
                boolean cancel = s(e.getAsJsonObject(), "username").equals(r.user) && ids.contains(s(e.getAsJsonObject(), "id"))
                        && !e.getAsJsonObject().get("paid").getAsBoolean();
                if (cancel) { // the C-coins the order took go back
                    me(r).addProperty("cCoins", coins(me(r)) + Integer.parseInt(s(e.getAsJsonObject(), "cb_num")));
                    cancelled.add(s(e.getAsJsonObject(), "id"));
                }
                return cancel;
            });
            if (!r.p("orderIds").isEmpty()) { // the batch 删除: one result per id asked
                List<JsonObject> out = new ArrayList<>();
                for (String id : r.p("orderIds").split(",")) {
                    out.add(obj("orderId", id, "result", cancelled.contains(id)));
                }
                return legacy(out);
            }
            return legacy(obj("status", "1", "result", "1"));
        });
        on("/api/edu/orderv2/orderdetail", r -> {
            JsonObject o = order(r, "id", r.p("orderId"));
            return o == null ? fail("订单不存在") : legacy(detail(o));
        });
        on("/api/edu/orderv2/orderstate", r -> {
            JsonObject o = order(r, "order_number", r.p("orderNum"));
            return o == null ? fail("订单不存在") : legacy(obj("order_status", o.get("paid").getAsBoolean() ? "5" : "1"));
        });
        on("/api/edu/orderv2/pay", r -> {
            JsonObject o = order(r, "id", r.p("orderId"));
            if (o == null) {
                return fail("订单不存在");
            }
            String no = s(o, "order_number"), fee = s(o, "real_price");
            // The prepay id here is just "wx" plus the order number, the partner id is fixed and
            // the sign is the hex of Java's String.hashCode of the order number and nonce, unlike
            // WeChat Pay. There the prepay id comes from its unified-order call, and the app sign
            // is an MD5 or HMAC-SHA256 digest over the sorted parameters and the merchant key.
            if ("2".equals(r.p("payType"))) {
                String nonce = Long.toHexString(System.nanoTime());
                return legacy(obj("status", true, "msg", "ok", "data", obj("noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", sign(no + nonce), "prepayid", "wx" + no), "para", obj("prepayIdPara", obj("out_trade_no", no, "total_fee", fee, "body", "订单 " + no),
                        "signPara", obj("appid", r.p("appid"), "partnerid", "edu", "prepayid", "wx" + no, "noncestr", nonce, "packageName", "Sign=WXPay"))));
            }
            // The sign is the hex of Java's String.hashCode of the order number and fee, unlike
            // Alipay, which signs the order string with RSA or RSA2 and the merchant's private
            // key.
            return legacy(obj("status", true, "msg", "ok", "data", obj("sign", sign(no + fee)),
                    "para", obj("subject", "订单 " + no, "body", "订单 " + no, "total_fee", fee, "out_trade_no", no)));
        });
        on("/api/edu/orderv2/checkOrder", r -> {
            JsonObject o = order(r, "id", r.p("orderId"));
            if (o == null || o.get("paid").getAsBoolean()) {
                return legacy(obj("status", "0", "msg", o == null ? "订单不存在" : "订单已支付"));
            }
            // C payment (3) completes only an order its C-coins covered; Alipay (1) and WeChat (4) go on to the pay info
            return legacy("3".equals(r.p("payType")) && !paidByC(r, o) ? obj("status", "0", "msg", "还需支付" + s(o, "real_price") + "元")
                    : obj("status", "1", "msg", "ok"));
        });
        // confirms the C-coin part the order took when it was made; the order is paid only when nothing is left
        on("/api/edu/orderv2/c_pay", r -> {
            JsonObject o = order(r, "order_number", r.p("order_number"));
            if (o == null || o.get("paid").getAsBoolean() || "0".equals(s(o, "cb_num"))) {
                return fail("订单无需C币支付");
            }
            paidByC(r, o);
            return legacy(obj("status", "true", "result", "1"));
        });
        on("/api/feedback/add", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail("请填写反馈内容");
            }
            arr("legacyFeedback").add(obj("username", r.user, "content", r.p("content"), "time", System.currentTimeMillis()));
            return legacy(obj("id", arr("legacyFeedback").size()));
        });
        teach();
    }

    // ---- teaching centre: every seed course is a teaching course, its chapters the tasks ----

    private static void teach() {
        on("/teach_course/api/app/getTeachCourseDetail", r -> {
            JsonObject c = find("courses", "courseId", r.p("teach_course_id"));
            if (c == null || me(r) == null) {
                return c == null ? fail("课程不存在") : no();
            }
            return legacy(obj("status", "1", "msg", "ok", "task_num", String.valueOf(c.getAsJsonArray("chapters").size()),
                    "task_course_num", "1", "data", obj("id", s(c, "courseId"), "name", s(c, "title"), "second_name", s(c, "lecturer"),
                            "logo", s(c, "image"), "desc", s(c, "description"), "price", c.has("salePrice") ? s(c, "salePrice") : s(c, "price"), "old_price", s(c, "price"),
                            "goods_id", s(c, "goodsId"), "is_open", "1", "teach_category_name", s(c, "cat1"))));
        });
        on("/teach_course/api/app/getTeachTaskList", r -> {
            JsonObject c = find("courses", "courseId", r.p("teach_course_id"));
            if (c == null) {
                return fail("课程不存在");
            }
            JsonArray tasks = new JsonArray();
            JsonArray ch = c.getAsJsonArray("chapters");
            for (int i = 0; i < ch.size(); i++) {
                tasks.add(obj("id", String.valueOf(i + 1), "name", s(ch.get(i).getAsJsonObject(), "title"), "logo", s(c, "image"),
                        "skill", s(c, "description"), "can_view", 1, "url", ""));
            }
            return legacy(obj("status", "1", "msg", "ok", "list", one(obj("id", s(c, "courseId"), "name", s(c, "title"), "task_list", tasks))));
        });
        on("/teach_course/api/app/getTeachTaskDetail", r -> {
            JsonObject c = find("courses", "courseId", r.p("teach_course_id")), ch = chapter(c, r.p("teach_task_id"));
            return ch == null ? fail("任务不存在") : legacy(obj("status", "1", "msg", "ok", "task_num", "1", "task_course_num", "1",
                    "task_info", obj("id", r.p("teach_task_id"), "name", s(ch, "title"), "skill", s(c, "description"),
                            "teach_course_id", s(c, "courseId"), "teach_course_name", s(c, "title")),
                    "job_list", new JsonArray(), "information_list", new JsonArray(), "job_info", obj("status", "1", "info", obj("task_job_status", "0"))));
        });
        on("/teach_course/api/app/getTeachTaskCourseList", r -> {
            JsonObject c = find("courses", "courseId", r.p("teach_course_id")), ch = chapter(c, r.p("teach_task_id"));
            return ch == null ? fail("任务不存在") : legacy(obj("status", "1", "msg", "ok", "total_num", "1", "page", "1", "page_size", "10",
                    "list", one(obj("course_id", s(c, "courseId"), "name", s(c, "title"), "logo", s(c, "image"), "course_type", "course",
                            "lesson_num", String.valueOf(ch.getAsJsonArray("lessons").size()), "student_num", s(c, "views"), "is_obligatory", "1", "url", ""))));
        });
        on("/teach_course/api/app/getCouponList", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : coupons(null, "0")) {
                if (!seen.contains(s(c, "name"))) {
                    seen.add(s(c, "name"));
                    out.add(c);
                }
            }
            return legacy(obj("result", out));
        });
        on("/coupon/api/app/drawCoupon", r -> {
            if (me(r) == null) {
                return no();
            }
            int n = Integer.parseInt(r.p("number").replaceAll("\\D", "0"));
            JsonArray all = arr("coupons");
            if (n < 1 || n > all.size()) {
                return legacy(obj("status", 0, "msg", "优惠券不存在"));
            }
            JsonObject copy = all.get(n - 1).getAsJsonObject().deepCopy();
            copy.addProperty("username", r.user);
            copy.addProperty("status", "0");
            all.add(copy);
            return legacy(obj("status", 1, "msg", "领取成功"));
        });
        on("/teach_course/api/app/getTeachQuestionList", r -> {
            List<JsonObject> qs = new ArrayList<>();
            for (JsonElement e : arr("teachQuestions")) {
                if (s(e.getAsJsonObject(), "teach_course_id").equals(r.p("teach_course_id"))) {
                    JsonObject q = e.getAsJsonObject();
                    qs.add(0, obj("id", s(q, "id"), "title", s(q, "title"), "reply_num", String.valueOf(q.getAsJsonArray("answers").size()),
                            "is_solve", q.get("is_solve").getAsInt(), "url", ""));
                }
            }
            return legacy(obj("status", "1", "msg", "ok", "total_num", qs.size(), "list", page(qs, r.i("page", 1), r.i("pageCount", 10))));
        });
        on("/teach_course/api/app/getTeachQuestionDetail", r -> {
            JsonObject q = find("teachQuestions", "id", r.p("teach_question_id"));
            if (q == null) {
                return fail("问题不存在");
            }
            JsonObject info = q.deepCopy();
            info.remove("answers");
            return legacy(obj("status", "1", "msg", "ok", "question_info", info));
        });
        on("/teach_course/api/app/getTeachAnswerList", r -> {
            JsonObject q = find("teachQuestions", "id", r.p("teach_question_id"));
            if (q == null) {
                return fail("问题不存在");
            }
            List<JsonObject> as = new ArrayList<>();
            q.getAsJsonArray("answers").forEach(e -> as.add(e.getAsJsonObject()));
            return legacy(obj("status", "1", "total_num", as.size(), "list", page(as, r.i("page", 1), r.i("pageCount", 30))));
        });
        on("/teach_course/api/app/solveTeachQuestion", r -> {
            JsonObject q = find("teachQuestions", "id", r.p("teach_question_id"));
            if (q == null || me(r) == null) {
                return q == null ? fail("问题不存在") : no();
            }
            q.addProperty("is_solve", "1".equals(r.p("is_solve")) ? 1 : 2);
            return legacy(obj("status", 1, "msg", "ok"));
        });
        on("/teach_course/api/app/createTeachQuestion", r -> {
            if (me(r) == null) {
                return no();
            }
            if (r.p("title").trim().isEmpty()) {
                return legacy(obj("status", 0, "msg", "请填写标题"));
            }
            String id = String.valueOf(nextId("teachQuestions", "id"));
            arr("teachQuestions").add(obj("id", id, "teach_course_id", r.p("teach_course_id"), "title", r.p("title"), "desc", r.p("desc"),
                    "creator", r.user, "head_img", s(me(r), "avatar"), "create_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "status", 1, "is_solve", 3, "more_question", new JsonArray(), "answers", new JsonArray()));
            return legacy(obj("status", 1, "msg", "提问成功", "data", obj("id", id, "title", r.p("title"), "url", "", "reply_num", "0")));
        });
        on("/teach_course/api/app/replyTeachCourse", r -> {
            JsonObject q = find("teachQuestions", "id", r.p("teach_question_id"));
            if (q == null || me(r) == null) {
                return q == null ? fail("问题不存在") : no();
            }
            JsonArray as = q.getAsJsonArray("answers");
            as.add(obj("id", String.valueOf(as.size() + 1), "nick_name", s(me(r), "nickname"), "head_img", s(me(r), "avatar"), "creator", r.user,
                    "desc", r.p("desc"), "to_reply_id", r.p("teach_reply_id"), "create_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "allow_reply", "1", "allow_delete", "0", "is_delete", "0", "is_assistant", "0"));
            return legacy(obj("status", 1, "msg", "回复成功"));
        });
        on("/teach_course/api/app/createTeachQuestionMore", r -> {
            JsonObject q = find("teachQuestions", "id", r.p("teach_question_id"));
            if (q == null || me(r) == null) {
                return q == null ? fail("问题不存在") : no();
            }
            JsonArray more = q.getAsJsonArray("more_question");
            more.add(obj("id", String.valueOf(more.size() + 1), "teach_question_id", s(q, "id"), "desc", r.p("desc"), "creator", r.user,
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000), "is_delete", "0"));
            return legacy(obj("status", 1, "msg", "追问成功"));
        });
        on("/teach_course/api/app/getTeachLiveCourseList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : LegacyApi.lives()) {
                if (s(l, "courseid").equals(r.p("teach_course_id"))) {
                    out.add(obj("id", s(l, "id"), "name", s(l, "name"), "url", "", "logo", s(l, "imgurl"), "student_num", "0",
                            "begin_time", new java.text.SimpleDateFormat("yyyy年M月dd日(E) HH:mm", java.util.Locale.CHINA) // as the live's page shows it
                                    .format(new java.util.Date(l.get("begin_time").getAsLong() * 1000)), "type", "1"));
                }
            }
            // the app counts pages from 0
            return legacy(obj("status", "1", "total_num", out.size(), "list", page(out, r.i("page", 0) + 1, r.i("pageCount", 10))));
        });
        on("/upload/api/app/upload", r -> {
            if (me(r) == null) {
                return no();
            }
            JsonObject urls = new JsonObject();
            for (String k : r.q.keySet()) {
                if (k.startsWith("list[")) {
                    byte[] img = Base64.getMimeDecoder().decode(r.p(k));
                    String path = "/legacy-upload/" + arr("legacyUploads").size() + ".jpg";
                    arr("legacyUploads").add(path);
                    on(path, x -> new Reply(200, "image/jpeg", img));
                    urls.addProperty(k.substring(5, k.length() - 1), "https://edu.example" + path);
                }
            }
            return legacy(obj("status", 1, "list", urls));
        });
    }

    // ---- helpers ----

    /**
     * Form posts carry the SessionId DES-encrypted (hex) with the key md5("edu-android-" + the app's version name), as the
     * old login's password; the version is the built app's (its manifest) or the one the update check offers.
     */
    static String plainSession(String id) {
        try {
            for (String key : appKeys()) {
                String plain = LegacyApi.desDecrypt(key, id);
                if (plain != null) {
                    return plain;
                }
            }
        } catch (Exception ignored) {
            // no manifest or seed version: not a session
        }
        return null;
    }

    /** The app's key, md5("edu-android-" + version name), for the built app's version and the one the update check offers. */
    static String[] appKeys() throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("versionName=\"([^\"]+)\"").matcher(manifest);
        return new String[]{LegacyApi.md5("edu-android-" + (m.find() ? m.group(1) : "")),
                LegacyApi.md5("edu-android-" + s(db.getAsJsonObject("config").getAsJsonObject("updateConfig").getAsJsonObject("version"), "versionName"))};
    }

    private static JsonObject me(Req r) {
        return r.me();
    }

    private static JsonObject no() {
        return obj("code", 4001, "message", "请先登录", "data", null);
    }

    private static JsonObject fail(String msg) {
        return obj("code", 4000, "message", msg, "data", null);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject pick(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) {
            if (s(o, k).equals(v)) {
                return o;
            }
        }
        return null;
    }

    /** When a bought lecturer card runs out (ms): a month card (type 1) lasts 30 days from purchase, a year card 365. */
    static long expires(JsonObject purchase, JsonObject card) {
        return purchase.get("payTime").getAsLong() + ("1".equals(s(card, "type")) ? 30L : 365L) * 86_400_000L;
    }

    private static List<JsonObject> rows(String table, String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(table)) {
            if (s(e.getAsJsonObject(), "username").equals(user)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> cart(String user) {
        return rows("legacyCart", user);
    }

    private static List<JsonObject> orders(String user) {
        return rows("legacyOrders", user);
    }

    private static JsonObject order(Req r, String k, String v) {
        return r.user == null ? null : pick(orders(r.user), k, v);
    }

    /** C-coins: the account's money in whole units, less what C payments took. */
    private static int coins(JsonObject u) {
        return u.has("cCoins") ? u.get("cCoins").getAsInt() : (int) Double.parseDouble(s(u, "money").isEmpty() ? "0" : s(u, "money"));
    }

    /** Marks the order paid by C-coins when they left nothing to pay (they were taken when the order was made). */
    private static boolean paidByC(Req r, JsonObject o) {
        if (Double.parseDouble(s(o, "real_price")) > 0) {
            return false;
        }
        o.addProperty("paid", true);
        o.addProperty("pay_type", "3");
        for (JsonElement g : o.getAsJsonArray("goods")) {
            JsonObject c = good(g.getAsString());
            arr("purchases").add(obj("username", r.user, "type", "2".equals(type(c)) ? "lecturerCard" : "3".equals(type(c)) ? "package" : "course", "id", s(c, "courseId"), "orderNumber", s(o, "order_number"),
                    "amountPaid", s(o, "real_price"), "payTime", System.currentTimeMillis()));
        }
        return true;
    }

    /**
     * The goods of a goods id: a course, or in a course's shape a lecturer card (its cardId as courseId, goods type 2) or a
     * package (its coursesId, at its price, goods type 3).
     */
    private static JsonObject good(String goodsId) {
        JsonObject c = find("courses", "goodsId", goodsId), card = find("lecturerCards", "goodsId", goodsId);
        if (c != null || card != null) {
            return c != null ? c : obj("courseId", s(card, "cardId"), "title", s(card, "name"), "price", s(card, "price"), "goodsType", "2",
                    "image", s(LegacyApi.byId(LegacyApi.lecturers(), "name", s(card, "lecturer")), "headerUrl"), "lecturer", s(card, "lecturer"));
        }
        JsonObject p = LegacyApi.byId(LegacyApi.list(LegacyApi.packages()), "goods_id", goodsId);
        return p == null ? null : obj("courseId", s(p, "coursesId"), "title", s(p, "title"), "price", s(p, "rmb"), "goodsType", "3",
                "image", s(p, "courseImgUrl"), "lecturer", s(p, "teacherName"));
    }

    /** A goods' type as the cart and orders send it: 1 a course, 2 a lecturer (vip) card, 3 a package. */
    private static String type(JsonObject c) {
        return s(c, "goodsType").isEmpty() ? "1" : s(c, "goodsType");
    }

    private static double price(JsonObject c) {
        String price = c != null && c.has("salePrice") ? s(c, "salePrice") : s(c, "price");
        return c == null || price.isEmpty() ? 0 : Double.parseDouble(price);
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static String sign(String s) {
        return Integer.toHexString(s.hashCode());
    }

    private static JsonArray items(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement g : o.getAsJsonArray("goods")) {
            JsonObject c = good(g.getAsString());
            out.add(obj("goods_id", g.getAsString(), "goods_name", s(c, "title"), "goods_img", s(c, "image"), "goods_buy_num", "1",
                    "goods_single_price", money(price(c)), "goods_type", type(c), "owner", s(c, "lecturer"), "product_id", s(c, "courseId"),
                    "order_number", s(o, "order_number"), "order_id", Integer.parseInt(s(o, "id"))));
        }
        return out;
    }

    private static JsonObject detail(JsonObject o) {
        boolean paid = o.get("paid").getAsBoolean();
        return obj("id", s(o, "id"), "order_number", s(o, "order_number"), "total_price", s(o, "total_price"), "real_price", s(o, "real_price"),
                "cb_num", s(o, "cb_num"), "cb_price", money(Double.parseDouble(s(o, "cb_num")) / 20), "is_cb", "0".equals(s(o, "cb_num")) ? "0" : "1", "coupon_price", s(o, "coupon_price"), "coupon_key", s(o, "coupon_key"),
                "coupon_ac_dedu_price", s(o, "coupon_ac_dedu_price"), "coupon_code_ac_dedu_price", s(o, "coupon_code_ac_dedu_price"),
                "pay_type", s(o, "pay_type"), "order_status", paid ? "已支付" : "未支付", "goods_info", obj("e", items(o)));
    }

    private static JsonArray goods(List<JsonObject> cart) {
        JsonArray out = new JsonArray();
        for (JsonObject i : cart) {
            JsonObject c = good(s(i, "goodsId"));
            out.add(obj("id", s(i, "id"), "shoppingCartId", s(i, "id"), "goods_id", s(i, "goodsId"), "goods_name", s(c, "title"),
                    "goods_img", s(c, "image"), "goods_single_price", money(price(c)), "goods_type", type(c), "owner", s(c, "lecturer"),
                    "owner_id", s(c, "courseId")));
        }
        return out;
    }

    /** What the user's cart items of the ids ("1,2") cost together. */
    private static double total(String user, String cartIds) {
        List<String> ids = Arrays.asList(cartIds.split(","));
        double total = 0;
        for (JsonObject i : cart(user)) {
            total += ids.contains(s(i, "id")) ? price(good(s(i, "goodsId"))) : 0;
        }
        return total;
    }

    /** Any user's unused coupon whose number is the code (the checkout's check and the order look it up alike), or null. */
    private static JsonObject byCode(String code) {
        return pick(coupons(null, "0"), "number", code);
    }

    /** Why a coupon (or a code's) can't take off a total: unknown, or the total below its minimum ("满 50 可用"); null when it can. */
    private static String refusal(JsonObject c, double total) {
        String min = c == null ? "" : s(c, "valueDesc").replaceAll("\\D", "");
        return c == null ? "优惠码无效" : !min.isEmpty() && total < Double.parseDouble(min) ? "未满 " + min + " 元，优惠券不可用" : null;
    }

    /** The user's coupons (all users' with a null user) of a status ("" any), as the old Coupon bean. */
    private static List<JsonObject> coupons(String user, String status) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = arr("coupons");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if ((user == null || s(c, "username").equals(user)) && (status.isEmpty() || s(c, "status").equals(status))) {
                out.add(obj("key", "K" + (i + 1), "number", String.valueOf(i + 1), "value", s(c, "groupValue"), "valueDesc", s(c, "groupLimit"),
                        "name", s(c, "groupName"), "useDesc", s(c, "description"), "startDate", s(c, "startDate"), "endDate", s(c, "validDate"), "status", s(c, "status")));
            }
        }
        return out;
    }

    private static List<JsonObject> bought(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("purchases", user)) {
            JsonObject c = find("courses", "courseId", s(p, "id"));
            if ("course".equals(s(p, "type")) && c != null && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject chapter(JsonObject c, String task) {
        try {
            return c == null ? null : c.getAsJsonArray("chapters").get(Integer.parseInt(task) - 1).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray list(List<JsonObject> courses) {
        JsonArray out = new JsonArray();
        courses.forEach(c -> out.add(LegacyApi.edu(c)));
        return out;
    }
}
