package net.torrilor.msedu.features.record;

/**
 * One day of the learning-time chart: the date and the hours learnt that day.
 */
public class LineBean {
    private String mDate;
    private double value;

    public LineBean(String mDate, double value) {
        this.mDate = mDate;
        this.value = value;
    }

    public String getmDate() {
        return mDate;
    }

    public double getValue() {
        return value;
    }
}
