/*
 * Alipay order fields, each defaulting to an empty string, so an unset field is never null.
 */
package net.torrilor.msedu.bean;

public class AliPayOrderParams {
	public String subject = "";
	public String body = "";
	public String price = "";
	public String orderId = "";
	public String out_trade_no = "";
	public String sign = "";
	public String seller_id = "";
	public String partner = "";
	public String notify_url = "";
	public String return_url = "";
}
