/*
 * A single int userBindId field that reads as 0 when never assigned.
 */
package net.torrilor.msedu.loginmodule.bean.passport;

// 绑定的ID
public class UnbindRequest {
    public int userBindId  ;
}
