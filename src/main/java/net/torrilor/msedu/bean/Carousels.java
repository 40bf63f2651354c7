package net.torrilor.msedu.bean;

/**
 * A carousel picture of the featured page's header. Field names mirror the JSON keys.
 */
public class Carousels {
	private String img;

	public String getImg() {
		return img;
	}
}
