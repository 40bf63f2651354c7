/*
 * Callback returning a T; BindingCommand uses it with Boolean as its guard.
 */
package net.torrilor.lib_base.binding.command;

public interface BindingFunction<T> {
    //执行的后的返回值，为T泛型
    T call();
}
