/*
 * An empty class with no members, so only its type distinguishes an instance.
 */
package net.torrilor.msedu.loginmodule.bean;

public class LoginCancelEvent {
}
