/*
 * Wraps either a no-argument action or a one-argument consumer, plus an optional boolean guard, so
 * that a binding can fire it. execute() runs only the action and execute(T) only the consumer,
 * each after the guard passes. A command without a guard always passes.
 */
package net.torrilor.lib_base.binding.command;

public class BindingCommand<T> {

    private BindingAction execute;
    private BindingConsumer<T> consumer;
    //进行action执行条件匹配，这里是key进行返回值判断决定是否执行这个函数
    private BindingFunction<Boolean> canExecute0;

    //无条件的执行
    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    /**
     * implement of consumer 带参数接受的正常方法
     */
    public BindingCommand(BindingConsumer<T> execute) {
        this.consumer = execute;
    }

    public BindingCommand(BindingAction execute, BindingFunction<Boolean> canExecute0) {
        this.execute = execute;
        this.canExecute0 = canExecute0;
    }

    public BindingCommand(BindingConsumer<T> execute, BindingFunction<Boolean> canExecute0) {
        this.consumer = execute;
        this.canExecute0 = canExecute0;
    }

    //执行不带参数的方法，先进行是否执行的条件判断
    public void execute() {
        // A command built with a consumer leaves execute null, so this overload does nothing for
        // it.
        if (execute != null && canExecute0()) {
            execute.call();
        }
    }

    /**
     * 执行带参数的方法，先进行条件判断
     */
    public void execute(T parameter) {
        // A command built with an action leaves consumer null, so this overload does nothing for
        // it.
        if (consumer != null && canExecute0()) {
            //这里返回了参数
            consumer.call(parameter);
        }
    }

    private boolean canExecute0() {
        // No guard supplied means the command runs unconditionally.
        if (canExecute0 == null) {
            return true;
        }
        return canExecute0.call();
    }
}
