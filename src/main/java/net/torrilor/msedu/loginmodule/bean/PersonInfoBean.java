/*
 * A mutable profile record with thirty fields. Each field has one getter and one setter that store
 * and return the value unchanged, with no validation, parsing or defaulting. Dates such as
 * birthday, lastupdatedate and workstartdate stay as strings, so any format check falls to
 * callers. Three fields are typed Object and one is a wildcard list, so readers must test the
 * runtime type before casting. Only the education field has accessor names that differ from its
 * field name.
 */
package net.torrilor.msedu.loginmodule.bean;

import java.util.List;

public class PersonInfoBean {

    /**
     * Held as an unparsed string, so no date format is enforced here.
     */
    private String birthday;
    private String country;
    /**
     * A numeric code with no range check; an unset value reads as 0, the int default.
     */
    private int gender;
    private String city;
    private String avatarurl;
    private String lastupdatedate;
    /**
     * The team size is a string, not a number, so any arithmetic needs a parse by the caller.
     */
    private String teamsize;
    private String companyintro;
    private String selfdesc;
    private String workstartdate;
    /**
     * Accessed only through getEdudegree and setEdudegree, so JavaBeans-based mapping sees the
     * property as edudegree, while field-based mapping sees edudegreeStr.
     */
    private String edudegreeStr;//学历
    private String province;
    private String hukou;
    private String nickname;
    /**
     * Typed Object, so any value the source supplies is kept as it is; cast only after an
     * instanceof check.
     */
    private Object ethnic;//民族
    private String industrytype;
    /**
     * An int with no unit given in this class; it reads as 0 when never set.
     */
    private int nextupnickspan;
    private String csdnid;
    private String curcompany;//公司
    private String curjob;//岗位
    private String gradschool;//学校
    private String qrcodeattachurl;//二维码
    private String realname;
    private String registerurl;
    /**
     * An untyped Object like ethnic, needing the same type check.
     */
    private Object maritalstatus;//婚姻状况
    /**
     * Also an untyped Object; check its runtime type before use.
     */
    private Object district;
    private String originalAvatarUrl;
    private String selfdomain;
    private String card;
    /**
     * With a wildcard element type, elements can be read as Object, but nothing except null can be
     * added through this reference.
     */
    private List<?> homepage;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(String lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public String getTeamsize() {
        return teamsize;
    }

    public void setTeamsize(String teamsize) {
        this.teamsize = teamsize;
    }

    public String getCompanyintro() {
        return companyintro;
    }

    public void setCompanyintro(String companyintro) {
        this.companyintro = companyintro;
    }

    public String getSelfdesc() {
        return selfdesc;
    }

    public void setSelfdesc(String selfdesc) {
        this.selfdesc = selfdesc;
    }

    public String getWorkstartdate() {
        return workstartdate;
    }

    public void setWorkstartdate(String workstartdate) {
        this.workstartdate = workstartdate;
    }

    /**
     * Returns edudegreeStr; the getter name, not the field name, defines the bean property.
     */
    public String getEdudegree() {
        return edudegreeStr;
    }

    /**
     * Writes edudegreeStr and pairs with getEdudegree.
     */
    public void setEdudegree(String edudegree) {
        this.edudegreeStr = edudegree;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getHukou() {
        return hukou;
    }

    public void setHukou(String hukou) {
        this.hukou = hukou;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getEthnic() {
        return ethnic;
    }

    public void setEthnic(Object ethnic) {
        this.ethnic = ethnic;
    }

    public String getIndustrytype() {
        return industrytype;
    }

    public void setIndustrytype(String industrytype) {
        this.industrytype = industrytype;
    }

    public int getNextupnickspan() {
        return nextupnickspan;
    }

    public void setNextupnickspan(int nextupnickspan) {
        this.nextupnickspan = nextupnickspan;
    }

    public String getCsdnid() {
        return csdnid;
    }

    public void setCsdnid(String csdnid) {
        this.csdnid = csdnid;
    }

    public String getCurcompany() {
        return curcompany;
    }

    public void setCurcompany(String curcompany) {
        this.curcompany = curcompany;
    }

    public String getCurjob() {
        return curjob;
    }

    public void setCurjob(String curjob) {
        this.curjob = curjob;
    }

    public String getGradschool() {
        return gradschool;
    }

    public void setGradschool(String gradschool) {
        this.gradschool = gradschool;
    }

    public String getQrcodeattachurl() {
        return qrcodeattachurl;
    }

    public void setQrcodeattachurl(String qrcodeattachurl) {
        this.qrcodeattachurl = qrcodeattachurl;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRegisterurl() {
        return registerurl;
    }

    public void setRegisterurl(String registerurl) {
        this.registerurl = registerurl;
    }

    public Object getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(Object maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public Object getDistrict() {
        return district;
    }

    public void setDistrict(Object district) {
        this.district = district;
    }

    public String getOriginalAvatarUrl() {
        return originalAvatarUrl;
    }

    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    public String getSelfdomain() {
        return selfdomain;
    }

    public void setSelfdomain(String selfdomain) {
        this.selfdomain = selfdomain;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    /**
     * Returns the stored reference itself, so a caller that clears or removes from it changes this
     * bean.
     */
    public List<?> getHomepage() {
        return homepage;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getHomepage.
     */
    public void setHomepage(List<?> homepage) {
        this.homepage = homepage;
    }
}
