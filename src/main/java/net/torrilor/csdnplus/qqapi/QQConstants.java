/*
 * Holds a single shared string constant named DESCRIPTOR.
 */
package net.torrilor.csdnplus.qqapi;

public class QQConstants {
	public static final String DESCRIPTOR = "com.umeng.share";
}
