/*
 * Public-field holder for a video id, play domain and authorization tokens.
 */
package net.torrilor.msedu.download.bean;

public class AliyunPlayAuth {

    public String vid;
    public String playDomain;
    public String vidAuth;
    public String mtsHlsUriToken;
}
