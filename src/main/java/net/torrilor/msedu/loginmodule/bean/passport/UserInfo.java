/*
 * A Serializable account summary whose thirdBinds map groups bound accounts by site key. getWXBind
 * and getQQBind each return the first entry under the weixin or qq key. They return null when the
 * map, the key or the array is missing, or when the array is empty.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfo implements Serializable {

    public String mobile;
    public boolean existPassword;

    public String email;//绑定的邮箱
    public HashMap<String, ThirdBind[]> thirdBinds;//第三方绑定的账号

    public ThirdBind getWXBind() {
        if (thirdBinds != null && thirdBinds.containsKey("weixin")) {
            ThirdBind[] wxThirdBind = thirdBinds.get("weixin");
            if (wxThirdBind != null && wxThirdBind.length > 0) {
                return wxThirdBind[0];
            }
        }
        return null;
    }

    public ThirdBind getQQBind() {
        if (thirdBinds != null && thirdBinds.containsKey("qq")) {
            ThirdBind[] qqThirdBind = thirdBinds.get("qq");
            if (qqThirdBind != null && qqThirdBind.length > 0) {
                return qqThirdBind[0];
            }
        }
        return null;
    }

    /**
     * A non-static inner class, so each ThirdBind holds a reference to an enclosing UserInfo and
     * needs one to be created.
     */
    public class ThirdBind implements Serializable {
        public int id;
        public String username;
        public long addtime;
        public String opensite;//  qq  或者是 "weixin"
        public String openname;
    }
}
