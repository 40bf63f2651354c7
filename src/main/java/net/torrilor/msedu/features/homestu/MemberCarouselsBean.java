package net.torrilor.msedu.features.homestu;

/**
 * Member banner carousels; CollegeHeadView keys its CarouselsBean entries by name.
 */
public class MemberCarouselsBean {
    public static class CarouselsBean {
    }
}
