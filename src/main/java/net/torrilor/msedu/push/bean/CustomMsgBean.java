/*
 * Serializable push payload holding text content, a URL and a nested activity message.
 */
package net.torrilor.msedu.push.bean;

import java.io.Serializable;

public class CustomMsgBean implements Serializable{

    public PushActivityMsg activity_msg;
    public String content;
    public String url;

}
