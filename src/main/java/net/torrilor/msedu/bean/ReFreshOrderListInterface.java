/*
 * Callback interface whose single method takes an int index for refreshing an order list.
 */
package net.torrilor.msedu.bean;

/**
 * 刷新订单
 */
public interface ReFreshOrderListInterface {
	public void refreshOrderList(int index);	
}
