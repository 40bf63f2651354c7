/*
 * Holds the navigation payload for the order tabs: the list of tabs and the names the user has
 * hidden, which MyOrderFragment compares with each tab's ext.tabName to filter tabs.
 */
package net.torrilor.msedu.features.study.order;

import java.util.List;

public class NavContent {
    private List<NavBean> nav;
    private List<String> userHiddenNav;

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public List<String> getUserHiddenNav() {
        return userHiddenNav;
    }

    public void setUserHiddenNav(List<String> userHiddenNav) {
        this.userHiddenNav = userHiddenNav;
    }

    public static class NavBean {

        private String description;
        private List<String> images;
        public ExtBean ext;
        public String itemType;
        private ReportDataBean report_data;
        private String url;
        public String title;

        /**
         * In MyOrderFragment, uiType picks the child fragment class and is passed to it along with
         * tabType, while tabName is used only to match hidden names.
         */
        public static class ExtBean {

            private String target;
            public int uiType;
            public String tabName;

            public String tabType;

        }

        public static class ReportDataBean {

            private String data;

            private Boolean eventView;
            private String urlParams;
            private Boolean eventClick;
        }
    }
}
