/*
 * Callback for a third-party login: success delivers a filled LoginRequestModule, while failure
 * carries no details.
 */
package net.torrilor.msedu.loginmodule;

import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;

public interface ThirdLoginCallback {
    void onLoginFinish(LoginRequestModule requestModule);

    void onError();
}
