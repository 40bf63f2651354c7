// Stand-in for the academy host's course and column pages, the mini-program gateway and media files,
// part of StandInServer.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.EduApi.NOT_LOGGED_IN;
import static net.torrilor.msedu.standin.EduApi.ROUTE;
import static net.torrilor.msedu.standin.EduApi.bought;
import static net.torrilor.msedu.standin.EduApi.free;
import static net.torrilor.msedu.standin.EduApi.lessons;
import static net.torrilor.msedu.standin.EduApi.rows;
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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CourseApi {
    static void register() {
        on("v1/edu/getCourseLecturerInfo", CourseApi::courseDetail);
        on("v1/edu/course/playInfo/v2", CourseApi::playInfo);
        on("v1/edu/exchangeMemberCourse", r -> grant(r, "exchange"));
        on("v1/edu/subscribe/add", r -> grant(r, "subscribe"));
        on("v1/edu/course/getVidAuth/v2", r -> {
            JsonObject c = course(r.p("courseId"));
            return c == null ? fail(404, "课程不存在") : !EduApi.canPlay(r.me(), c) ? fail(403, "无播放权限")
                    : ok(obj("vid", r.p("courseId") + "-" + r.p("lessonIds"), "vidAuth", StandInServer.issue(r.user == null ? "" : r.user, 3600),
                    "playDomain", "media.example", "mtsHlsUriToken", ""));
        });
        on("v1/edu/course/comments", r -> {
            List<JsonObject> all = rows("courseComments", x -> s(x, "courseId").equals(r.p("courseId")) && s(x, "parentId").isEmpty());
            int size = r.i("pagesize", 10);
            return ok(obj("commentList", page(all, r.i("page", 1), size), "pages", (all.size() + size - 1) / size, "total", all.size()));
        });
        on("v1/edu/course/comment/reply", r -> {
            List<JsonObject> all = rows("courseComments", x -> s(x, "parentId").equals(r.p("commentId")) && !r.p("commentId").isEmpty());
            int size = r.i("pagesize", 10);
            return ok(obj("replyList", page(all, r.i("page", 1), size), "pages", (all.size() + size - 1) / size, "total", all.size()));
        });
        on("v1/edu/course/commentAdd", CourseApi::addCourseComment);
        on("v1/gitchat/column/detail", CourseApi::columnDetail);
        on("v1/gitchat/column/topic/content", CourseApi::topic);
        on("v1/gitchat/column/read/history", r -> {
            if (r.me() == null) {
                return NOT_LOGGED_IN;
            }
            String key = r.user + "/" + r.p("columnId");
            arr("readHistory").remove(find("readHistory", "key", key));
            arr("readHistory").add(obj("key", key, "percent", r.p("percent").isEmpty() ? "0" : r.p("percent"),
                    "topicId", r.p("topicId"), "topicTitle", r.p("topicTitle")));
            return ok(null);
        });
        on("v1/favorite", r -> {
            if (r.me() == null) {
                return NOT_LOGGED_IN;
            }
            String key = r.user + "/2/" + r.p("uniqueId");
            if (find("columns", "columnId", r.p("uniqueId")) == null) {
                return fail(404, "专栏不存在");
            }
            if (find("favourites", "key", key) == null) {
                arr("favourites").add(obj("key", key, "username", r.user, "type", "2", "id", r.p("uniqueId"), "favId", key));
            }
            return ok(obj("favId", key));
        });
        on("v1/favorite/cancel", r -> {
            JsonObject f = find("favourites", "favId", r.p("favId"));
            if (r.me() == null || f == null || !s(f, "username").equals(r.user)) {
                return r.me() == null ? NOT_LOGGED_IN : fail(404, "收藏不存在");
            }
            arr("favourites").remove(f);
            return ok(null);
        });
        on("v1/gitchat/comment", CourseApi::columnComments);
        on("v1/gitchat/comment/like", CourseApi::like);
        on("v1/gitchat/column/sub", CourseApi::subscribeColumn);
        on("miniprogram/v1/version/queryVersionInfo", CourseApi::miniApps);
        on(".wgt", CourseApi::miniAppPackage);
        // <mediaBase>/<courseId>/<lessonId>.m3u8: a lesson's playlist, a 10 s segment per 10 s of the lesson
        on(".m3u8", r -> {
            String[] parts = r.path.replaceAll("\\.m3u8$", "").split("/");
            JsonObject c = parts.length < 2 ? null : course(parts[parts.length - 2]);
            for (JsonElement e : c == null ? new JsonArray() : lessons(c)) {
                if (s(e.getAsJsonObject(), "lessonId").equals(parts[parts.length - 1])) {
                    StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
                    for (int left = e.getAsJsonObject().get("duration").getAsInt(), i = 0; left > 0; left -= 10, i++) {
                        m.append("#EXTINF:").append(Math.min(left, 10)).append(".0,\n").append(parts[parts.length - 1]).append("-").append(i).append(".ts\n");
                    }
                    return new StandInServer.Reply(200, "application/vnd.apple.mpegurl", m.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        });
        on("api/version/version_check_update", r -> {
            JsonObject v = db.getAsJsonObject("config").getAsJsonObject("updateConfig").getAsJsonObject("version");
            JsonObject out = v.deepCopy();
            out.addProperty("hasUpdate", v.get("versionCode").getAsInt() > r.i("versionCode", 0));
            return StandInServer.legacy(out);
        });
    }

    /** Member credits exchange member courses and any paid course outside the study-VIP. */
    static boolean exchangeable(JsonObject c) {
        return c.get("memberCourse").getAsBoolean() || !free(c) && !c.get("vipCourse").getAsBoolean();
    }

    static JsonObject course(String id) {
        return find("courses", "courseId", id);
    }

    static String minutes(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    static boolean vip(JsonObject me) {
        return me != null && me.get("vip").getAsBoolean();
    }

    static JsonObject purchase(String user, String type, String id) {
        for (JsonObject p : rows("purchases", p -> s(p, "username").equals(user) && s(p, "type").equals(type) && s(p, "id").equals(id))) {
            return p;
        }
        return null;
    }

    static Object courseDetail(StandInServer.Req r) {
        JsonObject c = course(r.p("courseId")), me = r.me();
        if (c == null) {
            return fail(404, "课程不存在");
        }
        JsonArray lessons = lessons(c);
        int seconds = 0;
        for (JsonElement e : lessons) {
            seconds += e.getAsJsonObject().get("duration").getAsInt();
        }
        JsonObject cat = find("categories", "categoryId", s(c, "cat1"));
        JsonArray category = new JsonArray();
        category.add(obj("cid", c.get("cat1").getAsInt(), "level", 1, "name", s(cat, "name")));
        boolean fav = me != null && find("favourites", "key", r.user + "/1/" + s(c, "courseId")) != null;
        int favNum = rows("favourites", f -> s(f, "type").equals("1") && s(f, "id").equals(s(c, "courseId"))).size();
        List<JsonObject> byLecturer = rows("courses", x -> s(x, "lecturer").equals(s(c, "lecturer")));
        int used = me == null ? 0 : rows("purchases", p -> s(p, "username").equals(r.user) && s(p, "via").equals("exchange")).size();
        return ok(obj(
                "courseInfo", obj("courseName", s(c, "title"), "courseLogo", s(c, "image"), "goodsId", c.get("goodsId"), "isFavorate", fav ? 1 : 0,
                        "favorateNum", favNum, "isMemberCourse", 0, "isBigMemberCourse", exchangeable(c) ? 1 : 0, "isGeneralFree", free(c) ? 1 : 0,
                        "shareUrl", "https://edu.example/course/detail/" + s(c, "courseId"), "description", s(c, "description"),
                        "lessonNum", lessons.size(), "courseViews", c.get("views"), "category", category, "objectives", c.get("objectives"),
                        "objectiveList", c.get("objectives"), "minuteText", seconds / 60 + "分钟", "courseHourMinuteText", seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟",
                        "updateTimeText", s(c, "created") + " 更新", "courseSuit", "", "tags", new JsonArray(), "packTags", new JsonArray(),
                        "isTeachCourse", 0, "isSpellGroup", 0, "isStar", 0, "starNum", 0, "expectLearnDay", 7),
                "evaluation", obj("achievement", obj("score", CourseVideoApi.score(s(c, "courseId")), "scorePercent", new JsonArray())),
                "lecturerInfo", obj("realname", s(c, "lecturer"), "lectureImage", "https://img.example/lecturer/" + s(c, "courseId") + ".png",
                        "introduce", s(c, "lecturerTitle"), "lectureRole", s(c, "lecturerTitle"), "courseNum", byLecturer.size(), "students", c.get("views"),
                        "lectureId", c.get("courseId").getAsInt() * 10, "evaluationScore", CourseVideoApi.score(s(c, "courseId")), "lectureUrl", ""),
                "userInfo", obj("isMember", vip(me) ? 1 : 0, "memberType", vip(me) ? 2 : 0, "memberCurrentExchange", me == null ? 0 : me.get("memberExchange").getAsInt(),
                        "memberTotalExchange", me == null ? 0 : used + me.get("memberExchange").getAsInt(), "courseVipType", c.get("vipCourse").getAsBoolean() ? "1" : "0",
                        "isLecturer", 0, "csdnUsername", r.user == null ? "" : r.user, "avatarImage", s(me, "avatar"))));
    }

    static JsonObject lessonBean(String user, JsonObject c, JsonObject l, int index, boolean canPlay) {
        JsonObject rec = user == null ? null : find("records", "key", user + "/" + s(c, "courseId") + "/" + s(l, "lessonId"));
        int d = l.get("duration").getAsInt(), seen = rec == null ? 0 : rec.get("recordTime").getAsInt();
        return obj("lessonId", s(l, "lessonId"), "lessonTitle", s(l, "title"), "courseTitle", s(c, "title"), "mCourseId", s(c, "courseId"),
                "lessonNo", String.valueOf(index + 1), "videoTimeText", minutes(d), "minuteSecondText", minutes(d), "videoTotalTime", String.valueOf(d),
                "recordTime", String.valueOf(seen), "isFreeReal", l.get("free").getAsBoolean() ? "1" : "0", "isPrePlay", l.get("free").getAsBoolean() ? "1" : "0",
                "isUploadVideo", "1", "videoStatus", "1", "isCanPlay", canPlay || l.get("free").getAsBoolean() ? "1" : "0",
                "isComplete", seen >= d ? "1" : "0", "materialType", "VIDEO");
    }

    static Object playInfo(StandInServer.Req r) {
        JsonObject c = course(r.p("subCourseId").isEmpty() ? r.p("courseId") : r.p("subCourseId")), me = r.me();
        if (c == null) {
            return fail(404, "课程不存在");
        }
        boolean can = EduApi.canPlay(me, c);
        JsonArray chapters = new JsonArray();
        JsonObject current = null, last = null;
        long lastAt = -1;
        int i = 0;
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject bean = lessonBean(r.user, c, e.getAsJsonObject(), i++, can);
                list.add(bean);
                current = s(bean, "lessonId").equals(r.p("lessonId")) ? bean : current;
                JsonObject rec = r.user == null ? null : find("records", "key", r.user + "/" + s(c, "courseId") + "/" + s(bean, "lessonId"));
                if (rec != null && rec.get("at").getAsLong() > lastAt) {
                    lastAt = rec.get("at").getAsLong();
                    last = bean;
                }
            }
            chapters.add(obj("chapterTitle", s(ch.getAsJsonObject(), "title"), "title", s(ch.getAsJsonObject(), "title"), "lessonList", list));
        }
        if (current == null) {
            current = last != null ? last : chapters.get(0).getAsJsonObject().getAsJsonArray("lessonList").get(0).getAsJsonObject();
        }
        JsonObject p = me == null ? null : purchase(r.user, "course", s(c, "courseId"));
        boolean lessonOk = can || s(current, "isFreeReal").equals("1");
        String lesson = s(current, "lessonId");
        return ok(obj(
                "courseInfo", obj("author", s(c, "lecturer"), "courseName", s(c, "title"), "courseType", r.p("subCourseId").isEmpty() ? "COURSE" : "SINGLE"),
                "directory", obj("lessonFullList", chapters, "modules", HomeAreaApi.routeModules(c)),
                "lessonInfo", current,
                "permissionInfo", obj("isBuy", p != null ? "1" : "0", "buyType", p == null ? "" : s(p, "via").equals("subscribe") ? "3" : "1",
                        "isCanPlay", lessonOk ? "1" : "0", "noPlayMsg", lessonOk ? "" : me == null ? "登录后即可学习" : "购买后即可学习本课程"),
                "playInfo", obj("playUrl", lessonOk ? s(db.getAsJsonObject(), "mediaBase") + "/" + s(c, "courseId") + "/" + lesson + ".mp4" : "",
                        "playCover", s(c, "image"), "playAuth", lessonOk && r.user != null ? StandInServer.issue(r.user, 3600) : "",
                        "playAdv", "", "vid", s(c, "courseId") + "-" + lesson),
                "priceInfo", obj("coursePriceType", free(c) ? "1" : c.get("vipCourse").getAsBoolean() ? "6" : "2", "sellPrice", s(c, "price"),
                        "activityType", "0", "isMemberExchange", c.get("memberCourse").getAsBoolean())));
    }

    /** Member exchange and study-VIP subscription give the user the course. */
    static Object grant(StandInServer.Req r, String via) {
        JsonObject me = r.me(), c = course(r.p("courseId"));
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        boolean sub = via.equals("subscribe");
        if (c == null || !(sub ? c.get("vipCourse").getAsBoolean() : exchangeable(c))) {
            return sub ? ok(obj("type", 2, "msgCoursePermission", "该课程不在学习会员范围内", "msgColumnPermission", "")) : fail(400, "该课程不支持兑换");
        }
        if (!vip(me) || !sub && me.get("memberExchange").getAsInt() <= 0) {
            return sub ? ok(obj("type", 2, "msgCoursePermission", "开通学习会员后可订阅", "msgColumnPermission", "")) : fail(400, "兑换次数不足");
        }
        if (!bought(r.user, "course", s(c, "courseId"))) {
            if (!sub) {
                me.addProperty("memberExchange", me.get("memberExchange").getAsInt() - 1);
            }
            arr("purchases").add(obj("username", r.user, "type", "course", "id", s(c, "courseId"), "via", via,
                    "orderNumber", "X" + System.currentTimeMillis(), "amountPaid", "0.00", "payTime", System.currentTimeMillis()));
        }
        return sub ? ok(obj("type", 1, "msgCoursePermission", "订阅成功", "msgColumnPermission", "")) : ok(obj("courseId", s(c, "courseId")));
    }

    static Object addCourseComment(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (course(r.p("courseId")) == null || r.p("commentContent").trim().isEmpty()) {
            return fail(400, "评论内容不能为空");
        }
        String id = String.valueOf(StandInServer.nextId("courseComments", "commentId"));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject lesson = null;
        for (JsonElement e : lessons(course(r.p("courseId")))) {
            lesson = s(e.getAsJsonObject(), "lessonId").equals(r.p("lessonId")) ? e.getAsJsonObject() : lesson;
        }
        arr("courseComments").add(obj("commentId", id, "parentId", r.p("commentId"), "courseId", r.p("courseId"), "commentContent", r.p("commentContent"),
                "content", r.p("commentContent"), "createTime", time, "headerUrl", s(me, "avatar"), "lessonName", s(lesson, "title"),
                "nickname", s(me, "nickname"), "creatorNickname", s(me, "nickname"), "username", r.user, "replyCount", 0, "isBuy", bought(r.user, "course", r.p("courseId")) ? "1" : "0"));
        JsonObject parent = find("courseComments", "commentId", r.p("commentId"));
        if (parent != null) {
            parent.addProperty("replyCount", parent.get("replyCount").getAsInt() + 1);
        }
        return ok(obj("commentId", id, "headerUrl", s(me, "avatar"), "sendTime", time, "nickname", s(me, "nickname")));
    }

    // ---- columns -----------------------------------------------------------------------------------

    static boolean subscribed(String user, JsonObject column) {
        return bought(user, "column", s(column, "columnId"));
    }

    static Object columnDetail(StandInServer.Req r) {
        JsonObject c = find("columns", "columnId", r.p("columnId")), me = r.me();
        if (c == null) {
            return fail(404, "专栏不存在");
        }
        JsonArray topics = new JsonArray();
        int i = 0;
        for (JsonElement e : c.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            topics.add(obj("columnTopicId", s(t, "columnTopicId"), "indexOrder", String.valueOf(++i), "isFreeRead", EduApi.flag(t, "isFreeRead"),
                    "title", s(t, "title"), "columnId", s(c, "columnId"), "finish", "1"));
        }
        JsonObject p = me == null ? null : purchase(r.user, "column", s(c, "columnId"));
        return ok(obj("columnId", s(c, "columnId"), "title", s(c, "title"), "description", s(c, "description"), "detailImage", s(c, "image"),
                "background", s(c, "image"), "nickname", s(c, "nickname"), "lecturerTitle", s(c, "lecturerTitle"), "price", c.get("price"),
                "offSalePrice", c.get("offSalePrice"), "preSell", EduApi.flag(c, "preSell"), "isFreeRead", EduApi.flag(c, "isFreeRead"),
                "isSubscribed", p != null, "subscripNum", s(c, "subscripNum"), "productId", s(c, "columnId"), "goodsId", s(c, "columnId"), "flag", "27",
                "shareUrl", "https://edu.example/column/" + s(c, "columnId"), "phrase", s(c, "title"), "finish", String.valueOf(i),
                "finishTotalNum", String.valueOf(i), "topicTotalNum", String.valueOf(i), "isStudyVip", vip(me), "isStudyVipColumn", c.get("isFreeRead").getAsBoolean(),
                "isSubscribedByStudyVip", p != null && s(p, "via").equals("subscribe"), "topicList", topics));
    }

    static JsonObject neighbour(JsonArray topics, int i) {
        if (i < 0 || i >= topics.size()) {
            return obj("columnTopicId", "", "title", "", "finish", false, "isFreeRead", "0");
        }
        JsonObject t = topics.get(i).getAsJsonObject();
        return obj("columnTopicId", s(t, "columnTopicId"), "title", s(t, "title"), "finish", true, "isFreeRead", EduApi.flag(t, "isFreeRead"));
    }

    static Object topic(StandInServer.Req r) {
        for (JsonElement ce : arr("columns")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray topics = c.getAsJsonArray("topics");
            for (int i = 0; i < topics.size(); i++) {
                JsonObject t = topics.get(i).getAsJsonObject();
                if (!s(t, "columnTopicId").equals(r.p("topicId"))) {
                    continue;
                }
                boolean sub = subscribed(r.user, c), readable = sub || t.get("isFreeRead").getAsBoolean() || c.get("isFreeRead").getAsBoolean();
                JsonObject fav = r.user == null ? null : find("favourites", "key", r.user + "/2/" + s(c, "columnId"));
                return ok(obj("columnId", s(c, "columnId"), "columnTopicId", s(t, "columnTopicId"), "title", s(t, "title"),
                        "content", readable ? s(t, "content") : "<p>订阅专栏后即可阅读全文</p>", "favId", fav == null ? "" : s(fav, "favId"), "finish", true,
                        "indexOrder", String.valueOf(i + 1), "isFreeRead", EduApi.flag(t, "isFreeRead"), "isSubscribed", sub,
                        "isFreeColumn", c.get("isFreeRead").getAsBoolean(), "price", c.get("price"), "shareUrl", "https://edu.example/column/topic/" + s(t, "columnTopicId"),
                        "shareDes", s(c, "title"), "authorName", s(c, "nickname"), "pre", neighbour(topics, i - 1), "next", neighbour(topics, i + 1)));
            }
        }
        return fail(404, "文章不存在");
    }

    static JsonObject commentView(JsonObject x, String user) {
        JsonObject u = find("users", "username", s(x, "username")), to = find("users", "username", s(x, "replyUsername"));
        JsonArray likes = x.getAsJsonArray("likes"), child = new JsonArray();
        for (JsonObject k : rows("columnComments", k -> s(k, "parentId").equals(s(x, "id")))) {
            child.add(commentView(k, user));
        }
        JsonObject v = x.deepCopy();
        v.remove("likes");
        v.addProperty("likeCount", likes.size());
        v.addProperty("userLike", user != null && likes.contains(new com.google.gson.JsonPrimitive(user)));
        v.addProperty("childCount", child.size());
        v.add("child", child);
        v.add("userInfo", obj("nickName", s(u, "nickname"), "avatar", s(u, "avatar"), "isVip", vip(u), "levelInfo", new JsonArray(), "vipInfo", null));
        v.add("replyUserInfo", to == null ? null : obj("nickName", s(to, "nickname"), "avatar", s(to, "avatar"), "isVip", vip(to)));
        return v;
    }

    static Object columnComments(StandInServer.Req r) {
        if (r.method.equals("GET")) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : rows("columnComments", x -> s(x, "resourceId").equals(r.p("resourceId")) && s(x, "parentId").equals("0"))) {
                all.add(commentView(x, r.user));
            }
            JsonObject list = EduApi.listPage(all, r.i("pageNo", 1), r.i("pageSize", 20));
            // the app reads total and adds one for every comment and reply it sends: count the replies too
            list.addProperty("total", rows("columnComments", x -> s(x, "resourceId").equals(r.p("resourceId"))).size());
            return ok(list);
        }
        JsonObject me = r.me();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (r.p("content").trim().isEmpty()) {
            return fail(400, "评论内容不能为空");
        }
        String parent = r.p("parentId").isEmpty() ? "0" : r.p("parentId");
        JsonObject x = obj("id", StandInServer.nextId("columnComments", "id"), "resourceId", r.p("resourceId"), "content", r.p("content"),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "username", r.user, "parentId", parent,
                "replyUsername", r.p("replyUsername"), "level", parent.equals("0") ? 1 : 2, "score", 0, "status", 1, "likes", new JsonArray());
        arr("columnComments").add(x);
        MeAreaApi.notifyAuthor(parent.equals("0") ? null : find("columnComments", "id", parent), r.user, "0", r.p("content"));
        return ok(commentView(x, r.user));
    }

    static Object like(StandInServer.Req r) {
        JsonObject x = find("columnComments", "id", r.p("id"));
        if (r.me() == null) {
            return NOT_LOGGED_IN;
        }
        if (x == null) {
            return fail(404, "评论不存在");
        }
        JsonArray likes = x.getAsJsonArray("likes");
        likes.remove(new com.google.gson.JsonPrimitive(r.user));
        if (r.p("status").equals("1")) {
            likes.add(r.user);
            MeAreaApi.notifyAuthor(x, r.user, "2", s(x, "content"));
        }
        return ok(obj("likeCount", likes.size()));
    }

    /** Study-VIP members subscribe to columns free. */
    static Object subscribeColumn(StandInServer.Req r) {
        JsonObject me = r.me(), c = find("columns", "columnId", r.p("columnId").isEmpty() ? r.p("id") : r.p("columnId"));
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (c == null || !vip(me) && !c.get("isFreeRead").getAsBoolean()) {
            return ok(obj("type", 2, "msg", "订阅失败", "msgColumnPermission", "开通学习会员后可订阅", "msgCoursePermission", ""));
        }
        if (!subscribed(r.user, c)) {
            arr("purchases").add(obj("username", r.user, "type", "column", "id", s(c, "columnId"), "via", "subscribe",
                    "orderNumber", "X" + System.currentTimeMillis(), "amountPaid", "0.00", "payTime", System.currentTimeMillis()));
            c.addProperty("subscripNum", c.get("subscripNum").getAsInt() + 1);
        }
        return ok(obj("type", 1, "msg", "订阅成功", "msgColumnPermission", "", "msgCoursePermission", ""));
    }

    // ---- mini programs -------------------------------------------------------------------------------

    static Object miniApps(StandInServer.Req r) {
        JsonArray out = new JsonArray();
        JsonArray asked = r.body.has("params") ? r.body.getAsJsonArray("params") : new JsonArray();
        for (JsonElement e : arr("miniApps")) {
            JsonObject m = e.getAsJsonObject();
            boolean wanted = asked.size() == 0;
            for (JsonElement a : asked) {
                wanted |= s(a.getAsJsonObject(), "app_id").equals(s(m, "appId"));
            }
            if (wanted) {
                JsonObject v = m.deepCopy();
                v.addProperty("packageUrl", "https://app-gw.example/miniprogram/package/" + s(m, "appId") + "-" + s(m, "version") + ".wgt");
                out.add(v);
            }
        }
        return ok(out);
    }

    /** A mini-program package: a zip holding its manifest. */
    static Object miniAppPackage(StandInServer.Req r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1, r.path.length() - 4);
        JsonObject m = find("miniApps", "appId", name.contains("-") ? name.substring(0, name.lastIndexOf('-')) : name);
        if (m == null) {
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        }
        // Unlike a real uni-app .wgt package, which also carries the mini program's compiled
        // pages, scripts and assets, this archive has manifest.json as its only entry. It is built
        // in memory on each request from the matching miniApps row.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(StandInServer.GSON.toJson(obj("id", s(m, "appId"), "name", s(m, "name"), "version", obj("name", s(m, "version"))))
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StandInServer.Reply(200, "application/octet-stream", buf.toByteArray());
    }
}
