/*
 * States that TipsView and PlayView use to pick which tip panel to show.
 */
package net.torrilor.msedu.features.videoplay.tips;

public enum PlayStatus {
    NORMAL,
    LOADING,
    FREE,
    CONTINUE,
    START,
    NET,
    RELOADING,
    FINISH_HAS_NEXT,
    FINISH_NO_NEXT,
    ERROR,
    VIP
}
