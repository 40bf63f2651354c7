/*
 * Single-method callback that receives an EduSummary; each implementer decides what to do with it.
 */
package net.torrilor.msedu.bean;

public interface IntoCurriDetailInterface {
	public void intoCurriDetail(EduSummary es);
}
