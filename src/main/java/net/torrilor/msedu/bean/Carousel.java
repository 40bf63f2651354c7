package net.torrilor.msedu.bean;

/**
 * One carousel picture: type 1 opens the course id, otherwise link is opened. Field names mirror
 * the JSON keys.
 */
public class Carousel {
	public String id = "";
	public String img = "";
	public String link = "";
	public int type = 0;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Carousel other = (Carousel) obj;
		return type == other.type && (id == null ? other.id == null : id.equals(other.id))
				&& (img == null ? other.img == null : img.equals(other.img))
				&& (link == null ? other.link == null : link.equals(other.link));
	}

	@Override
	public int hashCode() {
		return 31 * (id == null ? 0 : id.hashCode()) + type;
	}
}
