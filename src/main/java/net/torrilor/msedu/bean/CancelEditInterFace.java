package net.torrilor.msedu.bean;

/**
 * Ends the edit mode of a cache page: 1 when nothing was selected, 0 after a deletion.
 */
public interface CancelEditInterFace {
	void cancelEdit(int i);
}
