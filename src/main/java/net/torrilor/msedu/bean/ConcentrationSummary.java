package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the featured page: its title, its kind and its courses.
 */
public class ConcentrationSummary {
	public String tagName = "";
	public int tagType = 0;
	public List<EduSummary> csEsList = new ArrayList<EduSummary>();
}
