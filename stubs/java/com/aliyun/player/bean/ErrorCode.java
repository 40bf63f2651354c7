// Stand-in for the Aliyun player SDK's error codes, written from the app's calls.
package com.aliyun.player.bean;

public enum ErrorCode { ERROR_DATASOURCE, ERROR_NETWORK }
