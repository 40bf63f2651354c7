/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package net.torrilor.msedu.loginmodule.bean;

public class AccountMergeOk {
}
