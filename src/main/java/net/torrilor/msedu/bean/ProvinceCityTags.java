/*
 * Holds one province or city entry with an id, alias, name and TAGS list; both levels carry an
 * isSelect flag that defaults to false.
 */
package net.torrilor.msedu.bean;

import java.util.List;

/**
 * 省市的标签
 *
 */
public class ProvinceCityTags{
	
	public int id;
	public String alias;
	public String name;
	public List<TAGS>tags;
	
	public boolean isSelect = false;
	
	public static class TAGS{
		public String desc;
		public String keywords;
		public long createAt;
		public int inUse;
		public int id;
		public long updateAt;
		public String label;
		public int cateId;
		
		public boolean isSelect = false;
		
	}
}
