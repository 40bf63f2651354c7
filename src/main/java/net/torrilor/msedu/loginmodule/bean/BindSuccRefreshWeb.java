/*
 * An empty class with no members, so an instance conveys nothing beyond its type.
 */
package net.torrilor.msedu.loginmodule.bean;

public class BindSuccRefreshWeb {
}
