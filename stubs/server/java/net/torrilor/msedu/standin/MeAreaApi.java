package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.find;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The big-member courses of a member, and the messages column-comment actions leave for a comment's author. */
final class MeAreaApi {
    private MeAreaApi() {
    }

    /** Tells the author of comment x that user `from` answered ("0") or liked ("2") it; not for oneself. */
    static void notifyAuthor(JsonObject x, String from, String type, String text) {
        if (x == null || from == null || from.equals(s(x, "username"))) {
            return;
        }
        JsonObject u = find("users", "username", from);
        String name = u == null ? from : s(u, "nickname");
        String title = type.equals("0") ? name + " 回复了你的评论" : name + " 赞了你的评论";
        arr("messages").add(obj("username", s(x, "username"), "type", type, "title", title, "content", text,
                "url", "csdnedu://edu.app.torrilor.net/column_read?column_topicid=" + s(x, "resourceId"),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "from", name,
                "id", String.valueOf(StandInServer.nextId("messages", "id"))));
    }

    /** A big member's teach courses are the member courses; others have none. */
    static Object teachCourses(StandInServer.Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return EduApi.NOT_LOGGED_IN;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : EduApi.rows("courses", c -> me.get("vip").getAsBoolean() && c.get("memberCourse").getAsBoolean())) {
            all.add(obj("courseName", s(c, "title"), "courseLogo", s(c, "image"), "courseUrl", EduApi.ROUTE + "/course_detail?course_id=" + s(c, "courseId"),
                    "expireTime", "", "teachCourseId", s(c, "courseId")));
        }
        return StandInServer.ok(obj("buyList", StandInServer.page(all, r.i("page", 1), r.i("pagesize", 10)), "total", all.size()));
    }
}
