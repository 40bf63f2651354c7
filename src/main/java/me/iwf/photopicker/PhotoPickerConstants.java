/*
 * Holds one global, mutable day-mode flag, true until changed.
 */
package me.iwf.photopicker;

public class PhotoPickerConstants {

    //是否是白天模式
    public static boolean isDayMode = true;


}
