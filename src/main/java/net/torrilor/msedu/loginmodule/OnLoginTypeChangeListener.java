/*
 * A single-method callback that reports a new login type as an int.
 */
package net.torrilor.msedu.loginmodule;

public interface OnLoginTypeChangeListener {
    void onLoginTypeChange(int type);
}
