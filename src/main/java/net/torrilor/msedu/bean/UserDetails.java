/*
 * Public string fields for a user's profile: real name, avatar, industry, interests, skills,
 * current job, education and work.
 */
package net.torrilor.msedu.bean;

public class UserDetails {
	public String realname;
	public String avatar;
	public String industry;
	public String interest;
	public String skills;
	public String curjob;
	public String eduexp;
	public String work;
}
