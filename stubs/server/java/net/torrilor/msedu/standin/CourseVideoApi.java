// Stand-in for the academy host's course-video extras (ref/endpoints.md EA-6, EA-10) and the lesson media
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
            for (JsonObject x : rows("courseComments", x -> s(x, "courseId").equals(r.p("courseId")) && s(x, "parentId").isEmpty())) {
                list.add(obj("nickname", s(x, "nickname"), "commentTime", s(x, "createTime"), "commentContent", s(x, "content"), "score", "5"));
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

    static long bytes(JsonObject lesson) {
        return lesson.get("duration").getAsLong() * 1024;
    }
}
