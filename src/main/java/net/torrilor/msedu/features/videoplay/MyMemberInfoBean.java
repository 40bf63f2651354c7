/*
 * Carries a user's membership state as fields read and written through getters and setters, with
 * one derived check, isVip, built from the two membership flags.
 */
package net.torrilor.msedu.features.videoplay;

/**
 * 会员权益对象
 */
public class MyMemberInfoBean {

    private int discount ;
    /**
     * The membership flags are strings, not booleans; isVip compares them against the exact text
     * "no".
     */
    private String is_big_member ;
    private String is_disable ;
    private int remaining_exchange ;
    private String is_member ;
    private String member_name ;
    private String operation_text ;
    private String show_text ;
    /**
     * The remaining-day count and end_date are set independently; no code here keeps them
     * consistent.
     */
    private int remaining_day ;
    private String end_date ;

    public String getEnd_date() {
        return end_date ;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date ;
    }

    public int getRemaining_day() {
        return remaining_day ;
    }

    public void setRemaining_day(int remaining_day) {
        this.remaining_day = remaining_day ;
    }

    public String getShow_text() {
        return show_text ;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text ;
    }

    public String getOperation_text() {
        return operation_text ;
    }

    public void setOperation_text(String operation_text) {
        this.operation_text = operation_text ;
    }

    public String getIs_member() {
        return is_member ;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member ;
    }

    public int getRemaining_exchange() {
        return remaining_exchange ;
    }

    public void setRemaining_exchange(int remaining_exchange) {
        this.remaining_exchange = remaining_exchange ;
    }

    public String getIs_disable() {
        return is_disable ;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable ;
    }

    public int getDiscount() {
        return discount ;
    }

    public void setDiscount(int discount) {
        this.discount = discount ;
    }

    public String getMember_name() {
        return member_name ;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name ;
    }

    public String getIs_big_member() {
        return is_big_member ;
    }

    public void setIs_big_member(String is_big_member) {
        this.is_big_member = is_big_member ;
    }

    /**
     * Returns false only when both is_big_member and is_member equal "no"; any other value,
     * including null or a different case such as "No", counts as a member. For example,
     * is_big_member "no" with is_member "yes" gives true, both "no" gives false, and a bean whose
     * flags were never set gives true.
     */
    public boolean isVip() {
        if (!"no".equals(getIs_big_member()) || !"no".equals(getIs_member())) {
            return true ;
        }
        return false ;
    }
}
