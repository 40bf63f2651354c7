// Stand-in for the academy host's course-video extras and the lesson media
// files that downloads fetch, part of StandInServer.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.EduApi.rows;
import static net.torrilor.msedu.standin.StandInServer.fail;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.ok;
import static net.torrilor.msedu.standin.StandInServer.on;
import static net.torrilor.msedu.standin.StandInServer.page;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CourseVideoApi {
    static void register() {
        on("v1/edu/course/videoSize", r -> {
            JsonObject c = CourseApi.course(r.p("courseId")), sizes = new JsonObject();
            if (c == null) {
                return fail(404, "课程不存在");
            }
            for (JsonElement e : EduApi.lessons(c)) {
                sizes.addProperty(s(e.getAsJsonObject(), "lessonId"), Math.round(bytes(e.getAsJsonObject()) * 100.0 / 1048576) / 100.0);
            }
            return ok(obj("lessonList", sizes));
        });
        on("v1/edu/getEvaluationList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : evaluations(r.p("courseId"))) {
                list.add(obj("nickname", s(x, "nickname"), "commentTime", s(x, "createTime"), "commentContent", s(x, "content"), "score", String.valueOf(stars(x))));
            }
            return ok(obj("list", page(list, r.i("pageNo", 1), r.i("pageSize", 10)), "total", list.size()));
        });
        // <mediaBase>/<courseId>/<lessonId>.mp4: a lesson's video file, 1 kB per second of the lesson
        on(".mp4", r -> {
            String[] parts = r.path.replaceAll("\\.mp4$", "").split("/");
            JsonObject c = parts.length < 2 ? null : CourseApi.course(parts[parts.length - 2]);
            for (JsonElement e : c == null ? new com.google.gson.JsonArray() : EduApi.lessons(c)) {
                if (s(e.getAsJsonObject(), "lessonId").equals(parts[parts.length - 1])) {
                    byte[] body = new byte[(int) bytes(e.getAsJsonObject())];
                    for (int i = 0; i < body.length; i++) {
                        body[i] = (byte) (i * 31);
                    }
                    return new StandInServer.Reply(200, "video/mp4", body);
                }
            }
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        });
    }

    /** A course's evaluations: its comments that carry stars (a score, or the old comment dialog's level). */
    static List<JsonObject> evaluations(String courseId) {
        return rows("courseComments", x -> s(x, "courseId").equals(courseId) && s(x, "parentId").isEmpty() && stars(x) > 0);
    }

    /** The stars of an evaluation; the old dialog's levels 1/2/3 (good/medium/poor) are 5, 3 and 1 stars. */
    static int stars(JsonObject comment) {
        if (comment.has("score")) {
            return comment.get("score").getAsInt();
        }
        switch (s(comment, "level")) {
            case "1": return 5;
            case "2": return 3;
            case "3": return 1;
            default: return 0;
        }
    }

    /** The course's score: the mean of its evaluations' stars to one decimal, "5.0" with none. */
    static String score(String courseId) {
        List<JsonObject> all = evaluations(courseId);
        double sum = 0;
        for (JsonObject x : all) {
            sum += stars(x);
        }
        return String.format(java.util.Locale.ROOT, "%.1f", all.isEmpty() ? 5.0 : sum / all.size());
    }

    static long bytes(JsonObject lesson) {
        return lesson.get("duration").getAsLong() * 1024;
    }
}
