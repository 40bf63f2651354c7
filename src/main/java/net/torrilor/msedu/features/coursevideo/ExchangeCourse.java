/*
 * Declares a public class with no fields, constructors or methods.
 */
package net.torrilor.msedu.features.coursevideo;

public class ExchangeCourse {
}
