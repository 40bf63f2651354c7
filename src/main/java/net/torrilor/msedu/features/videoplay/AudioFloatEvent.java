/*
 * Carries a sticky string with show and close flags. Flags that are not passed stay false, so the
 * one-argument constructor yields isShow and isClose both false.
 */
package net.torrilor.msedu.features.videoplay;

public class AudioFloatEvent {

    public boolean isShow = false;

    public boolean isClose = false;

    public String sticky;


    public AudioFloatEvent(String sticky) {
        this.sticky = sticky;
    }

    public AudioFloatEvent(String sticky, boolean isShow) {
        this.sticky = sticky;
        this.isShow = isShow;
    }

    public AudioFloatEvent(String sticky, boolean isShow, boolean isClose) {
        this.sticky = sticky;
        this.isShow = isShow;
        this.isClose = isClose;
    }
}
