/*
 * An event object that pairs an integer modify type with a string payload.
 */
package net.torrilor.msedu.loginmodule;

public class ModifyEvent {
    public int modifyType = -1;
    public String data;

    public ModifyEvent(int modifyType, String data) {
        this.modifyType = modifyType;
        this.data = data;
    }

}
