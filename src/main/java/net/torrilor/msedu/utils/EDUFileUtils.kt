/*
 * Declares EDUFileUtils, a class with no members, parameters or supertype.
 */
package net.torrilor.msedu.utils

class EDUFileUtils
