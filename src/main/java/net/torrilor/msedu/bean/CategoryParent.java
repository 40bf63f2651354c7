package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A top course category with its sub-categories; isExp and expId follow the expandable list.
 */
public class CategoryParent {
	public int expId = 0;
	public String cid;
	public String name;
	public boolean isExp = false;
	public List<CategoryChildren> children = new ArrayList<CategoryChildren>();

	public CategoryParent(String cid, String name) {
		this.cid = cid;
		this.name = name;
	}

	/**
	 * Identity rests on cid and name only, so expanding a group or adding children changes neither.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CategoryParent other = (CategoryParent) obj;
		return (cid == null ? other.cid == null : cid.equals(other.cid))
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		return 31 * (cid == null ? 0 : cid.hashCode()) + (name == null ? 0 : name.hashCode());
	}
}
