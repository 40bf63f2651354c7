package net.torrilor.msedu.bean;

/**
 * Answer of the lesson API's check_allow_status call; no field of it is read.
 */
public class CheckAllowStatus {
}
