/*
 * Callback with no argument and no result, run by BindingCommand's no-argument execute.
 */
package net.torrilor.lib_base.binding.command;

public interface BindingAction {
    void call();

}
