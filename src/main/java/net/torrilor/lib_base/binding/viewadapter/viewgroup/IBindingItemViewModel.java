/*
 * Lets an item view model receive the ViewDataBinding of its item layout.
 */
package net.torrilor.lib_base.binding.viewadapter.viewgroup;

import androidx.databinding.ViewDataBinding;

public interface IBindingItemViewModel<V extends ViewDataBinding> {
    //构造一个注入binding的方法
    void injecDataBinding(V viewDataBinding);
}
