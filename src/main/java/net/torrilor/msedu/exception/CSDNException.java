/*
 * Checked exception carrying the error text that flows hand to listeners.
 */
package net.torrilor.msedu.exception;

public class CSDNException extends Exception{

	private static final long serialVersionUID = 1L;

	public CSDNException(String detailMessage) {
		super(detailMessage);
	}
	
}
