// Stand-in for the Aliyun player SDK's info codes, written from the app's calls.
package com.aliyun.player.bean;

public enum InfoCode { CurrentPosition, BufferedPosition }
