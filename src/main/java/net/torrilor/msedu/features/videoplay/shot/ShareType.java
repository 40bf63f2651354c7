/*
 * Enumerates the share targets that ShotView reports when a share button is tapped.
 */
package net.torrilor.msedu.features.videoplay.shot;

public enum ShareType {
    BLINK,
    SINA,
    WX,
    WXCIRCLE,
    QQ,
    QZONE,
    DING
}
