/*
 * Holds one VIP card history record in public fields that callers fill, plus expired and bought
 * flags that default to false. Equality and hashing use only id, so records with the same id match
 * in sets and maps even when other fields differ.
 */
package net.torrilor.msedu.bean;

public class VipCardHistory {
	public String id;
	public String imgUrl;
	public String lecturerId;
	public String lName;
	public String tCurris;
	public String vTpye;	//vip类型
	public String vOtime;	//开通时间
	
	public boolean expired = false;	//已经过期
	public boolean ifBuyed = false;	//已经购买
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id adds 0, so the hash is 31 + id's hash, or 31 when id is null.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		VipCardHistory other = (VipCardHistory) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// The text leaves out lecturerId and both flags.
		return "VipCardHistory [id=" + id + ", imgUrl=" + imgUrl + ", lName="
				+ lName + ", tCurris=" + tCurris + ", vTpye=" + vTpye
				+ ", vOtime=" + vOtime + "]";
	}
}
