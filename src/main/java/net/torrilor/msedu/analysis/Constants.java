/*
 * Declares a public class with no fields or methods.
 */
package net.torrilor.msedu.analysis;

public class Constants {
}
