/*
 * Gson-shaped model of a payment order response. It holds status and msg, a Data block with nonce,
 * timestamp, sign and prepay id, and a Param block with one signing parameter set and one
 * prepay-id parameter set.
 */
package net.torrilor.msedu.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayOrderInterface {
	public boolean status;
	public String msg;
	public Data data;

	public class Param{
		public SignPara signPara;
		public PrepayIdPara prepayIdPara;
	}
	
	public class PrepayIdPara{
		public String sign;
		public String appid;
		public String total_fee;
		public String nonce_str;
		public String trade_type;
		public String out_trade_no;
		public String notify_url;
		public String mch_id;
		public String spbill_create_ip;
		public String body;
	}
	
	public class Data{
		public String noncestr;
		public String timestamp;
		public String sign;
		public String prepayid;
	}
	
	public Param para;
	
	public class SignPara {
		public String appid;
		public String partnerid;
		public String prepayid;
		public String noncestr;
		public String timestamp;
		/**
		 * package is a Java keyword, so the JSON key package is mapped to the packageName field.
		 */
		@SerializedName(value="package")
		public String packageName;
	}
}
