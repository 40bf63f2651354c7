// The legacy edu API of the old screens: the same paths on every host spelling the old
// code uses, sessions by SessionId, the {code:2000, data, message} envelope. Lecturers, packages (one per top
// category) and lives (one per course) are computed from the seed's courses.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.db;
import static net.torrilor.msedu.standin.StandInServer.find;
import static net.torrilor.msedu.standin.StandInServer.legacy;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.on;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LegacyApi {
    private LegacyApi() {
    }

    static Object none(String msg) {
        return obj("code", 4000, "message", msg, "data", null);
    }

    static void register() {
        on("v3/login", LegacyApi::login);
        on("v3/third_login", LegacyApi::thirdLogin);
        on("authentication/getUser", r -> r.user == null ? none("会话已失效") : session(r.me(), r.q.get("SessionId")));
        on("api/edu/log/addcarouselslog", r -> {
            arr("carouselLog").add(obj("url", r.p("url"), "imei", r.p("imei"), "username", r.p("username")));
            return legacy("ok");
        });
        on("mobileedu/carousel/api/app/getCarousel", r -> {
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : arr("banners")) {
                JsonObject b = e.getAsJsonObject();
                // the type the old carousel opens: 1 a course (id), 3 a link (link)
                int type = b.has("type") ? b.get("type").getAsInt() : 0;
                String id = String.valueOf(++i);
                out.add(obj("id", type == 1 ? s(b, "target") : id, "img", s(b, "image"), "link", type == 3 ? s(b, "target") : s(b, "route"),
                        "type", type, "title", s(b, "title")));
            }
            return legacy(out);
        });
        on("mobileedu/course/api/app/course", r -> {
            JsonArray out = new JsonArray();
            out.add(obj("type", "new", "content", edus(courses(null, null), 1, 4)));
            out.add(obj("type", "package", "content", packages()));
            return legacy(out);
        });
        on("mobileedu/live/api/app/recommendLiveList", r -> legacy(liveCourses(lives(), 1, 3)));
        on("mobileedu/live/api/app/livingList", r -> legacy(liveCourses(lives(), r.i("page", 1), r.i("pageSize", 10))));
        on("mobileedu/live/api/app/liveDetail", r -> {
            JsonObject l = byId(lives(), "id", r.p("id"));
            return l == null ? none("直播不存在") : legacy(obj("status", true, "msg", "", "data", l));
        });
        // 1 sign in first, 2 may sign up or buy, 3 signed up (or bought: owns a paid live's course) and waiting (the lives are all to come)
        on("mobileedu/live/api/app/getSignUpStatus", r -> {
            JsonObject l = byId(lives(), "id", r.p("id"));
            return legacy(obj("status", true, "msg", "", "data", r.user == null ? 1 : signedUp(r.user, r.p("id")) || l != null && holds(r.user, l) ? 3 : 2));
        });
        on("mobileedu/live/api/app/liveSignUp", r -> {
            if (r.user == null) {
                return none("请先登录");
            }
            if (!signedUp(r.user, r.p("id"))) {
                arr("liveSignUps").add(obj("username", r.user, "id", r.p("id"), "realname", r.p("realname"), "tel", r.p("tel"),
                        "position", r.p("position")));
            }
            return legacy(obj("status", true, "msg", "报名成功", "data", 1));
        });
        on("mobileedu/live/api/app/getLiveSignUpConfig", r -> legacy(obj("status", true, "msg", "", "data",
                obj("list", List.of(obj("name", "realname", "value", "", "is_show", true), obj("name", "tel", "value", "", "is_show", true),
                        obj("name", "position", "value", "选择", "is_show", true))))));
        on("mobileedu/live/api/app/isLivePower", r -> legacy(obj("status", r.user != null && signedUp(r.user, r.p("id")), "msg", "", "data",
                r.user != null && signedUp(r.user, r.p("id")) ? "1" : "0")));
        on("mobileedu/member/api/app/getMemberInfo", r -> {
            JsonObject me = r.me();
            boolean vip = me != null && me.get("vip").getAsBoolean();
            return legacy(obj("data", obj("member_status", vip ? 1 : 0, "info", vip ? obj("status", 1, "user_type", 1,
                    "start_time", me.get("vipStart").getAsLong(), "end_time", me.get("vipEnd").getAsLong()) : new JsonArray())));
        });
        on("mobileedu/course/api/app/courseList", r -> {
            // filters: newest first (weekly), most students first (order 2-2), member courses, courses on sale, difficulty (level 1-3, 0 all)
            List<JsonObject> cs = new ArrayList<>(courses(r.p("cid"), r.p("sid")));
            cs.removeIf(c -> r.p("ismember").equals("1") && !c.get("vipCourse").getAsBoolean() && !c.get("memberCourse").getAsBoolean()
                    || r.p("discount").equals("1") && !c.has("salePrice")
                    || !r.p("level").isEmpty() && !r.p("level").equals("0") && !s(c, "level").equals(r.p("level")));
            if (r.p("order").equals("2-2")) {
                cs.sort(java.util.Comparator.comparingInt((JsonObject c) -> c.get("views").getAsInt()).reversed());
            }
            if (r.p("weekly").equals("1")) {
                cs.sort(java.util.Comparator.comparing((JsonObject c) -> s(c, "created")).reversed());
            }
            return legacy(edus(cs, r.i("pageNum", 1), r.i("pageCount", 10)));
        });
        on("mobileedu/combo/api/app/comboList", r -> {
            // type new: in category order; hot: most students of its courses first
            List<JsonObject> ps = list(filter(packages(), "cid", r.p("cid")));
            if (r.p("type").equals("hot")) {
                ps.sort(java.util.Comparator.comparingLong(LegacyApi::students).reversed());
            }
            return legacy(StandInServer.page(ps, r.i("pageNum", 1), r.i("pageCount", 10)));
        });
        on("mobileedu/course/api/app/GetCourseListActivityTitle", r -> legacy("全部课程"));
        on("mobileedu/category/api/app/getCategory", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray child = new JsonArray();
                for (JsonElement k : c.getAsJsonArray("children")) {
                    child.add(obj("cid", s(k.getAsJsonObject(), "categoryId"), "name", s(k.getAsJsonObject(), "name")));
                }
                out.add(obj("cid", s(c, "categoryId"), "name", s(c, "name"), "child", child));
            }
            return legacy(out);
        });
        on("mobileedu/search/api/app/search", r -> {
            String text = r.p("text"), type = r.p("type");
            List<JsonObject> hits = new ArrayList<>();
            List<JsonObject> all = type.equals("lecturer") ? lecturers() : type.equals("combo") ? list(packages()) : list(edus(courses(null, null), 1, 1000));
            for (JsonObject o : all) {
                if ((s(o, "title") + s(o, "name") + s(o, "teacherName") + s(o, "description")).contains(text)) {
                    hits.add(o);
                }
            }
            return legacy(StandInServer.page(hits, r.i("pageNum", 1), r.i("pageCount", 10)));
        });
        on("mobileedu/course/api/app/courseInfo", r -> {
            JsonObject c = find("courses", "courseId", r.p("courseId"));
            if (c == null) {
                return none("课程不存在");
            }
            JsonObject e = edu(c);
            e.addProperty("url", "https://edu.example/course/detail/" + s(c, "courseId"));
            return legacy(e);
        });
        on("mobileedu/lesson/api/app/lessonDir", r -> {
            JsonObject c = find("courses", "courseId", r.p("courseId"));
            if (c == null) {
                return none("课程不存在");
            }
            JsonArray out = new JsonArray();
            int n = 0;
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                JsonArray ls = new JsonArray();
                for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                    ls.add(lesson(c, l.getAsJsonObject()));
                }
                out.add(obj("syllabusId", String.valueOf(++n), "syllabusTitle", s(ch.getAsJsonObject(), "title"), "lessons", ls));
            }
            return legacy(obj("isSyllabus", 1, "data", out, "newest", null));
        });
        on("mobileedu/my/api/app/hasBuy", r -> {
            String type = r.p("type"), id = r.p("productId");
            boolean free = type.equals("course") && find("courses", "courseId", id) != null && EduApi.free(find("courses", "courseId", id));
            return legacy(obj("hasBuy", free || EduApi.bought(r.user, type.equals("vip") ? "lecturerCard" : type, id) ? 1 : 0, "msg", "", "type", type));
        });
        on("mobileedu/fav/api/app/hasFavorite", r -> legacy(obj("hasFav", fav(r.user, r.p("coursesId"), r.p("type")) != null)));
        on("mobileedu/fav/api/app/addFavorite", r -> {
            if (r.user == null) {
                return none("请先登录");
            }
            if (fav(r.user, r.p("coursesId"), r.p("type")) == null) {
                arr("legacyFavs").add(obj("username", r.user, "id", r.p("coursesId"), "type", r.p("type")));
            }
            return legacy(obj("result", true, "content", "收藏成功"));
        });
        on("mobileedu/fav/api/app/delFavorite", r -> {
            arr("legacyFavs").remove(fav(r.user, r.p("coursesId"), r.p("type")));
            return legacy(obj("status", "1", "result", "true", "msg", "已取消收藏"));
        });
        on("mobileedu/comment/api/app/getComment", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : EduApi.rows("courseComments", c -> s(c, "courseId").equals(r.p("coursesId")))) {
                all.add(obj("userName", s(c, "username"), "headerUrl", s(c, "headerUrl"), "time", epoch(s(c, "createTime")),
                        "level", c.has("level") ? s(c, "level") : "1", "content", s(c, "content"), "append", "", "zhui", new JsonArray()));
            }
            return legacy(obj("totalNum", all.size(), "content", StandInServer.page(all, r.i("pageNum", 1), r.i("pageCount", 10))));
        });
        on("mobileedu/comment/api/app/canComment", r -> legacy(r.user == null ? obj("status", "0", "result", "false", "content", "请先登录")
                : obj("status", "1", "result", "true", "content", "")));
        on("api/edu/comment/hascomment", r -> legacy(obj("hasPublished", r.user != null
                && !EduApi.rows("courseComments", c -> s(c, "username").equals(r.user) && s(c, "courseId").equals(r.p("coursesId"))).isEmpty())));
        on("mobileedu/comment/api/app/addComment", r -> {
            JsonObject me = r.me();
            if (me == null || r.p("content").isEmpty()) {
                return none(me == null ? "请先登录" : "评论内容不能为空");
            }
            arr("courseComments").add(obj("commentId", String.valueOf(StandInServer.nextId("courseComments", "commentId")), "parentId", "",
                    "courseId", r.p("coursesId"), "commentContent", r.p("content"), "content", r.p("content"), "createTime", now(),
                    "headerUrl", s(me, "avatar"), "nickname", s(me, "nickname"), "creatorNickname", s(me, "nickname"),
                    "username", r.user, "replyCount", 0, "isBuy", "0", "level", r.p("level")));
            return legacy(obj("status", "1", "result", "true", "msg", "评论成功"));
        });
        on("mobileedu/lecturer/api/app/lecturerInfo", r -> {
            JsonObject l = r.q.containsKey("lecturerId") ? byId(lecturers(), "teacherId", r.p("lecturerId"))
                    : byId(lecturers(), "name", s(find("courses", "courseId", r.p("coursesId")), "lecturer"));
            return l == null ? none("讲师不存在") : legacy(l);
        });
        on("mobileedu/course/api/app/lecturerList", r -> legacy(StandInServer.page(lecturers(), r.i("pageNum", 1), r.i("pageCount", 10))));
        // lecturer profile: his packages (either id spelling) as a plain list, and his courses as {courselist}
        on("mobileedu/lecturer/api/app/lecuturerCombo", r -> {
            JsonObject l = byId(lecturers(), "teacherId", r.q.containsKey("lecturerId") ? r.p("lecturerId") : r.p("lectureId"));
            return legacy(page(filter(packages(), "teacherName", s(l, "name")), r.i("pageNum", 1), r.i("pageCount", 10)));
        });
        on("api/edu/lecturer/allinfo", r -> {
            JsonObject l = byId(lecturers(), "teacherId", r.p("id"));
            return legacy(obj("courselist", page(filter(edus(courses(null, null), 1, 1000), "teacherName", s(l, "name")), r.i("pageNum", 1), r.i("pageCount", 10))));
        });
        on("mobileedu/lecturer/api/app/lecturerVip", r -> {
            JsonObject l = byId(lecturers(), "teacherId", r.p("lecturerId"));
            if (l == null) {
                return none("讲师不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : EduApi.rows("lecturerCards", c -> s(c, "lecturer").equals(s(l, "name")))) {
                out.add(vipCard(c, l));
            }
            return legacy(out);
        });
        on("mobileedu/combo/api/app/packageDetail", r -> {
            JsonObject p = byId(list(packages()), "coursesId", r.p("packageId"));
            return p == null ? none("套餐不存在") : legacy(p);
        });
        on("api/edu/coursesv2/viewlesson", r -> {
            JsonObject c = find("courses", "courseId", r.p("courseId"));
            JsonObject l = c == null ? null : byId(list(EduApi.lessons(c)), "lessonId", r.p("lessonId"));
            return l == null ? none("课时不存在") : legacy(lesson(c, l));
        });
        on("mobileedu/lesson/api/app/updateWatchCourseRecord", r -> {
            arr("watchRecords").add(obj("username", r.user, "courseId", r.p("courseId"), "lessonId", r.p("lessonId"), "recordTime", r.p("recordTime")));
            return legacy("ok");
        });
        on("mobileedu/lesson/api/app/getToken", r -> legacy(obj("token", r.user == null ? "guest" : StandInServer.issue(r.user, 3600))));
        on("mobileedu/lesson/api/app/getAdToken", r -> legacy(obj("token", "ad")));
        // ids are "courseId-lessonId"; the stand-in's playlists never change after the start of 2026
        on("mobileedu/lesson/api/app/getM3u8Time", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.p("ids").split(",")) {
                if (!id.isEmpty()) {
                    out.add(obj("lessonId", id.substring(id.indexOf('-') + 1), "m3u8LastTime", 1767225600L));
                }
            }
            return legacy(out);
        });
        on("/index.m3u8", r -> {
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; i < 3; i++) {
                m.append("#EXTINF:10.0,\n").append(i).append(".ts\n");
            }
            return new StandInServer.Reply(200, "application/vnd.apple.mpegurl", m.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
        });
        on(".ts", r -> {
            byte[] seg = new byte[188 * 8];
            byte[] tag = r.path.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < seg.length; i++) {
                seg[i] = i % 188 == 0 ? 0x47 : tag[i % tag.length];
            }
            return new StandInServer.Reply(200, "video/mp2t", seg);
        });
    }

    // ---- log-in ------------------------------------------------------------------------------------

    /** The password arrives DES-encrypted (hex) with the key md5("edu-android-" + version name). */
    static Object login(StandInServer.Req r) throws Exception {
        JsonObject u = find("users", "username", r.p("username"));
        if (u == null || !s(u, "password").equals(LegacyMyApi.plainSession(r.p("password")))) {
            return obj("code", 4001, "message", "用户名或密码错误", "data", null);
        }
        return session(u, StandInServer.issue(s(u, "username"), 7 * 86400));
    }

    /** A QQ/Weibo account logs in as the user bound to its open id, made on first use. */
    static Object thirdLogin(StandInServer.Req r) throws Exception {
        String site = r.p("opensite"), id = r.p("openid");
        if (id.isEmpty()) {
            return none("缺少第三方账号");
        }
        // signed with the app's key: md5("openid=…&openname=…&opensite=…&key=" + key)
        boolean signed = false;
        for (String key : LegacyMyApi.appKeys()) {
            signed |= md5("openid=" + id + "&openname=" + r.p("openname") + "&opensite=" + site + "&key=" + key).equals(r.p("sign"));
        }
        if (!signed) {
            return none("签名错误");
        }
        JsonObject u = find("users", "username", site + "_" + id);
        if (u == null) {
            u = obj("username", site + "_" + id, "password", "", "nickname", r.p("openname"), "avatar", "", "vip", false);
            arr("users").add(u);
        }
        return session(u, StandInServer.issue(s(u, "username"), 7 * 86400));
    }

    static JsonObject session(JsonObject u, String sid) {
        JsonObject out = legacy(obj("userName", s(u, "username"), "nickname", s(u, "nickname"), "userInfo", s(u, "title"), "avatar", s(u, "avatar")));
        out.addProperty("sessionId", sid);
        out.addProperty("sessionExpired", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
        return out;
    }

    static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    static String desDecrypt(String key, String hex) {
        try {
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- catalogue ---------------------------------------------------------------------------------

    static List<JsonObject> courses(String cid, String sid) {
        return EduApi.rows("courses", c -> (cid == null || cid.isEmpty() || cid.equals("0") || s(c, "cat1").equals(cid))
                && (sid == null || sid.isEmpty() || sid.equals("0") || s(c, "cat2").equals(sid)));
    }

    static JsonObject edu(JsonObject c) {
        String id = s(c, "courseId");
        return obj("coursesId", id, "lecturerId", lecturerId(s(c, "lecturer")), "title", s(c, "title"), "description", s(c, "description"),
                "teacherName", s(c, "lecturer"), "goods_id", s(c, "goodsId"), "isfree", EduApi.free(c) ? "1" : "2", "rmb", c.has("salePrice") ? s(c, "salePrice") : s(c, "price"),
                "orgRmb", s(c, "price"), "courseImgUrl", s(c, "image"), "students", s(c, "views"), "totalCourses",
                String.valueOf(EduApi.lessons(c).size()), "type", "course", "cid", s(c, "cat1"));
    }

    static JsonArray edus(List<JsonObject> cs, int page, int size) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cs) {
            out.add(edu(c));
        }
        return StandInServer.page(out, page, size);
    }

    /** One package per top category that has courses: its courses at 80% of their summed price. */
    static JsonArray packages() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<JsonObject> cs = courses(s(cat, "categoryId"), null);
            if (cs.isEmpty()) {
                continue;
            }
            double sum = 0;
            for (JsonObject c : cs) {
                sum += Double.parseDouble(s(c, "price"));
            }
            out.add(obj("coursesId", "9" + s(cat, "categoryId"), "title", s(cat, "name") + "全套课程", "description", s(cat, "name") + "方向的全部课程",
                    "teacherName", s(cs.get(0), "lecturer"), "goods_id", "59" + s(cat, "categoryId"), "isfree", sum == 0 ? "1" : "2",
                    "rmb", String.format("%.2f", sum * 0.8), "orgRmb", String.format("%.2f", sum), "courseImgUrl", s(cs.get(0), "image"),
                    "totalCourses", String.valueOf(cs.size()), "type", "package", "isPackage", true, "cid", s(cat, "categoryId"),
                    "courses", edus(cs, 1, 100)));
        }
        return out;
    }

    /** The students of a package: those of its courses. */
    static long students(JsonObject p) {
        long n = 0;
        for (JsonObject c : list(p.getAsJsonArray("courses"))) {
            n += Long.parseLong(s(c, "students"));
        }
        return n;
    }

    static List<JsonObject> lecturers() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject c : courses(null, null)) {
            JsonObject l = out.computeIfAbsent(s(c, "lecturer"), n -> obj("teacherId", lecturerId(n), "name", n, "content", s(c, "lecturerTitle"),
                    "headerUrl", "https://img.example/lecturer/" + lecturerId(n) + ".png", "totalCourses", "0", "totalStudents", "0",
                    "totalCards", EduApi.rows("lecturerCards", x -> s(x, "lecturer").equals(n)).size(), "totalCombos", 0));
            l.addProperty("totalCourses", String.valueOf(Integer.parseInt(s(l, "totalCourses")) + 1));
            l.addProperty("totalStudents", String.valueOf(Long.parseLong(s(l, "totalStudents")) + c.get("views").getAsLong()));
        }
        return new ArrayList<>(out.values());
    }

    static String lecturerId(String name) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : EduApi.rows("courses", c -> true)) {
            if (!names.contains(s(c, "lecturer"))) {
                names.add(s(c, "lecturer"));
            }
        }
        return String.valueOf(700 + names.indexOf(name) + 1);
    }

    static JsonObject lesson(JsonObject c, JsonObject l) {
        String m3u8 = s(db, "mediaBase") + "/legacy/" + s(c, "courseId") + "/" + s(l, "lessonId") + "/index.m3u8";
        return obj("courseId", s(c, "courseId"), "lecturerId", lecturerId(s(c, "lecturer")), "lessonId", s(l, "lessonId"), "title", s(l, "title"),
                "isFree", l.get("free").getAsBoolean() ? "2" : "1", "timeLong", s(l, "duration"), "uploadFinish", "1", "viewCount", "0",
                "recordTime", "0", "m3u8Url", m3u8, "m3u8", m3u8, "url", m3u8);
    }

    /** One live Q&A per course, a day apart from tomorrow on; a session per chapter of the course (see sessions). */
    static List<JsonObject> lives() {
        List<JsonObject> out = new ArrayList<>();
        long day = System.currentTimeMillis() / 86_400_000L * 86_400L;
        int i = 0;
        List<JsonObject> lecturers = lecturers();
        for (JsonObject c : courses(null, null)) {
            i++;
            // one price, the one the checkout charges; the lecturer keyed by id as the page's LiveCourseDetail reads him
            JsonObject t = byId(lecturers, "name", s(c, "lecturer"));
            out.add(obj("id", "5" + s(c, "courseId"), "name", s(c, "title") + " 直播答疑", "price", s(edu(c), "rmb"), "imgurl", s(c, "image"),
                    "begin_time", day + i * 86_400L + 20 * 3600L, "end_time", day + i * 86_400L + 21 * 3600L, "category", 1, "status", 1,
                    "lived_course_num", 0, "course_num", c.getAsJsonArray("chapters").size(), "courseid", s(c, "courseId"), "isfree", EduApi.free(c) ? "2" : "1",
                    "total_student", 0, "goods_id", s(c, "goodsId"), "description", s(c, "description"),
                    "lecturer_info", obj(s(t, "teacherId"), obj("id", s(t, "teacherId"), "realname", s(t, "name"), "img", s(t, "headerUrl"),
                            "position", s(t, "content"), "introduce", s(t, "content"), "is_course_lecturer", obj("lecturer_id", s(t, "teacherId"),
                                    "realname", s(t, "name"), "lecture_image", s(t, "headerUrl"), "introduce", s(t, "content"),
                                    "courses", t.get("totalCourses").getAsInt(), "students", t.get("totalStudents").getAsLong())))));
        }
        return out;
    }

    static JsonObject liveCourses(List<JsonObject> all, int page, int size) {
        return obj("status", "1", "msg", "", "data", obj("list", StandInServer.page(all, page, size), "server_time", System.currentTimeMillis() / 1000));
    }

    /** A live's sessions: one Q&A an hour long per chapter of its course, the first at the live's begin, then a week apart. */
    static List<JsonObject> sessions(JsonObject live) {
        List<JsonObject> out = new ArrayList<>();
        long begin = live.get("begin_time").getAsLong();
        for (JsonElement ch : find("courses", "courseId", s(live, "courseid")).getAsJsonArray("chapters")) {
            out.add(obj("title", s(ch.getAsJsonObject(), "title") + " 答疑", "begin_time", begin, "end_time", begin + 3600));
            begin += 7 * 86_400L;
        }
        return out;
    }

    /** Whether the user holds the live: signed up for it, or owns a paid live's course. */
    static boolean holds(String user, JsonObject live) {
        return signedUp(user, s(live, "id")) || "1".equals(s(live, "isfree")) && EduApi.bought(user, "course", s(live, "courseid"));
    }

    /** How many have signed up for the live. */
    static int signUps(String id) {
        return EduApi.rows("liveSignUps", x -> s(x, "id").equals(id)).size();
    }

    static boolean signedUp(String user, String id) {
        return !EduApi.rows("liveSignUps", x -> s(x, "username").equals(user) && s(x, "id").equals(id)).isEmpty();
    }

    static JsonObject fav(String user, String id, String type) {
        List<JsonObject> f = EduApi.rows("legacyFavs", x -> s(x, "username").equals(user) && s(x, "id").equals(id)
                && s(x, "type").equals(type.isEmpty() ? "course" : type));
        return user == null || f.isEmpty() ? null : f.get(0);
    }

    // ---- small helpers -----------------------------------------------------------------------------

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray filter(JsonArray a, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(a)) {
            if (value == null || value.isEmpty() || value.equals("0") || s(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray page(JsonArray a, int page, int size) {
        return StandInServer.page(list(a), page, size);
    }

    /** A lecturer card of the lecturer l, as his 会员卡 tab lists it. */
    static JsonObject vipCard(JsonObject c, JsonObject l) {
        return obj("cardId", s(c, "cardId"), "name", s(c, "name"), "fullName", s(c, "name"), "lecturerId", s(l, "teacherId"),
                "type", s(c, "type"), "price", s(c, "price"), "lecturerName", s(l, "name"), "headerUrl", s(l, "headerUrl"),
                "saleCount", String.valueOf(EduApi.rows("purchases", p -> s(p, "type").equals("lecturerCard") && s(p, "id").equals(s(c, "cardId"))).size()),
                "cardUrl", "", "goods_id", s(c, "goodsId"));
    }

    static JsonObject byId(List<JsonObject> all, String key, String value) {
        for (JsonObject o : all) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A seed time ("yyyy-MM-dd HH:mm:ss") as the epoch seconds the old comment list shows. */
    static String epoch(String time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
