/*
 * Declares the Retrofit endpoints for courses, columns, comments, the user centre and study
 * records, all resolved against one base URL. List and feed screens mostly use methods that take a
 * query or body map and return an RxJava Observable. Playback, download, configuration and
 * subscription calls instead return a Call with a ResponseResult wrapper, often sending a prebuilt
 * RequestBody. The Observable methods work only when the Retrofit instance has an RxJava call
 * adapter registered, and the map arguments leave every parameter name and value to the caller.
 * Nothing here holds state: each method only describes one request.
 */
package net.torrilor.msedu.http;

import io.reactivex.Observable;

import java.util.Map;

import net.torrilor.msedu.download.bean.AliyunPlayAuth;
import net.torrilor.msedu.download.bean.CanPlayBean;
import net.torrilor.msedu.features.allvideo.fragment.VideoListResponse;
import net.torrilor.msedu.features.allvideo.pathframent.LearnPathResponse;
import net.torrilor.msedu.features.collection.CollectionListResponse;
import net.torrilor.msedu.features.column.ColumnDetailResponse;
import net.torrilor.msedu.features.columnlist.ColumnListResponse;
import net.torrilor.msedu.features.columnread.AddCommentResponse;
import net.torrilor.msedu.features.columnread.AddCourseCommentResponse;
import net.torrilor.msedu.features.columnread.AddSubResponse;
import net.torrilor.msedu.features.columnread.AddSubscribeHttpBean;
import net.torrilor.msedu.features.columnread.ColumnCommentResponse;
import net.torrilor.msedu.features.columnread.ColumnFavResponse;
import net.torrilor.msedu.features.columnread.ColumnReadDetailResponse;
import net.torrilor.msedu.features.coupons.CouponsListResponse;
import net.torrilor.msedu.features.coursevideo.ApolloConfig;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.coursevideo.EvaluationList;
import net.torrilor.msedu.features.download.VideoSizeResponse;
import net.torrilor.msedu.features.home.CategoryTabResponse;
import net.torrilor.msedu.features.homestu.NewHomeListResponse;
import net.torrilor.msedu.features.my.ProfileResponse;
import net.torrilor.msedu.features.mybig.MyBigResponse;
import net.torrilor.msedu.features.mycolumn.MyColumnResponse;
import net.torrilor.msedu.features.myvideo.MyVideoResponse;
import net.torrilor.msedu.features.record.LearnTime7Response;
import net.torrilor.msedu.features.record.LearnTimeListResponse;
import net.torrilor.msedu.features.search.CourseCategoriesResponse;
import net.torrilor.msedu.features.search.fragment.SearchColumnListResponse;
import net.torrilor.msedu.features.search.fragment.SearchVideoListResponse;
import net.torrilor.msedu.features.selecttag.SelecttagResponse;
import net.torrilor.msedu.features.study.order.NavContent;
import net.torrilor.msedu.features.study.order.OrderCourse;
import net.torrilor.msedu.features.videoplay.CourseCommentResponse;
import net.torrilor.msedu.features.videoplay.CourseCommentResponse2;
import net.torrilor.msedu.loginmodule.bean.PostionTag;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at run time from these annotations. Two methods named
 * getVideoSize share one path but differ in parameters and return type, so the caller picks the
 * form by its arguments. getMyColumnList and getOrderColumnList also request the same path, one as
 * an Observable with a map and one as a Call with typed paging. getVideoIsCanPlay sends its single
 * courseId argument under the plural name courseIds.
 */
public interface EduAcademyService {
    /**
     * Interface fields are implicitly public static final, and Retrofit requires a base URL that
     * ends in a slash. Because no path below starts with a slash, each one is appended after
     * whatever path this host value carries.
     */
    String BASE_URL = UrlConstants.EDU_ACADEMY_HOST + "/";

    /**
     * 课程分类
     *
     * @return
     */
    @GET("v1/edu/course/categories")
    Observable<CourseCategoriesResponse> getCourseCategories(@QueryMap Map<String, String> map);

    /**
     * 课程列表
     *
     * @return
     */
    @GET("v1/edu/course/list")
    Observable<VideoListResponse> getVideoList(@QueryMap Map<String, String> map);

    /**
     * 课程搜索列表
     * keyword 关键字
     */
    @GET("v1/edu/course/search")
    Observable<SearchVideoListResponse> getSearchVideo(@QueryMap Map<String, String> map);

    /**
     * 极速首页
     * loginUserName
     *
     * @return
     */
    @GET("v1/app/home")
    Observable<NewHomeListResponse> getHomeList2(@QueryMap Map<String, Object> map);

    /**
     * 课程下载 播放地址
     *
     * @param courseId
     * @return
     */
    @GET("v1/edu/course/getVidAuth/v2")
    Call<ResponseResult<AliyunPlayAuth>> getVidAuth(@Query("courseId") String courseId, @Query("lessonIds") String lessonIds);

    /**
     * 课程视频大小
     *
     * @param courseId
     * @return
     */
    @GET("v1/edu/course/videoSize")
    Call<ResponseResult<AliyunPlayAuth>> getVideoSize(@Query("courseId") String courseId);

    /**
     * 查询集团会员权益 是否能观看
     *
     * @param courseId
     * @return
     */
    @GET("v1/edu/course/isCanPlay")
    Call<ResponseResult<CanPlayBean>> getVideoIsCanPlay(@Query("courseIds") String courseId);

    /**
     * 课程视频大小 下载
     *
     * @param map
     * @return
     */
    @GET("v1/edu/course/videoSize")
    Observable<VideoSizeResponse> getVideoSize(@QueryMap Map<String, Object> map);

    /**
     * 课程播放信息
     *
     * @return
     */
    @GET("v1/edu/course/playInfo/v2")
    Call<ResponseResult<CoursePlayInfo>> getCoursePlayInfo(@Query("courseId") String courseId, @Query("subCourseId") String subCourseId, @Query("lessonId") String lessonId);

    /**
     * 课程详情
     *
     * @return
     */
    @GET("v1/edu/getCourseLecturerInfo")
    Call<ResponseResult<CourseDetail>> getCourseLecturerInfo(@Query("courseId") String courseId);

    /**
     * 课程评级列表
     *
     * @return
     */
    @GET("v1/edu/getEvaluationList")
    Call<ResponseResult<EvaluationList>> getEvaluationList(@Query("courseId") String courseId, @Query("courseType") String courseType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 喜欢
     *
     * @return
     */
    @POST("v1/edu/course/starFavorate")
    Call<ResponseResult<Object>> starFavorate(@Body RequestBody body);

    /**
     * 视频播放上报
     *
     * @param body
     * @return
     */
    @POST("v1/edu/course/playReport/v2")
    Call<ResponseResult<Object>> playReport(@Body RequestBody body);

    /**
     * 收藏课程列表
     *
     * @return
     */
    @GET("v1/edu/course/favorateList")
    Observable<CollectionListResponse> getFavorateList(@QueryMap Map<String, String> map);

    /**
     * 我的视频列表
     *
     * @return
     */
    @GET("v1/ucenter/courseBuyList")
    Observable<MyVideoResponse> getCourseBuyList(@QueryMap Map<String, String> map);

    /**
     * 我享有的权益列表
     *
     * @return
     */
    @GET("v1/ucenter/coupon/list")
    Observable<CouponsListResponse> getCouponList(@QueryMap Map<String, String> map);

    /**
     * 课程兑换
     *
     * @return
     */
    @POST("v1/edu/exchangeMemberCourse")
    Call<ResponseResult<Object>> requestVideoExchange(@Body RequestBody body);

    /**
     * 取配置
     *
     * @param configKey
     * @return
     */
    @GET("v1/app/config")
    Call<ResponseResult<ApolloConfig>> getApolloConfig(@Query("appType") String appType, @Query("configKey") String configKey);

    /**
     * 学习中心导航列表
     *
     * @return
     */
    @GET("v1/app/center/navList")
    Call<ResponseResult<NavContent>> getNavList();

    /**
     * 学习路径
     *
     * @param map
     * @return
     */
    @GET("v1/activity/learnPaths")
    Observable<LearnPathResponse> getLearnPath(@QueryMap Map<String, String> map);

    /**
     * 大厂专栏分类列表
     *
     * @return
     */
    @GET("v1/gitchat/column/list")
    Observable<ColumnListResponse> getColumnList(@QueryMap Map<String, String> map);

    /**
     * 大厂专栏分类
     */
    @GET("v1/gitchat/column/categories")
    Observable<CategoryTabResponse> getCategoryTab();

    /**
     * 大厂专栏详情
     *
     * @return
     */
    @GET("v1/gitchat/column/detail")
    Observable<ColumnDetailResponse> getColumnDetail(@QueryMap Map<String, String> map);

    /**
     * 我的专栏
     *
     * @return
     */
    @GET("v1/gitchat/column/order")
    Observable<MyColumnResponse> getMyColumnList(@QueryMap Map<String, String> map);

    /**
     * 专栏阅读内容
     *
     * @return
     */
    @GET("v1/gitchat/column/topic/content")
    Observable<ColumnReadDetailResponse> getColumnTopicDetail(@QueryMap Map<String, String> map);

    /**
     * 专栏阅读记录上报
     *
     * @return
     */
    @POST("v1/gitchat/column/read/history")
    Observable<LearnPathResponse> setReadHistory(@Body Map<String, String> map);

    /**
     * 专栏收藏
     *
     * @return
     */
    @POST("v1/favorite")
    Observable<ColumnFavResponse> addColumnFav(@Body Map<String, String> map);

    /**
     * 专栏取消收藏
     *
     * @return
     */
    @POST("v1/favorite/cancel")
    Observable<BaseTestResponse> addColumnFavcancel(@Body Map<String, String> map);

    /**
     * 专栏搜索
     *
     * @return
     */
    @GET("v1/gitchat/column/search")
    Observable<SearchColumnListResponse> getSearchColumn(@QueryMap Map<String, String> map);

    /**
     * 专栏评论列表
     *
     * @return
     */
    @GET("v1/gitchat/comment")
    Observable<ColumnCommentResponse> getGitChatComment(@QueryMap Map<String, Object> map);

    /**
     * 课程列表/详情 评论
     *
     * @return
     */
    @GET("v1/edu/course/comments")
    Observable<CourseCommentResponse> getCourseComment(@QueryMap Map<String, Object> map);

    /**
     * Fetches the replies to a course comment. As with the other QueryMap methods, each map value
     * is sent as its string form, and a null key or value makes Retrofit throw before any request
     * goes out.
     */
    @GET("v1/edu/course/comment/reply")
    Observable<CourseCommentResponse2> getCourseComment2(@QueryMap Map<String, Object> map);
    /**
     * 课程评论
     *
     * @return
     */
    @POST("v1/edu/course/commentAdd")
    Observable<AddCourseCommentResponse> postCourseComment(@Body Map<String, Object> map);

    /**
     * 评论
     *
     * @return
     */
    @POST("v1/gitchat/comment")
    Observable<AddCommentResponse> postGitChatComment(@Body Map<String, Object> map);

    /**
     * 评论点赞
     *
     * @return
     */
    @POST("v1/gitchat/comment/like")
    Observable<BaseTestResponse> addColumnCommentLike(@Body Map<String, Object> map);

    //我的主页=================================

    /**
     * "我的"
     *
     * @param map
     * @return
     */
    @GET("v1/ucenter/profile")
    Observable<ProfileResponse> getProfile(@QueryMap Map<String, String> map);

    /**
     * 讲师课程列表
     * *
     *
     * @return
     */
    @GET("v1/ucenter/teachCourseList")
    Observable<MyBigResponse> getTeachCourseList(@QueryMap Map<String, String> map);

    //我的学习=================================

    /**
     * 学习时长
     * *
     *
     * @return
     */
    @GET("v1/app/center/learnTime")
    Observable<LearnTime7Response> getlearnTime7(@Query("loginUserName") String loginUserName);

    /**
     * 按日期的学习记录列表
     * *
     *
     * @return
     */
    @GET("v1/app/center/learnList")
    Observable<LearnTimeListResponse> getlearnList(@Query("date") String date, @Query("page") String page, @Query("pageSize") String pageSize);


    //我的学习 小程序=================================

    /**
     * 小程序 学习历史和收藏列表
     * *
     *
     * @return
     */
    @GET("v1/app/center/content")
    Call<ResponseResult<OrderCourse>> getStudyList(@Query("tabType") String tabType, @Query("page") int page, @Query("pageSize") int pageSize, @Query("lecturerId") String lecturerId);

    /**
     * 已购专栏列表
     * *
     *
     * @return
     */
    @GET("v1/gitchat/column/order")
    Call<ResponseResult<OrderCourse>> getOrderColumnList(@Query("page") int page, @Query("pageSize") int pageSize);

    //我的订阅 订阅
    @POST("v1/gitchat/column/sub")
    Call<ResponseResult<AddSubResponse>> subscribeGitchat(@Body RequestBody body);

    /**
     * A raw RequestBody is written as it is, with no converter, so the caller supplies both the
     * content and its media type. The reply is parsed into an AddSubscribeHttpBean inside
     * ResponseResult.
     */
    @POST("v1/edu/subscribe/add")
    Call<ResponseResult<AddSubscribeHttpBean>> subscribeAdd(@Body RequestBody body);

    /**
     * 获取职业列表
     */
    @GET("v1/app/occupationList")
    Call<SelecttagResponse> getWorkTagList();

    /**
     * 获取用户职业
     */
    @GET("v1/app/userOccupation")
    Call<ResponseResult<PostionTag>> getUserOccupation();

    /**
     * Saves the occupation chosen from the list that getWorkTagList returns. That list comes back
     * unwrapped, but the reply here is a ResponseResult with an untyped payload.
     */
    @POST("v1/app/setUserOccupation")
    Call<ResponseResult<Object>> setWorkTagList(@Body RequestBody body);

}
