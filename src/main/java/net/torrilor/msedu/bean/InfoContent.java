package net.torrilor.msedu.bean;

/**
 * An entry of a lecturer's info list; the adapters only pass the list on and read no field of it.
 */
public class InfoContent {
}
