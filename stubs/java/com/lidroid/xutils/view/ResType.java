// Stand-in for xUtils 2 view injection (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.view;

/** Kind of resource a @ResInject field receives. */
public enum ResType {
    String, Color
}
