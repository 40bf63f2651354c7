package net.torrilor.msedu.bean;

import java.io.Serializable;

/**
 * A coupon of the user; key is sent with a new order, number claims it. Field names mirror the
 * JSON keys.
 */
public class Coupon implements Serializable {
	public String key = "";
	public String number = "";
	public String value = "0";
	public String valueDesc = "";
	public String startDate = "";
	public String endDate = "";
}
