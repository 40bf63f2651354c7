/*
 * Groups HTTP result callbacks: one receives a CheckAllowStatus, and two (TokenInfoCallBack,
 * AdTokenInfoCallBack) receive a Token plus a message.
 */
package net.torrilor.msedu.Interface;

import net.torrilor.msedu.bean.CheckAllowStatus;
import net.torrilor.msedu.bean.Token;

public interface HttpInterface {
    interface CheckAllowStatusCallBack {
        void checkAllowStatusCallBack(CheckAllowStatus result);
    }

    interface TokenInfoCallBack{
        void tokenInfoCallBack(Token token, String message);
    }
    interface AdTokenInfoCallBack{
        void adTokenInfoCallBack(Token token, String message);
    }

}
