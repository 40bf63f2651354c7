/*
 * A sub-category value compared on all three fields, cid, name and pid, where a null field equals
 * only another null. hashCode combines the same three fields, so equal objects always hash alike.
 */
package net.torrilor.msedu.bean;

/**
 * A sub-category; pid is the cid of its parent category.
 */
public class CategoryChildren {
	public String cid;
	public String name;
	public String pid;

	public CategoryChildren(String cid, String name, String pid) {
		this.cid = cid;
		this.name = name;
		this.pid = pid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CategoryChildren other = (CategoryChildren) obj;
		return (cid == null ? other.cid == null : cid.equals(other.cid))
				&& (name == null ? other.name == null : name.equals(other.name))
				&& (pid == null ? other.pid == null : pid.equals(other.pid));
	}

	@Override
	public int hashCode() {
		// Example: with all fields null the hash is 0; with only pid set to "a" it is 31 * (31 * 0
		// + 0) + 97 = 97.
		return 31 * (31 * (cid == null ? 0 : cid.hashCode()) + (name == null ? 0 : name.hashCode()))
				+ (pid == null ? 0 : pid.hashCode());
	}
}
