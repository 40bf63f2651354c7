package net.torrilor.msedu.bean;

/**
 * Alipay order answer of the pay-info call; field names mirror the JSON keys.
 */
public class AliPayOrderInterface {
	public boolean status;
	public String msg;
	public Data data;
	public Param para;

	public class Data {
		public String sign;
	}

	public class Param {
		public String subject;
		public String body;
		public String total_fee;
		public String out_trade_no;
		public String seller_id;
		public String partner;
		public String notify_url;
		public String return_url;
	}
}
