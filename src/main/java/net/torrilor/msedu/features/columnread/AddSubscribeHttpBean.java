package net.torrilor.msedu.features.columnread;

/**
 * Result of subscribing a course with the annual VIP: type 1 or 3 succeeded, 2 failed, anything
 * else is shown as msg. The two permission texts say what quota is left.
 */
public class AddSubscribeHttpBean {
    private int type;
    private String msg;
    public String msgColumnPermission;
    public String msgCoursePermission;

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
