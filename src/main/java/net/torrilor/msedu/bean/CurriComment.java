package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of course comments and the course's comment count. Field names mirror the JSON keys.
 */
public class CurriComment {
	public int totalNum;
	public List<CurriCommSummary> content = new ArrayList<CurriCommSummary>();
}
