/*
 * Login flow for an already stored login: its ticket request returns the saved TGC, but loginV3
 * returns null, so running it delivers a null user to the listener.
 */
package net.torrilor.msedu.flow;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.exception.CSDNException;

/**
 * 自动登陆
 */

public class AutoLoginFlow extends LoginFlow<Void> {

    public AutoLoginFlow(Flow.Listener<User> listener) {
        super(listener);
        setLogin(LoginPrefs.getLogin());
    }

    @Override
    protected String requestGTC(Void param) throws CSDNException {
        return LoginPrefs.getTGC();
    }

    @Override
    public User loginV3(Void param) throws CSDNException {
        return null;
    }

}
