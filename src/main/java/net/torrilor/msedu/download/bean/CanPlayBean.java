/*
 * Wraps one public list of course strings, with no logic.
 */
package net.torrilor.msedu.download.bean;

import java.util.List;

public class CanPlayBean {

    public List<String> courseList;
}
