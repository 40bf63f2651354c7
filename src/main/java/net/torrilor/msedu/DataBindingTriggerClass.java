package net.torrilor.msedu;

/**
 * module下的DataBinding使用类关联使用
 * DataBindingUtil或者DataBindingComponent
 */
public class DataBindingTriggerClass {
}
