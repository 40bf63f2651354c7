/*
 * Serializable pair of time and content strings; this class has getters but no setters.
 */
package net.torrilor.msedu.download.bean;

import java.io.Serializable;

public class DotBean implements Serializable {

    private String time;
    private String content;

    public String getTime ( ) {
        return time;
    }

    public String getContent ( ) {
        return content;
    }
}
