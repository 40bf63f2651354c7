/*
 * Plain data holder for a personal-info change; gender, province, city and industrytype are ints,
 * and every other field is a nullable String.
 */
package net.torrilor.msedu.loginmodule;

/**
 * 描述：修改个人信息
 */

public class AlterInfoRequest {
    public String realname;
    public int gender;
    public String birthday;
    public String person_key;
    public String person_value;
    //预留其他参数
    public String curjob;
    public String selfdesc;
    public String workstartdate;
    public String curcompany;
    public String edudegree;
    public String gradschool;
    public int province;
    public int city;
    public int industrytype;
}
