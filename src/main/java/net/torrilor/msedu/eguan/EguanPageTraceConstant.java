/*
 * Defines the string constants used for page tracing, paired as a path and a page key for each
 * screen. Every path except the mini-program one is built by appending a suffix to the shared base
 * prefix, so changing that prefix moves all those paths together. Several keys differ from their
 * path suffix in case or wording, so neither value can be derived from the other.
 */
package net.torrilor.msedu.eguan;

public class EguanPageTraceConstant {

    /**
     * Ends with a slash so each suffix concatenates into a full path, for example
     * edu.app.example/homePage.
     */
    public static final String BasePath = "edu.app.example/";

    public static final String HomePagePath = BasePath + "homePage";
    public static final String HomePagePagekey = "homePage";
    public static final String AllCoursePath = BasePath + "allCourse";
    public static final String AllCoursePagekey = "allCourse";
    public static final String LearnPathPath = BasePath + "learnPath";
    public static final String LearnPathPagekey = "learnPath";
    /**
     * The path uses an underscore while the key is camel case, so the two must be looked up
     * separately.
     */
    public static final String CourseDetailPath = BasePath + "course_detail";
    public static final String CourseDetailPagekey = "courseDetail";
    public static final String CoursePlayPath = BasePath + "course_play";
    public static final String CoursePlayPagekey = "coursePlay";
    /**
     * The only path with a nested segment; its key stays flat as buyOrder.
     */
    public static final String BuyOrderPath = BasePath + "buy/order";
    public static final String BuyOrderPagekey = "buyOrder";
    public static final String ColumnReadPath = BasePath + "column_read";
    public static final String ColumnReadPagekey = "columnRead";
    public static final String ColumnIntroducePath = BasePath + "column_Introduce";
    public static final String ColumnIntroducePagekey = "columnIntroduce";
    public static final String SearchResultPath = BasePath + "search_result";
    public static final String SearchResultPagekey = "searchResult";
    /**
     * Path suffix vipBlog and key vipResult share no wording.
     */
    public static final String ARTICLEPATH = BasePath + "vipBlog";//精品文章收费页
    public static final String ARTICLEPAGEKEY = "vipResult";
    public static final String CONFIRMOWNLOADPath = BasePath + "confirmDownload";  //下载确认页
    public static final String ConfirmDownloadPageKey = "confirmDownload";
    public static final String LoginPagePath = BasePath + "login";
    public static final String LoginPagekey = "login";
    public static final String LEARNINGRECORDSPATH = BasePath + "learningRecords"; //直播回看页
    public static final String LEARNINGRECORDSPAGEKEY = "learningRecords";
    public static final String SUBSCRIBEPATH = BasePath + "subscribe"; //直播预约页
    public static final String SUBSCRIBEPAGEKEY = "subscribe";
    public static final String SPECIAL_COLUMNPATH=BasePath+"SPECIAL_COLUMN";//专题文章页
    public static final String SPECIAL_COLUMNPAGEKEY="SPECIAL_COLUMN";
    public static final String MpTinyAppPagekey = "mpTinyApp"; //微信打开小程序跳转 key和path保持一致
    /**
     * Written out in full rather than built from BasePath, so it would not follow a change to the
     * base prefix.
     */
    public static final String MpTinyAppPath = "edu.app.example/mpTinyApp"; //微信打开小程序跳转 key和path保持一致

}
