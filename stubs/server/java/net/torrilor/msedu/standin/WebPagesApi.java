// Stand-in web pages the app opens in its web views (checkout, orders, member, agreements, activity pages):
// plain HTML built from the seed and the signed-in user.
package net.torrilor.msedu.standin;

import static net.torrilor.msedu.standin.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WebPagesApi {
    private WebPagesApi() {
    }

    static void register() {
        web("v2/m/submit", WebPagesApi::checkout);
        web("myorder", WebPagesApi::orders);
        web("myorder2", WebPagesApi::orders);
        web("studyvip", r -> page("开通学习会员", "<p>会员课程免费学，开通即享全部权益。</p>"));
        web("p/203", r -> page("开通学习会员", "<p>会员课程免费学，开通即享全部权益。</p>"));
        web("service", r -> page("用户服务协议", "<p>欢迎使用本应用。使用前请阅读并同意本协议。</p>"));
        web("forget", r -> page("找回密码", "<form><input name=\"mobile\" placeholder=\"手机号\"><button>获取验证码</button></form>"));
        web("protocols/privacy_agreement", r -> page("隐私政策", "<p>我们仅在提供服务所需的范围内收集和使用你的信息。</p>"));
        web("protocols/third_sdk_list", r -> page("第三方SDK目录", "<p>推送、分享、统计等服务使用的第三方SDK。</p>"));
        web("apps/grouppay", r -> page("训练营拉群", "<p>扫码加入训练营学习群。</p>"));
        web("mobile/AppInterview", r -> page("面试题", "<p>每日一题，助你通过面试。</p>"));
        web("rank/writing_rank", r -> page("创作排行榜", "<p>本周创作排行。</p>"));
        web("new", r -> page("提问", "<form><textarea name=\"question\"></textarea><button>提交问题</button></form>"));
        // single-page web app (webapp host): the page is chosen by the #fragment in the browser
        web("/", r -> page("学习", "<div id=\"app\">加载中…</div><script>document.getElementById('app').innerText=location.hash;</script>"));
    }

    /** A page path answers only on the web hosts, so API paths ending the same way are not taken. */
    static void web(String path, Handler h) {
        on(path, r -> r.host.matches(".*(eduportal|passport\\.|blog|webapp).*") ? h.handle(r)
                : new Reply(404, "text/plain", ("no stand-in for " + r.path).getBytes(StandardCharsets.UTF_8)));
    }

    static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Object checkout(Req r) {
        String goods = r.p("goods_id");
        JsonObject c = find("courses", "goodsId", goods);
        if (c == null) { // a column's goods id is its column id (the column detail answers so)
            c = find("columns", "columnId", goods);
        }
        return c == null ? page("确认订单", "<p>商品不存在</p>")
                : page("确认订单", "<p>" + s(c, "title") + "</p><p>￥" + s(c, "price") + "</p><button>提交订单</button>");
    }

    static Object orders(Req r) {
        if (r.me() == null) {
            return page("我的订单", "<p>请先登录</p>");
        }
        StringBuilder rows = new StringBuilder("<ul>");
        for (JsonElement e : arr("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "username").equals(s(r.me(), "username"))) {
                rows.append("<li>").append(s(p, "orderNumber")).append(" ￥").append(s(p, "amountPaid")).append("</li>");
            }
        }
        return page("我的订单", rows.append("</ul>").toString());
    }
}
