/*
 * Serializable holder for the URL of a pushed activity message.
 */
package net.torrilor.msedu.push.bean;

import java.io.Serializable;

public class PushActivityMsg implements Serializable {
    public String url;
}
