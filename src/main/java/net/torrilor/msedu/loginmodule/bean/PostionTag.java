/*
 * Holds one public occupationInfo reference of type TagSelectEvent, which is null until assigned.
 */
package net.torrilor.msedu.loginmodule.bean;

public class PostionTag {
    public TagSelectEvent occupationInfo;
}
