/*
 * Lecturer card record whose identity is its cardId. isSelect and ifBuy are local flags that
 * default to false, and toString gives a readable field dump for logging.
 */
package net.torrilor.msedu.bean;

//老师月卡
public class LecturerVipCard {
	
	public String cardId;
	
	public String name;
	
	public String fullName;				//月卡名字
	
	public String lecturerId;
	
	public String type;					//月卡类型
	
	public String price;				//月卡价格
	
	public String myCardExpireTime;		
	
	public String lecturerName;			//老师名字
	
	public String saleCount;				//已购数量
	
	public String headerUrl;			
	
	public String cardUrl;
	
	public String goods_id;
	
	public boolean isSelect = false;
	
	public boolean ifBuy  = false;

	/**
	 * Hash and equality use only cardId and are null-safe, so cards match by id regardless of
	 * isSelect or ifBuy.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LecturerVipCard other = (LecturerVipCard) obj;
		if (cardId == null) {
			if (other.cardId != null)
				return false;
		} else if (!cardId.equals(other.cardId))
			return false;
		return true;
	}

	/**
	 * goods_id and ifBuy are not included in this text.
	 */
	@Override
	public String toString() {
		return "LecturerVipCard [cardId=" + cardId + ", name=" + name
				+ ", fullName=" + fullName + ", lecturerId=" + lecturerId
				+ ", type=" + type + ", price=" + price
				+ ", myCardExpireTime=" + myCardExpireTime + ", lecturerName="
				+ lecturerName + ", saleCount=" + saleCount + ", headerUrl="
				+ headerUrl + ", cardUrl=" + cardUrl + ", isSelect="
				+ isSelect + "]";
	}
	
}
