// Stand-in for the academy, notify and CMS hosts' endpoints, part of StandInServer.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.db;
import static net.torrilor.msedu.standin.StandInServer.fail;
import static net.torrilor.msedu.standin.StandInServer.find;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.ok;
import static net.torrilor.msedu.standin.StandInServer.on;
import static net.torrilor.msedu.standin.StandInServer.page;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class EduApi {
    static final String ROUTE = "csdnedu://edu.app.torrilor.net";
    static final Object NOT_LOGGED_IN = fail(401, "请先登录");

    static void register() {
        // home feed, tags, categories, course and column lists
        on("v1/app/home", EduApi::home);
        on("v1/app/occupationList", r -> ok(obj("occupationList", db.get("occupations"))));
        on("v1/app/userOccupation", EduApi::userOccupation);
        on("v1/app/setUserOccupation", EduApi::setUserOccupation);
        on("v1/edu/course/categories", r -> ok(db.get("categories")));
        on("v1/edu/course/list", EduApi::courseList);
        on("v1/edu/course/search", r -> ok(courseCards(rows("courses", c -> s(c, "title").contains(r.p("query"))), r.i("page", 1), r.i("pagesize", 20))));
        on("v1/gitchat/column/categories", r -> ok(obj("list", db.get("columnCategories"))));
        on("v1/gitchat/column/list", r -> ok(obj("list", columnCards(r, false))));
        on("v1/gitchat/column/search", r -> ok(columnCards(r, true)));
        on("v1/app/config", EduApi::config);
        // operation slots (CMS)
        on("v1/app/position/data", EduApi::position);
        on("v1/app/position/exposure", r -> {
            JsonObject p = find("positions", "id", r.p("id"));
            if (p == null) {
                return fail(404, "运营位不存在");
            }
            p.addProperty("exposure", p.has("exposure") ? p.get("exposure").getAsInt() + 1 : 1);
            return ok(null);
        });
        // study tab, records, me tab
        on("v1/app/center/navList", EduApi::navList);
        on("v1/app/center/content", EduApi::studyContent);
        on("v1/gitchat/column/order", EduApi::myColumns);
        on("v1/edu/course/playReport/v2", EduApi::playReport);
        on("v1/app/center/learnTime", EduApi::learnTime);
        on("v1/app/center/learnList", EduApi::learnList);
        on("v1/edu/course/isCanPlay", r -> {
            JsonArray can = new JsonArray();
            for (String id : r.p("courseIds").split(",")) {
                JsonObject c = find("courses", "courseId", id.trim());
                if (c != null && canPlay(r.me(), c)) {
                    can.add(id.trim());
                }
            }
            return ok(obj("courseList", can));
        });
        on("v1/ucenter/profile", EduApi::profile);
        on("v1/ucenter/courseBuyList", EduApi::courseBuyList);
        on("v1/ucenter/teachCourseList", MeAreaApi::teachCourses);
        on("v1/ucenter/coupon/list", r -> r.me() == null ? NOT_LOGGED_IN
                : ok(obj("list", page(rows("coupons", c -> s(c, "username").equals(r.user)), r.i("page", 1), r.i("pagesize", 10)))));
        on("v1/edu/course/favorateList", EduApi::favourites);
        on("v1/edu/course/starFavorate", EduApi::starFavourite);
        // messages (notify host)
        on("v1/web/message/view/message", EduApi::messages);
        on("v1/web/message/view/unread", r -> {
            int[] n = new int[5];
            rows("messages", m -> s(m, "username").equals(r.user) && !m.has("read")).forEach(m -> n[Integer.parseInt(s(m, "type"))]++);
            return r.me() == null ? NOT_LOGGED_IN : ok(obj("edu_comment", n[0], "edu_system", n[4], "edu_thumb_up", n[2],
                    "gitChat_comment", 0, "gitChat_system", 0, "gitChat_thumb_up", 0));
        });
        on("app/v1/push/removeTokenInfo", r -> {
            arr("pushTokens").remove(StandInServer.GSON.toJsonTree(r.p("tokenId")));
            return ok(null);
        });
        on("app/v1/push/read", r -> {
            for (JsonObject m : rows("messages", m -> s(m, "id").equals(r.p("sourceId")) && s(m, "username").equals(r.user))) {
                m.addProperty("read", true);
            }
            return StandInServer.pass(null);
        });
        on("studyvip-rights", EduApi::vipPage);
        on("p/197", EduApi::vipPage);
        on(".png", EduApi::image);
        on(".jpg", EduApi::image);
    }

    static List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(table)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean bought(String user, String type, String id) {
        return user != null && !rows("purchases", p -> s(p, "username").equals(user) && s(p, "type").equals(type) && s(p, "id").equals(id)).isEmpty();
    }

    /** A course's lessons in order, across its chapters. */
    static JsonArray lessons(JsonObject course) {
        JsonArray out = new JsonArray();
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            out.addAll(ch.getAsJsonObject().getAsJsonArray("lessons"));
        }
        return out;
    }

    /** A boolean field as the "1"/"0" the app compares with. */
    static String flag(JsonObject o, String key) {
        return o.get(key).getAsBoolean() ? "1" : "0";
    }

    static boolean free(JsonObject course) {
        return Double.parseDouble(s(course, "price")) == 0;
    }

    static boolean canPlay(JsonObject me, JsonObject course) {
        return free(course) || me != null && bought(s(me, "username"), "course", s(course, "courseId"));
    }

    // ---- home --------------------------------------------------------------------------------------

    static Object home(StandInServer.Req r) {
        String tag = r.p("occupationTag");
        JsonArray items = new JsonArray();
        JsonArray banners = new JsonArray(), icons = new JsonArray();
        for (JsonElement e : arr("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(card(s(b, "title"), "", s(b, "image"), s(b, "route"), obj("csdnedu", s(b, "route"))));
        }
        for (JsonElement e : arr("icons")) {
            JsonObject b = e.getAsJsonObject();
            icons.add(card(s(b, "title"), "", s(b, "image"), s(b, "route"), obj("csdnedu", s(b, "route"),
                    "backgroundColorTop", "#FFFFFF", "backgroundColorBottom", "#F5F6F8")));
        }
        items.add(obj("componentDataId", "banner", "componentName", "ad-banner", "title", "", "dataList", banners));
        items.add(obj("componentDataId", "tags", "componentName", "card-item-edu-tags", "title", "学习方向", "dataList", icons));
        List<JsonObject> courses = rows("courses", c -> tag.isEmpty() || s(c, "occupation").equals(tag));
        courses.sort(Comparator.comparingInt((JsonObject c) -> c.get("views").getAsInt()).reversed());
        items.add(obj("componentDataId", "course", "componentName", "card-item-edu-course", "title", "热门课程",
                "dataList", courseCards(courses.subList(0, Math.min(4, courses.size())), 1, 4)));
        items.add(obj("componentDataId", "special", "componentName", "card-item-edu-special", "title", "精选专题",
                "dataList", courseCards(rows("courses", c -> c.get("special").getAsBoolean()), 1, 4)));
        JsonArray columns = new JsonArray();
        for (JsonObject c : rows("columns", c -> true)) {
            columns.add(card(s(c, "title"), s(c, "nickname"), s(c, "image"), ROUTE + "/column_Introduce?column_id=" + s(c, "columnId"),
                    obj("columnId", s(c, "columnId"), "price", s(c, "price"), "offSalePrice", s(c, "offSalePrice"), "preSell", c.get("preSell"),
                            "subscripNum", c.get("subscripNum"), "authorNickname", s(c, "nickname"), "authorTitle", s(c, "lecturerTitle"), "type", "column")));
        }
        items.add(obj("componentDataId", "column", "componentName", "card-item-edu-column", "title", "精品专栏", "dataList", columns));
        return ok(obj("itemList", items));
    }

    static JsonObject card(String title, String description, String image, String url, JsonObject ext) {
        JsonArray images = new JsonArray();
        images.add(image);
        return obj("title", title, "description", description, "images", images, "url", url, "ext", ext);
    }

    static JsonArray courseCards(List<JsonObject> courses, int page, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(courses, page, size)) {
            JsonObject c = e.getAsJsonObject();
            out.add(card(s(c, "title"), s(c, "description"), s(c, "image"), ROUTE + "/course_detail?course_id=" + s(c, "courseId"),
                    obj("courseId", s(c, "courseId"), "lesson", String.valueOf(lessons(c).size()), "price", s(c, "price"),
                            "views", s(c, "views"), "authorNickname", s(c, "lecturer"), "authorTitle", s(c, "lecturerTitle"),
                            "csdnedu", ROUTE + "/course_detail?course_id=" + s(c, "courseId"), "type", "course")));
        }
        return out;
    }

    static Object userOccupation(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        JsonObject o = find("occupations", "id", s(me, "occupationId"));
        // no direction chosen: no occupationInfo, so the home feed loads without a tag
        return o == null ? ok(obj())
                : ok(obj("occupationInfo", obj("id", s(o, "id"), "name", s(o, "name"))));
    }

    static Object setUserOccupation(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (find("occupations", "id", r.p("occupationId")) == null) {
            return fail(400, "岗位不存在");
        }
        me.addProperty("occupationId", r.p("occupationId"));
        me.addProperty("tagsId", r.p("tagsId"));
        return ok(obj("occupationId", r.p("occupationId"), "tagsId", r.p("tagsId")));
    }

    static Object courseList(StandInServer.Req r) {
        String payType = r.p("payType"), cat1 = r.p("cat1"), cat2 = r.p("cat2");
        List<JsonObject> list = rows("courses", c -> (payType.isEmpty() || free(c) == payType.equals("2"))
                && (cat1.isEmpty() || s(c, "cat1").equals(cat1)) && (cat2.isEmpty() || s(c, "cat2").equals(cat2)));
        Comparator<JsonObject> price = Comparator.comparingDouble(c -> Double.parseDouble(s(c, "price")));
        switch (r.p("sort")) {
            case "1": list.sort(Comparator.comparingInt((JsonObject c) -> c.get("views").getAsInt()).reversed()); break;
            case "3": list.sort(price); break;
            case "4": list.sort(price.reversed()); break;
            default: list.sort(Comparator.comparing((JsonObject c) -> s(c, "created")).reversed());
        }
        return ok(courseCards(list, r.i("page", 1), r.i("pageSize", 10)));
    }

    static JsonArray columnCards(StandInServer.Req r, boolean search) {
        String cat = r.p("categoryId"), query = r.p("query");
        JsonArray out = new JsonArray();
        for (JsonElement e : page(rows("columns", c -> search ? s(c, "title").contains(query) : cat.isEmpty() || s(c, "categoryId").equals(cat)),
                r.i("page", 1), r.i("pagesize", search ? 20 : 10))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = obj("columnId", s(c, "columnId"), "listImage", s(c, "image"), "title", s(c, "title"), "nickname", s(c, "nickname"),
                    "lecturerTitle", s(c, "lecturerTitle"), "price", c.get("price"), "offSalePrice", c.get("offSalePrice"),
                    "preSell", flag(c, "preSell"), "subscripNum", s(c, "subscripNum"), "isFreeRead", flag(c, "isFreeRead"));
            out.add(search ? card(s(c, "title"), s(c, "description"), s(c, "image"), ROUTE + "/column_Introduce?column_id=" + s(c, "columnId"),
                    obj("columnId", s(c, "columnId"), "authorNickname", s(c, "nickname"), "authorTitle", s(c, "lecturerTitle"), "price", s(c, "price"),
                            "offSalePrice", s(c, "offSalePrice"), "preSell", c.get("preSell"), "subscripNum", c.get("subscripNum"))) : row);
        }
        return out;
    }

    static Object config(StandInServer.Req r) {
        JsonObject c = db.getAsJsonObject("config").getAsJsonObject(r.p("configKey"));
        return c == null ? fail(404, "没有该配置") : ok(c);
    }

    static Object position(StandInServer.Req r) {
        long now = System.currentTimeMillis();
        for (JsonObject p : rows("positions", p -> s(p, "position").equals(r.p("position")) && s(p, "type").equals(r.p("type")))) {
            if (p.get("startTime").getAsLong() <= now && now <= p.get("endTime").getAsLong()) {
                return ok(p);
            }
        }
        return ok(null);
    }

    // ---- study tab -----------------------------------------------------------------------------------

    static Object navList(StandInServer.Req r) {
        JsonArray nav = new JsonArray();
        for (JsonElement e : arr("navs")) {
            JsonObject n = e.getAsJsonObject();
            nav.add(obj("title", s(n, "title"), "itemType", "nav", "url", "", "images", new JsonArray(), "description", "",
                    "ext", obj("uiType", n.get("uiType"), "tabType", s(n, "tabType"), "tabName", s(n, "tabName"), "target", "")));
        }
        JsonObject me = r.me();
        return ok(obj("nav", nav, "userHiddenNav", me != null && me.has("hiddenNav") ? me.get("hiddenNav") : new JsonArray()));
    }

    static JsonObject listPage(List<JsonObject> all, int page, int size) {
        return obj("page", page, "size", size, "count", all.size(), "maxPage", (all.size() + size - 1) / size, "list", page(all, page, size));
    }

    static Object studyContent(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        List<JsonObject> all = new ArrayList<>();
        if (r.p("tabType").equals("COURSE")) {
            for (JsonObject p : rows("purchases", p -> s(p, "username").equals(r.user) && s(p, "type").equals("course"))) {
                JsonObject row = courseRow(r.user, find("courses", "courseId", s(p, "id")));
                row.add("buyTime", p.get("payTime"));
                row.addProperty("orderNumber", s(p, "orderNumber"));
                row.addProperty("amountPaid", s(p, "amountPaid"));
                all.add(row);
            }
        } else if (r.p("tabType").equals("LIVE")) {
            // the lives signed up for or bought (LegacyApi's), each with its sessions and the next one not over as recent
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject l : LegacyApi.lives()) {
                if (!LegacyApi.holds(r.user, l)) {
                    continue;
                }
                String route = ROUTE + "/course_detail?course_id=" + s(l, "courseid"); // the old live page has no route
                JsonArray sessions = new JsonArray();
                JsonObject recent = null;
                for (JsonObject x : LegacyApi.sessions(l)) {
                    long begin = x.get("begin_time").getAsLong(), end = x.get("end_time").getAsLong();
                    JsonObject c = obj("title", s(x, "title"), "liveTime", begin * 1000, "liveStatus", now < begin ? 1 : now < end ? 2 : 3, "route", route);
                    sessions.add(c);
                    recent = recent == null || recent.get("liveStatus").getAsInt() == 3 ? c : recent;
                }
                all.add(obj("title", s(l, "name"), "cover", s(l, "imgurl"), "courseId", l.get("courseid").getAsInt(), "route", route,
                        "lecturerRealName", s(find("courses", "courseId", s(l, "courseid")), "lecturer"),
                        "joinCount", LegacyApi.signUps(s(l, "id")), "recent", recent, "catalogues", sessions));
            }
        } else if (r.p("tabType").startsWith("LECTURER_")) {
            // the bought lecturer cards; with lecturerId, the courses of a lecturer whose card the user holds
            for (JsonObject p : rows("purchases", p -> s(p, "username").equals(r.user) && s(p, "type").equals("lecturerCard"))) {
                JsonObject card = find("lecturerCards", "cardId", s(p, "id"));
                JsonObject t = LegacyApi.byId(LegacyApi.lecturers(), "name", s(card, "lecturer"));
                if (r.p("tabType").equals("LECTURER_CARD")) {
                    all.add(obj("lecturerId", s(t, "teacherId"), "lecturerImage", s(t, "headerUrl"), "realName", s(t, "name"), "introduce", s(t, "content"),
                            "expired", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(LegacyMyApi.expires(p, card)))));
                } else if (s(t, "teacherId").equals(r.p("lecturerId")) && all.isEmpty()) {
                    for (JsonObject c : rows("courses", c -> s(c, "lecturer").equals(s(t, "name")))) {
                        all.add(courseRow(r.user, c));
                    }
                }
            }
        }
        return ok(listPage(all, r.i("page", 1), r.i("pageSize", 20)));
    }

    /** A course as a study-tab row: played on tap, its details from the row's menu. */
    static JsonObject courseRow(String user, JsonObject c) {
        return obj("title", s(c, "title"), "cover", s(c, "image"), "courseId", c.get("courseId").getAsInt(), "route", ROUTE + "/course_play?course_id=" + s(c, "courseId"),
                "detailRoute", ROUTE + "/course_detail?course_id=" + s(c, "courseId"), "percentage", percentage(user, c),
                "isPath", false, "realName", s(c, "lecturer"), "lecturerRealName", s(c, "lecturer"), "courseType", "SINGLE", "expired", "0", "expireTime", "");
    }

    static Object myColumns(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : rows("purchases", p -> s(p, "username").equals(r.user) && s(p, "type").equals("column"))) {
            JsonObject c = find("columns", "columnId", s(p, "id"));
            JsonObject read = find("readHistory", "key", r.user + "/" + s(c, "columnId"));
            all.add(obj("columnId", s(c, "columnId"), "title", s(c, "title"), "authorName", s(c, "nickname"), "authorTitle", s(c, "lecturerTitle"),
                    "banner", s(c, "image"), "homePageImg", s(c, "image"), "desc", s(c, "description"), "percent", read == null ? 0 : read.get("percent"),
                    "currentTopicId", s(read, "topicId"), "currentTopicTitle", s(read, "topicTitle"), "finish", 0, "isRead", read == null ? 0 : 1,
                    "preSell", c.get("preSell").getAsBoolean() ? 1 : 0, "price", s(c, "price"), "amountPaid", s(p, "amountPaid"),
                    "orderNumber", s(p, "orderNumber"), "payOrderNumber", s(p, "orderNumber"), "payTime", p.get("payTime"), "payType", "1",
                    "createdAt", p.get("payTime")));
        }
        int size = r.q.containsKey("pageSize") ? r.i("pageSize", 20) : r.i("pagesize", 10);
        return ok(listPage(all, r.i("page", 1), size));
    }

    static String percentage(String user, JsonObject course) {
        JsonArray lessons = lessons(course);
        double total = 0, seen = 0;
        for (JsonElement e : lessons) {
            JsonObject l = e.getAsJsonObject();
            total += l.get("duration").getAsDouble();
            JsonObject rec = find("records", "key", user + "/" + s(course, "courseId") + "/" + s(l, "lessonId"));
            seen += rec == null ? 0 : Math.min(rec.get("recordTime").getAsDouble(), l.get("duration").getAsDouble());
        }
        return String.valueOf(total == 0 ? 0 : Math.round(seen * 100 / total));
    }

    static Object playReport(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        String course = r.p("productId").isEmpty() ? r.p("courseId") : r.p("productId");
        String key = r.user + "/" + course + "/" + r.p("lessonId");
        JsonObject rec = find("records", "key", key);
        if (rec == null) {
            rec = obj("key", key, "username", r.user, "courseId", course, "lessonId", r.p("lessonId"));
            arr("records").add(rec);
        }
        // study time grows by how far the reported position moved on since the last report
        int was = rec.has("recordTime") ? rec.get("recordTime").getAsInt() : 0;
        int advance = Math.max(0, r.i("recordTime", 0) - was);
        rec.addProperty("recordTime", r.i("recordTime", 0));
        rec.addProperty("day", LocalDate.now().toString());
        rec.addProperty("at", System.currentTimeMillis());
        String dayKey = r.user + "/" + LocalDate.now();
        JsonObject day = find("studyDays", "key", dayKey);
        if (day == null) {
            day = obj("key", dayKey, "seconds", 0);
            arr("studyDays").add(day);
        }
        day.addProperty("seconds", day.get("seconds").getAsInt() + advance);
        return ok(null);
    }

    static double hours(String user, LocalDate d) {
        JsonObject day = find("studyDays", "key", user + "/" + d);
        return day == null ? 0 : Math.round(day.get("seconds").getAsDouble() / 36) / 100.0;
    }

    /** The last 7 days of study time; a visitor gets the days with no time, as the study tab always draws them. */
    static Object learnTime(StandInServer.Req r) {
        JsonArray dates = new JsonArray(), times = new JsonArray();
        double week = 0;
        for (int i = 6; i >= 0; i--) {
            LocalDate d = LocalDate.now().minusDays(i);
            dates.add(d.toString());
            times.add(hours(r.user, d));
            week += hours(r.user, d);
        }
        return ok(obj("list", obj("date", dates, "time", times), "weekTime", week, "yesterdayTime", hours(r.user, LocalDate.now().minusDays(1))));
    }

    static Object learnList(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        String date = r.p("date").isEmpty() ? LocalDate.now().toString() : r.p("date");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : rows("records", x -> s(x, "username").equals(r.user) && s(x, "day").equals(date))) {
            JsonObject c = find("courses", "courseId", s(rec, "courseId"));
            JsonObject lesson = null;
            for (JsonElement e : c == null ? new JsonArray() : lessons(c)) {
                if (s(e.getAsJsonObject(), "lessonId").equals(s(rec, "lessonId"))) {
                    lesson = e.getAsJsonObject();
                }
            }
            if (lesson == null) {
                continue;
            }
            boolean can = canPlay(r.me(), c);
            int t = rec.get("recordTime").getAsInt();
            all.add(obj("title", s(c, "title"), "subTitle", s(lesson, "title"), "action", can ? "继续学习" : "购买课程", "msg", can ? "" : "该课程需购买后学习",
                    "permission", can, "route", ROUTE + "/course_play?course_id=" + s(c, "courseId") + "&lesson_id=" + s(lesson, "lessonId"),
                    "courseId", c.get("courseId").getAsInt(), "lessonId", lesson.get("lessonId").getAsInt(), "courseType", "SINGLE",
                    "isFree", free(c) ? 1 : 0, "isMember", r.me().get("vip").getAsBoolean() ? 1 : 0, "playerVersion", 2,
                    "recordTime", String.format("%02d:%02d", t / 60, t % 60), "type", 1, "typeName", "课程", "at", rec.get("at")));
        }
        all.sort(Comparator.comparingLong((JsonObject x) -> x.get("at").getAsLong()).reversed());
        LocalDate d = LocalDate.parse(date);
        return ok(obj("data", listPage(all, r.i("page", 1), r.i("pageSize", 20)),
                "dayInfo", obj("date", date, "enDate", d.getMonth().name().substring(0, 3) + " " + d.getDayOfMonth(), "totalTime", hours(r.user, d))));
    }

    // ---- me tab --------------------------------------------------------------------------------------

    static Object profile(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        int coupons = rows("coupons", c -> s(c, "username").equals(r.user) && s(c, "status").equals("0")).size();
        int favs = rows("favourites", f -> s(f, "username").equals(r.user)).size();
        return ok(obj("avatar", s(me, "avatar"), "nickname", s(me, "nickname"), "title", s(me, "title"), "money", s(me, "money"),
                "couponNum", coupons, "collectNum", favs));
    }

    static Object courseBuyList(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : rows("purchases", p -> s(p, "username").equals(r.user) && s(p, "type").equals("course"))) {
            JsonObject c = find("courses", "courseId", s(p, "id"));
            JsonObject last = null;
            for (JsonObject rec : rows("records", x -> s(x, "username").equals(r.user) && s(x, "courseId").equals(s(c, "courseId")))) {
                if (last == null || rec.get("at").getAsLong() > last.get("at").getAsLong()) {
                    last = rec;
                }
            }
            JsonObject lesson = lessons(c).get(0).getAsJsonObject();
            for (JsonElement e : lessons(c)) {
                if (last != null && s(e.getAsJsonObject(), "lessonId").equals(s(last, "lessonId"))) {
                    lesson = e.getAsJsonObject();
                }
            }
            all.add(obj("courseId", s(c, "courseId"), "courseTitle", s(c, "title"), "image", s(c, "image"), "lessonId", s(lesson, "lessonId"),
                    "lessonTitle", s(lesson, "title"), "percentage", percentage(r.user, c)));
        }
        return ok(obj("buyList", page(all, r.i("page", 1), r.i("pagesize", 10)), "total", all.size()));
    }

    static Object favourites(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(rows("favourites", f -> s(f, "username").equals(r.user)), r.i("page", 1), r.i("pagesize", 10))) {
            JsonObject f = e.getAsJsonObject();
            boolean course = s(f, "type").equals("1");
            JsonObject x = course ? find("courses", "courseId", s(f, "id")) : find("columns", "columnId", s(f, "id"));
            list.add(obj("type", course ? "1" : "2", "courseId", s(f, "id"), "goodsId", s(f, "id"), "title", s(x, "title"),
                    "author", s(x, course ? "lecturer" : "nickname"), "realname", s(x, course ? "lecturer" : "nickname"),
                    "position", s(x, "lecturerTitle")));
        }
        return ok(obj("favorateList", list));
    }

    static Object starFavourite(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        String id = r.p("course_id");
        if (find("courses", "courseId", id) == null) {
            return fail(404, "课程不存在");
        }
        arr("favourites").remove(find("favourites", "key", r.user + "/1/" + id));
        if (r.p("action").equals("formulate")) {
            arr("favourites").add(obj("key", r.user + "/1/" + id, "username", r.user, "type", "1", "id", id));
        }
        return ok(obj("isFavorate", r.p("action").equals("formulate")));
    }

    static Object messages(StandInServer.Req r) {
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        JsonArray list = new JsonArray();
        List<JsonObject> mine = rows("messages", m -> s(m, "username").equals(r.user) && s(m, "type").equals(r.p("type")));
        for (JsonElement e : page(mine, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("read", true);
            list.add(obj("time", s(m, "time"), "content", obj("title", s(m, "title"), "tt", s(m, "title"), "tc", s(m, "content"),
                    "apptt", s(m, "title"), "apptc", s(m, "content"), "nickname", s(m, "from"), "nicknames", s(m, "from"), "url", s(m, "url"))));
        }
        return ok(obj("resultList", list, "total", mine.size()));
    }

    // ---- pages and images ------------------------------------------------------------------------------

    static Object vipPage(StandInServer.Req r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>学习会员</title></head><body><h1>学习会员权益</h1><ul>");
        for (JsonElement e : arr("vipRights")) {
            html.append("<li>").append(e.getAsString()).append("</li>");
        }
        html.append("</ul><a href=\"https://webapp.eduportal.example/#/pages/mall/order-checkout\">开通会员</a></body></html>");
        return new StandInServer.Reply(200, "text/html; charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A plain picture, its colour taken from its path. */
    static Object image(StandInServer.Req r) throws Exception {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((r.path.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Reply(200, "image/png", out.toByteArray());
    }
}
