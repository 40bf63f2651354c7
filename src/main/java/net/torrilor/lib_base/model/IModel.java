/*
 * Model contract with a single cleanup hook, onCleared, left empty by BaseModel.
 */
package net.torrilor.lib_base.model;

public interface IModel {
    //添加该方法，添加默认实现把，所以写个类把
    void onCleared();
}
