/*
 * A mutable holder of a pid, a tagIds string and an int workTime, each read and written through a
 * plain getter and setter pair.
 */
package net.torrilor.msedu.loginmodule.bean;

public class InsertTag {
    private String pid;

    private String tagIds;

    /**
     * Reads as 0 until setWorkTime is called.
     */
    private int workTime;

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public int getWorkTime() {
        return workTime;
    }

    public String getTagIds() {
        return tagIds;
    }


    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
