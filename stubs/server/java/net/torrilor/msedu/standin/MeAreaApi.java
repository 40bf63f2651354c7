package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.arr;
import static net.torrilor.msedu.standin.StandInServer.find;
import static net.torrilor.msedu.standin.StandInServer.obj;
import static net.torrilor.msedu.standin.StandInServer.s;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Messages the column-comment actions leave for the comment's author (type "0" comment, "2" like). */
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
}
