/*
 * Holds one lecturer VIP card purchase as public string fields, with a nested CardInfo that
 * describes the card itself. Equality and hashing depend only on vip_card_id. Two records with the
 * same card id therefore count as one entry in a HashSet, or as one HashMap key, even when their
 * order ids, status or other fields differ.
 */
package net.torrilor.msedu.bean;

/**
 * vip v3
 * 
 */
public class LecturerVipCardV3 {

	/**
	 * vip的购买时间
	 */
	public String buy_at;
	/**
	 * vip的卡的id
	 */
	public String vip_card_id;
	/**
	 * 订单id
	 */
	public String id;
	/**
	 * 订单id
	 */
	public String order_id;
	
	/**
	 * 讲师id
	 */
	public String lecturer_id;
	
	/**
	 * 卡的描述
	 */
	public String content;
	/**
	 * 卡类型 1学币 2人民币
	 */
	public String type;
	/**
	 * 是否已过期 1过期
	 */
	public String expired;
	/**
	 * 过期时间
	 */
	public String expire_date;
	/**
	 * 状态 2未支付 3全部支付(项目 规定)
	 */
	public String status;
	
	
	/**
	 * 老师名字
	 */
	public String teacherName;
	/**
	 * 老师头像url
	 */
	public String headerUrl;
	/**
	 * 共令牌数
	 */
	public String rmb;
	/**
	 * 已付令牌数
	 */
	public String price;
	
	public CardInfo card_info;
	
	/**
	 * A non-static inner class, so each CardInfo instance created with new needs an enclosing
	 * LecturerVipCardV3 instance.
	 */
	public class CardInfo{
		/**
		 * 卡id
		 */
		public String card_id;
		/**
		 * 代理id
		 */
		public String agency_id;
		/**
		 * 卡类型 1:学币，2:人民币
		 */
		public String card_type;
		/**
		 * 卡的费用
		 */
		public String card_price;
		/**
		 * 讲师id
		 */
		public String lecturer_id;
		/**
		 * 1代表失效
		 */
		public String status;
		/**
		 * 是否删除
		 */
		public String is_delete;
		/**
		 * 权益描述
		 */
		public String rights;
		
		public String stop_time;
		
		public String check_admin;

		public String check_time;

		public String remark;

		public String promise;

		public String apply_time;

		public String goods_id;

		public String changed;
	}
	/**
	 * 老师名字
	 */
	public String lecturer_name;
	
	public String buyer;
	/**
	 * 删除 1
	 */
	public String is_delete;
	/**
	 * vip创建时间
	 */
	public String created_at;
	/**
	 * 卡标题
	 */
	public String title;	

	/**
	 * Two cards are equal when both vip_card_id values are null or both strings are equal; the
	 * getClass check means a subclass instance never equals a base instance.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = true;
		if (this == obj)
			equals = true;
		else if (obj == null)
			equals = false;
		else if (getClass() != obj.getClass())
			equals = false;
		else {
			LecturerVipCardV3 other = (LecturerVipCardV3) obj;
			if (vip_card_id == null) {
				if (other.vip_card_id != null)
					equals = false;
			} else if (!vip_card_id.equals(other.vip_card_id))
				equals = false;
		}
		return equals;
	}

	/**
	 * Agrees with equals: a null id hashes to 0, otherwise the id string's hash is used.
	 */
	@Override
	public int hashCode() {
		return vip_card_id == null ? 0 : vip_card_id.hashCode();
	}
}
