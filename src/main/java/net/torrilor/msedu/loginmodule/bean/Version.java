package net.torrilor.msedu.loginmodule.bean;

import java.io.Serializable;

/**
 * A Serializable set of public version fields; forceUpdate reads as false and versionCode as 0
 * when unset.
 */
public class Version implements Serializable{
    public int versionCode;
    public String versionName;
    public boolean forceUpdate;
    public String updateDes;
    public String updateUrl;//下载 apk 链接
}
