/*
 * Gives IModel an empty onCleared, so subclasses override it only when needed.
 */
package net.torrilor.lib_base.model;

public class BaseModel implements IModel {
    /**
     * 添上默认的实现方法
     */
    @Override
    public void onCleared() {

    }
}
