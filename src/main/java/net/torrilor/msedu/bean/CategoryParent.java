/*
 * A category with a list of child categories. Two instances are equal when cid and name match,
 * with null matching only null, so expId, isExp and children can change without affecting
 * equality, hashing or list lookups.
 */
package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryParent {
	public int expId = 0;
	public String cid;
	public String name;
	public boolean isExp = false;
	/**
	 * Starts as an empty list rather than null, so children can be added at once.
	 */
	public List<CategoryChildren> children = new ArrayList<CategoryChildren>();
	
	public CategoryParent() {
		super();
	}
	
	public CategoryParent(String id, String name) {
		super();
		this.cid = id;
		this.name = name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes cid then name with prime 31, the same fields equals compares; with both null,
		// 31*(31*1+0)+0 gives 961.
		result = prime * result + ((cid == null) ? 0 : cid.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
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
		CategoryParent other = (CategoryParent) obj;
		if (cid == null) {
			if (other.cid != null)
				return false;
		} else if (!cid.equals(other.cid))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CategoryParent [cid=" + cid + ", expId=" + expId + ", name=" + name + ", isExp=" + isExp + "]";
	}
	
}
