/*
 * Pairs a display key with a value; the spinner adapter shows keys and preselects by value.
 */
package net.torrilor.lib_base.binding.viewadapter.spinner;

//key表示放进数组中的key，value表示被选中的值一般是id之类的
public interface IKeyAndValue {

    String  getKey();

    String  getValue();
}
