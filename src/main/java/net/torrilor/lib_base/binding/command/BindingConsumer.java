/*
 * Callback taking one value of type T; BindingCommand.execute(T) passes its parameter here.
 */
package net.torrilor.lib_base.binding.command;

public interface BindingConsumer<T> {
    //执行的参数为T
    void call(T t);
}
