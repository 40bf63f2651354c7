/*
 * Builds a third-party binding payload from a login request through the static from method. It
 * copies the site, id, name and union id, and turns the gender text into a numeric sex.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;

public class BindThird {
    // openSite  是  string 用户所使用的第三方应用标识的枚举值                  weixin/qq/GitHub
    public String openSite;
    // openId  是  string 第三方有效用户标识的openId
    public String openId;
    // openName  是  string 绑定的第三方用户的用户名
    public String openName;
    // 性别：男为1，其他非空值为2
    public Integer sex;
    public String unionId;

    /**
     * Returns null for null input; otherwise it returns a new, filled object.
     */
    public static BindThird from(LoginRequestModule wxLoginRequest){
        if (wxLoginRequest == null){
            return null;
        }
        BindThird bindThird = new BindThird();
        bindThird.openSite = wxLoginRequest.getOpenSite();
        bindThird.openId = wxLoginRequest.getOpenId();
        if ("男".equals(wxLoginRequest.getGender())){
            bindThird.sex = 1;
        } else {
            // A null gender leaves sex null instead of 2. For example, gender null gives sex null,
            // and gender "女" gives sex 2.
            if (wxLoginRequest.getGender()!= null) {
                bindThird.sex = 2;
            }
        }
        // unionId always comes from getQqUnionId, whatever the openSite value is.
        bindThird.unionId = wxLoginRequest.getQqUnionId();
        bindThird.openName = wxLoginRequest.getOpenName();

        return bindThird;
    }
}
