// Stand-in for the home-area endpoints: learning paths, the CMS home blocks and the VIP article search,
// all computed from the seed, part of StandInServer.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.EduApi.ROUTE;
import static net.torrilor.msedu.standin.EduApi.courseCards;
import static net.torrilor.msedu.standin.EduApi.rows;
import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.ok;
import static net.torrilor.msedu.standin.StandInServer.on;
import static net.torrilor.msedu.standin.StandInServer.page;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeAreaApi {
    /** A special (专题) course is a learning route: one module per sub-direction of its direction, with those courses. */
    static JsonArray routeModules(JsonObject course) {
        JsonArray out = new JsonArray();
        JsonObject cat = StandInServer.find("categories", "categoryId", s(course, "cat1"));
        if (!course.get("special").getAsBoolean() || cat == null) {
            return out;
        }
        for (JsonElement ch : cat.getAsJsonArray("children")) {
            String id = s(ch.getAsJsonObject(), "categoryId");
            JsonArray lessons = new JsonArray();
            for (JsonObject c : rows("courses", x -> s(x, "cat2").equals(id))) {
                lessons.add(obj("courseId", s(c, "courseId"), "cover", s(c, "image"), "title", s(c, "title")));
            }
            out.add(obj("id", Integer.parseInt(id), "title", s(ch.getAsJsonObject(), "name"), "description", "", "lessonList", lessons));
        }
        return out;
    }

    static void register() {
        // one path per course direction, its levels the sub-directions with their course counts
        on("v1/activity/learnPaths", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray levels = new JsonArray();
                for (JsonElement ch : c.getAsJsonArray("children")) {
                    String id = s(ch.getAsJsonObject(), "categoryId");
                    levels.add(obj("positionLevel", s(ch.getAsJsonObject(), "name"), "courseNum", rows("courses", x -> s(x, "cat2").equals(id)).size()));
                }
                out.add(obj("coverImageUrl", "https://img.example/path/" + s(c, "categoryId") + ".png", "learnPathName", s(c, "name") + "学习路径",
                        "jumpUrl", ROUTE + "/allCourse?cat1=" + s(c, "categoryId"), "learnPath", levels, "language", "zh",
                        "isDeleted", false, "isHomePageShow", true));
            }
            return ok(out);
        });
        on("v1/app/home/list", r -> {
            List<JsonObject> hot = rows("courses", c -> true);
            hot.sort(Comparator.comparingInt((JsonObject c) -> c.get("views").getAsInt()).reversed());
            return ok(obj("data", obj("eduAppHotCourse", courseCards(hot, 1, 4),
                    "eduAppAuthenticationSpecial", courseCards(rows("courses", c -> c.get("special").getAsBoolean()), 1, 4))));
        });
        // VIP articles: the columns' topics, newest column first, filtered by the keywords
        on("api/v2/assemble/list/channel/app_search_result_v2", r -> {
            JsonObject ext = r.body.has("ext") ? r.body.getAsJsonObject("ext") : new JsonObject();
            String key = s(ext, "keywords");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject col : rows("columns", c -> true)) {
                for (JsonElement t : col.getAsJsonArray("topics")) {
                    JsonObject topic = t.getAsJsonObject();
                    if (s(topic, "title").contains(key)) {
                        out.add(obj("id", s(topic, "columnTopicId"), "type", "vip", "title", s(topic, "title"), "description", s(col, "title"),
                                "url", ROUTE + "/column_read?column_topicid=" + s(topic, "columnTopicId"), "nickname", s(col, "nickname"),
                                "author", s(col, "nickname"), "pic", s(col, "image"), "views", s(col, "subscripNum"),
                                "isfree", s(topic, "isFreeRead"), "price", s(col, "price")));
                    }
                }
            }
            int size = ext.has("pageSize") ? ext.get("pageSize").getAsInt() : 20;
            return ok(page(out, ext.has("page") ? ext.get("page").getAsInt() : 1, size));
        });
    }
}
