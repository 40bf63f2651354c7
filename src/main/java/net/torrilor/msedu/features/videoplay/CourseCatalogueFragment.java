/*
 * Loads a course's chapter and lesson catalogue over Retrofit and shows it in a RecyclerView
 * inside the course play activity. initData subscribes to download events and requests the play
 * info. The response goes to initLessonList, which copies saved download state from the database
 * onto the lessons, picks and marks the lesson to play, and attaches either a flat lesson adapter
 * or a chaptered adapter. The lesson list is also handed to the activity's player view. The
 * current selection is held in sectionIndex and chapterIndex and mirrored into the static
 * CSDNPlayParams fields; titleItemClick updates both when a ChapterChangeEvent arrives, and
 * download callbacks are re-posted to EventBus as LessonInfoBean events.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.bean.ErrorCode;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.BaseFragment;
import net.torrilor.msedu.database.DatabaseManager;
import net.torrilor.msedu.download.AliyunDownloadInfoListener;
import net.torrilor.msedu.download.AliyunDownloadManager;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.download.global.Global;
import net.torrilor.msedu.features.coursevideo.CourseItem;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.coursevideo.SubscribeSucessEvent;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the ChapterClickCallback for its own adapters, passing clicks on to the host, and as a
 * download listener that turns each download change into an EventBus post.
 */
public class CourseCatalogueFragment extends BaseFragment implements
        ChapterClickCallback, AliyunDownloadInfoListener {
    /**
     * Floating bar over the chaptered list that shows the title of the chapter at the top of the
     * screen; it is shown and moved only by the scroll listener built in initLessonList.
     */
    private LinearLayout mSuspensionBar;
    private TextView mSuspensionTv;
    /**
     * Bar height, re-read on each scroll-state change and used to slide the bar up as the next row
     * reaches it.
     */
    private int mSuspensionHeight;
    private CourseSectionV1Adapter.OnLessonClickListener mOnLessonClickListener;
    private RecyclerView list_catalogue;
    /**
     * Only one of these two adapters is built per load: the section adapter for a course without
     * chapters, the chapter adapter otherwise.
     */
    PlayChapterAdapter playChapterAdapter;
    PlaySectionAdapter playSectionAdapter;
    CoursePlayInfo playInfo;
    private TextView tv_course_title;
    private TextView tv_author;
    /**
     * Chapters of the current course; each load clears and refills this same instance, which is
     * also passed to the chapter adapter and to the player's play list.
     */
    List<CourseItem> lessonFullList = new ArrayList<>();
    /**
     * True only when the permission info's isBuy is exactly "1"; any other value leaves it false.
     */
    private boolean isBuy;
    private ChapterClickCallback mChapterClickCallback;
    private boolean mIsFind = false;
    /**
     * -1 means the course is flat (one untitled chapter); otherwise the index of the chapter
     * holding the playing lesson.
     */
    public int sectionIndex = -1;
    /**
     * -2 marks "not found yet" during the lesson search in initLessonList and is replaced by 0 if
     * no lesson matches.
     */
    public int chapterIndex = -2;
    private OnLessonsListener mOnLessonsListener;
    private CourseSectionV1Adapter mCourseSectionV1Adapter;
    private AliyunDownloadManager mAliyunDownloadManager;
    private boolean mPlayState;

    /**
     * Refetches the catalogue after a subscription succeeds, so the list is rebuilt with the new
     * purchase state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscribeSucessEvent event) {
        //订阅成功后重新获取课程信息
        getCoursePlayInfo();
    }

    /**
     * The event's indexes are stored before titleItemClick runs, so an index that does not fit the
     * current list throws inside it and is swallowed, leaving the new indexes stored but the
     * lesson flags unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chapterChange(ChapterChangeEvent event) {
        //切换章节
        try {
            if (playChapterAdapter != null) {
                playChapterAdapter.notifyDataSetChanged();
            }
            sectionIndex = event.sectionIndex;
            chapterIndex = event.chapterIndex;
            titleItemClick(sectionIndex, chapterIndex, true);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; this also covers the ChapterChangeEvent
        // and SubscribeSucessEvent handlers above.
        EventBus.getDefault().register(this);
        list_catalogue = view.findViewById(R.id.list_catalogue);
        mSuspensionBar = view.findViewById(R.id.suspension_bar);
        mSuspensionTv = view.findViewById(R.id.tv_suspension_bar);
        // Kept in a field because the scroll listener in initLessonList asks it for visible
        // positions.
        linearLayoutManager = new LinearLayoutManager(getContext());
        list_catalogue.setLayoutManager(linearLayoutManager);
        list_catalogue.setHasFixedSize(false);
        // Nested scrolling is turned off so the list does not take part in a parent's coordinated
        // scrolling.
        list_catalogue.setNestedScrollingEnabled(false);

    }

    /**
     * Takes no arguments; the course to load is read from the static CSDNPlayParams fields.
     */
    public static CourseCatalogueFragment newInstance() {
        CourseCatalogueFragment fragment = new CourseCatalogueFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_catalogue;
    }

    @Override
    protected void initListener() {
    }

    /**
     * refresh calls this too, so each refresh adds the listener again and refetches the catalogue.
     */
    @Override
    protected void initData() {
        initDownloadManager();
        getCoursePlayInfo();
    }

    private void initDownloadManager() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getActivity());
        mAliyunDownloadManager.addDownloadInfoListener(this);
    }

    public void getCoursePlayInfo() {
        // Requests the play info for the static COURSE_ID and SUB_COURSE_ID, passing an empty
        // string as the third argument.
        CSDNRetrofit.getEduAcademyService()
                .getCoursePlayInfo(CSDNPlayParams.COURSE_ID,
                        CSDNPlayParams.SUB_COURSE_ID, "")
                .enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<CoursePlayInfo>> call,
                                           Response<ResponseResult<CoursePlayInfo>> response) {
                        // A null body, for example from an unsuccessful HTTP status, throws here
                        // and is swallowed, so the old list stays on screen.
                        try {
                            if (response.body().data != null) {
                                if (response.body().code == 200) {
                                    playInfo = response.body().data;
                                    initLessonList(playInfo.getDirectory().lessonFullList);
                                    // The response can arrive after the user has left, so the host
                                    // is checked before it is cast to CoursePlayActivity.
                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                        // State 1 tells the player the course has chapters and -1
                                        // that it is flat, using the same single-untitled-chapter
                                        // test as initLessonList.
                                        int state = 1;
                                        if (lessonFullList.size() == 1 &&
                                                TextUtils.isEmpty(lessonFullList.get(0).getChapterTitle())) {
                                            state = -1;
                                        }
                                        ((CoursePlayActivity) getActivity()).play_view.initPlayList(
                                                playInfo.getCourseInfo().getCourseName(),
                                                lessonFullList, state, isBuy);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                    }
                });
    }

    /**
     * Takes the chapter list from the response; lessons are matched by lessonId against the
     * current lesson, and the result is passed to mOnLessonsListener. Example: chapters of 3 and 4
     * lessons with the current lesson second in the second chapter give sectionIndex 1 and
     * chapterIndex 1.
     */
    private void initLessonList(List<CourseItem> cataloguesBeans) {
        // A new header is inflated on every load and added to whichever adapter this load builds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_head, list_catalogue,
                false);
        tv_course_title = view.findViewById(R.id.tv_course_title);
        tv_author = view.findViewById(R.id.tv_author);
        isBuy = playInfo.getPermissionInfo().getIsBuy().equals("1");
        tv_course_title.setText(playInfo.getCourseInfo().getCourseName());
        tv_author.setText("讲师：" + playInfo.getCourseInfo().getAuthor());
        lessonFullList.clear();
        lessonFullList.addAll(cataloguesBeans);
        if (lessonFullList != null && lessonFullList.size() > 0) {
            // Downloads are stored under the sub-course id when one is set, otherwise under the
            // course id.
            String courseId = (TextUtils.isEmpty(CSDNPlayParams.SUB_COURSE_ID) ? CSDNPlayParams.COURSE_ID
                    : CSDNPlayParams.SUB_COURSE_ID);
            List<LessonInfoBean> downloadMediaLists =
                    DatabaseManager.getInstance().selectAllByCourseId(courseId);
            if (downloadMediaLists != null && downloadMediaLists.size() > 0) {
                // Each saved download is compared with every lesson of every chapter, and a
                // matching lessonId copies its status and save path. With 3 downloads and 2
                // chapters of 10 lessons, that is 60 comparisons.
                for (int i = 0; i < downloadMediaLists.size(); i++) {
                    LessonInfoBean downloadMediaInfo = downloadMediaLists.get(i);
                    for (int j = 0; j < lessonFullList.size(); j++) {
                        for (int k = 0; k < lessonFullList.get(j).getLessonList().size(); k++) {
                            LessonInfoBean mediaInfo = lessonFullList.get(j).getLessonList().get(k);
                            if (downloadMediaInfo.getLessonId().equals(mediaInfo.getLessonId())) {
                                mediaInfo.setStatus(downloadMediaInfo.getStatus());
                                mediaInfo.setSavePath(downloadMediaInfo.getSavePath());
                            }
                        }
                    }
                }
            }
            // A lesson id already in CSDNPlayParams takes priority over the lesson the server
            // reports.
            String currentLesson = "";
            if (!TextUtils.isEmpty(CSDNPlayParams.LESSON_ID)) {
                currentLesson = CSDNPlayParams.LESSON_ID;
            } else {
                currentLesson = playInfo.getLessonInfo().getLessonId();
            }
            // Reset to the sentinel so a match left over from an earlier load is not reused.
            chapterIndex = -2;
            if (lessonFullList != null && lessonFullList.size() > 0) {
                // A single chapter with an empty title means the course has no chapters, so
                // lessons show flat with sectionIndex -1. The same test sets the player state in
                // getCoursePlayInfo and picks the branch in titleItemClick; keep all three in step.
                if (lessonFullList.size() == 1 &&
                        TextUtils.isEmpty(lessonFullList.get(0).getChapterTitle())) {
                    // Flat course: lessons are listed without chapter rows, and -1 is what the
                    // host receives as the section.
                    sectionIndex = -1;
                    if (StringUtils.isNotEmpty(currentLesson)) {
                        for (int i = 0; i < lessonFullList.get(0).getLessonList().size(); i++) {
                            LessonInfoBean mediaInfo = lessonFullList.get(0).getLessonList().get(i);
                            if (currentLesson.equals(mediaInfo.getLessonId())) {
                                chapterIndex = i;
                                break;
                            }
                        }
                    }
                    // No current lesson, or no match, falls back to the first lesson.
                    if (chapterIndex == -2) {
                        chapterIndex = 0;
                    }
                    if (lessonFullList.get(0) != null) {
                        LessonInfoBean mediaInfo =
                                lessonFullList.get(0).getLessonList().get(chapterIndex);
                        // Writes the chosen lesson back to the static fields so that the playing
                        // flag and CSDNPlayParams agree.
                        CSDNPlayParams.LESSON_ID = mediaInfo.getLessonId();
                        CSDNPlayParams.COURSE_TITLE = mediaInfo.getLessonTitle();
                        mediaInfo.setPlaying(true);
                    }
                    // The -1 section argument matches the flat layout chosen above.
                    playSectionAdapter = new PlaySectionAdapter(getContext(),
                            lessonFullList.get(0).getLessonList(), -1);
                    playSectionAdapter.setChapterClickCallback(this);
                    list_catalogue.setAdapter(playSectionAdapter);
                    playSectionAdapter.setIsBuy(isBuy);
                    playSectionAdapter.addhead(true);
                    playSectionAdapter.addHeaderView(view);
                } else {
                    // Playing flags are cleared while searching. break ends only the inner loop,
                    // so the outer loop keeps scanning later chapters and clears their flags too.
                    if (StringUtils.isNotEmpty(currentLesson)) {
                        for (int i = 0; i < lessonFullList.size(); i++) {
                            if (lessonFullList.get(i) != null) {
                                if (lessonFullList.get(i).getLessonList() != null) {
                                    List<LessonInfoBean> lessons =
                                            lessonFullList.get(i).getLessonList();
                                    for (int j = 0; j < lessons.size(); j++) {
                                        LessonInfoBean mediaInfo =
                                                lessonFullList.get(i).getLessonList().get(j);
                                        mediaInfo.setPlaying(false);
                                        if (currentLesson.equals(lessons.get(j).getLessonId())) {
                                            chapterIndex = j;
                                            sectionIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (chapterIndex == -2) {
                        chapterIndex = 0;
                    }
                    // sectionIndex is not reset before the search. If nothing matched, it keeps
                    // its earlier value, and -1 (the initial or flat value) or -2 becomes 0.
                    if (sectionIndex == -2 || sectionIndex == -1) sectionIndex = 0;
                    // A chapter with a null or empty lesson list is left unmarked, and the static
                    // fields keep their values.
                    if (lessonFullList.get(sectionIndex).getLessonList() != null) {
                        if (lessonFullList.get(sectionIndex).getLessonList().size() > 0) {
                            LessonInfoBean mediaInfo = lessonFullList.get(sectionIndex).getLessonList()
                                    .get(chapterIndex);
                            CSDNPlayParams.LESSON_ID = mediaInfo.getLessonId();
                            CSDNPlayParams.COURSE_TITLE = mediaInfo.getLessonTitle();
                            mediaInfo.setPlaying(true);
                        }
                    }
                    playChapterAdapter = new PlayChapterAdapter(lessonFullList);
                    playChapterAdapter.setChapterClickCallback(this);
                    list_catalogue.setAdapter(playChapterAdapter);
                    playChapterAdapter.setIsBuy(isBuy);
                    playChapterAdapter.addHeaderView(view);
                    // Listeners from an earlier load are removed so they do not stack, and the
                    // scroll total restarts at 0 for the new adapter.
                    list_catalogue.clearOnScrollListeners();
                    mDy = 0;
                    list_catalogue.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView,
                                                         int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            mSuspensionHeight = mSuspensionBar.getHeight();
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // mDy adds up every vertical scroll delta, so the bar appears once the
                            // list has moved more than 110dp from where counting started.
                            mDy += dy;
                            CsdnLog.d("====onScrolled===", "" + mDy);
                            if (mDy > DensityUtil.dip2px(110)) {
                                mSuspensionBar.setVisibility(View.VISIBLE);
                            } else {
                                mSuspensionBar.setVisibility(View.GONE);
                            }
                            // This is the row just below the first visible one. As its top slides
                            // under the bar, the bar is pushed up by the overlap: a 40px bar with
                            // that row's top at 25px is set to y -15.
                            View view =
                                    linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                            if (view != null) {
                                if (view.getTop() <= mSuspensionHeight) {
                                    mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                                } else {
                                    mSuspensionBar.setY(0);
                                }
                            }
                            // When the first visible row changes, the bar shows that row's chapter
                            // title and returns to y 0.
                            if (mCurrentPosition !=
                                    linearLayoutManager.findFirstVisibleItemPosition()) {
                                mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                updateSuspensionBar();
                                mSuspensionBar.setY(0);
                            }
                        }
                    });
                }
            }
            // The host hears the chosen indexes only when the list is non-empty, because this sits
            // inside the size check.
            if (mOnLessonsListener != null) {
                mOnLessonsListener.onInitLessonCallback(sectionIndex, chapterIndex);
            }
        }
    }

    LinearLayoutManager linearLayoutManager;
    private int mCurrentPosition = 0;
    int mDy = 0;

    /**
     * Treats adapter position p as chapter p-1, because position 0 is the header; the header
     * itself shows chapter 0's title. Example: first visible position 3 shows the title of
     * lessonFullList.get(2).
     */
    private void updateSuspensionBar() {
        if (mCurrentPosition >= 1) {
            mSuspensionTv.setText(lessonFullList.get(mCurrentPosition - 1).getTitle());
        } else {
            mSuspensionTv.setText(lessonFullList.get(0).getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Undoes the EventBus registration from initView and the download listener from
     * initDownloadManager. Dropping the list's adapter detaches and recycles the lesson adapters,
     * which unregister from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        list_catalogue.setAdapter(null);
        if (null != mAliyunDownloadManager) {
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each callback is set only if the host activity implements that interface; otherwise it
        // stays null, and the calls that use it are skipped.
        if (context instanceof OnLessonsListener) {
            mOnLessonsListener = (OnLessonsListener) context;
        }
        if (context instanceof ChapterClickCallback) {
            mChapterClickCallback = (ChapterClickCallback) context;
        }
        if (context instanceof CourseSectionV1Adapter.OnLessonClickListener) {
            mOnLessonClickListener = (CourseSectionV1Adapter.OnLessonClickListener) context;
        }
    }

    public void updateLesson(int pos) {
        if (mCourseSectionV1Adapter != null) {
            mCourseSectionV1Adapter.updatePlayPos(pos);
        }
    }

    /**
     * Reruns the full load: the listener is added again, the catalogue is refetched, and the
     * adapter is rebuilt.
     */
    public void refresh() {
        initData();
    }

    public void notifyState(boolean state) {
        mPlayState = state;
    }

    @Override
    public void callback(LessonInfoBean mediaInfo, int sectionPosition, int currentPosition) {
        if (mChapterClickCallback != null) {
            mChapterClickCallback.callback(mediaInfo, sectionPosition, currentPosition);
        }
    }

    /**
     * Despite the name, lessonFullList is not touched here; the bean itself is posted, and any
     * subscriber for LessonInfoBean gets it.
     */
    private void updateLessonFullList(LessonInfoBean lessonInfoBean) {
        EventBus.getDefault().post(lessonInfoBean);
    }

    @Override
    public void onPrepared(List<LessonInfoBean> infos) {

    }

    @Override
    public void onAdd(LessonInfoBean mediaInfo) {
        // onAdd, onWait and onDelete post without a null check, unlike onStart, onProgress and
        // onStop.
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onStart(LessonInfoBean mediaInfo) {
        if (mediaInfo == null) return;
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onProgress(LessonInfoBean mediaInfo, int progress) {
        if (mediaInfo == null) return;
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onStop(LessonInfoBean mediaInfo) {
        if (mediaInfo == null) return;
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onCompletion(LessonInfoBean mediaInfo) {
        // 将下载路径保存到对象
        if (null != Global.mDownloadMediaLists) {
            if (Global.mDownloadMediaLists.contains(mediaInfo)) {
                Global.mDownloadMediaLists.get(Global.mDownloadMediaLists.indexOf(mediaInfo))
                        .setSavePath(mediaInfo.getSavePath());
            }
        }
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onError(LessonInfoBean mediaInfo, ErrorCode code, String msg, String requestId) {
        // Posts only when both the bean and the error code are present; otherwise the error
        // produces no event.
        if (mediaInfo != null) {
            if (code != null) {
                updateLessonFullList(mediaInfo);
            }
        }

    }

    @Override
    public void onWait(LessonInfoBean mediaInfo) {
        updateLessonFullList(mediaInfo);
    }

    @Override
    public void onFileProgress(LessonInfoBean infoBean) {

    }

    @Override
    public void onDelete(LessonInfoBean infoBean) {
        updateLessonFullList(infoBean);
    }

    @Override
    public void onDeleteAll() {

    }


    /**
     * Implemented by the host activity and called at the end of each load; sectionPosition is -1
     * for a flat course.
     */
    public interface OnLessonsListener {
        /**
         * @param sectionPosition 章节
         * @param currentPosition 当前讲
         */
        void onInitLessonCallback(int sectionPosition, int currentPosition);

    }

    /**
     * The boolean only gates the selection update; both adapters are redrawn either way. The
     * host's callback runs before the playing flags are moved, so the host gets the lesson while
     * its flag still holds the old value.
     */
    private void titleItemClick(int sectionIndex, int chapterIndex, boolean evenbus) {
        if (evenbus)
            if (lessonFullList != null && lessonFullList.size() > 0) {
                if (lessonFullList.size() == 1 &&
                        TextUtils.isEmpty(lessonFullList.get(0).getChapterTitle())) {
                    // In the flat case, chapterIndex indexes the single chapter's lessons, and
                    // sectionIndex is passed through as given (normally -1).
                    CSDNPlayParams.LESSON_ID = lessonFullList.get(0).getLessonList().get(chapterIndex).getLessonId();
                    if (mChapterClickCallback != null) {
                        mChapterClickCallback
                                .callback(lessonFullList.get(0).getLessonList().get(chapterIndex),
                                        sectionIndex, chapterIndex);
                    }
                    // All flags in the single chapter are cleared first, so exactly one lesson
                    // ends up marked as playing.
                    for (int i = 0; i < lessonFullList.get(0).getLessonList().size(); i++) {
                        lessonFullList.get(0).getLessonList().get(i).setPlaying(false);
                    }
                    if (lessonFullList.get(0).getLessonList() != null) {
                        LessonInfoBean mediaInfo =
                                lessonFullList.get(0).getLessonList().get(chapterIndex);
                        CSDNPlayParams.LESSON_ID = mediaInfo.getLessonId().toString();
                        CSDNPlayParams.COURSE_TITLE = mediaInfo.getLessonTitle();
                        mediaInfo.setPlaying(true);
                    }
                } else {
                    // Example: sectionIndex 1 and chapterIndex 2 select the third lesson of the
                    // second chapter.
                    CSDNPlayParams.LESSON_ID =
                            lessonFullList.get(sectionIndex).getLessonList().get(chapterIndex).getLessonId();
                    if (mChapterClickCallback != null) {
                        mChapterClickCallback
                                .callback(lessonFullList.get(sectionIndex).getLessonList().get(chapterIndex),
                                        sectionIndex, chapterIndex);
                    }
                    // Clears the playing flag in every chapter, not just the selected one, before
                    // marking the new lesson.
                    for (int i = 0; i < lessonFullList.size(); i++) {
                        for (int j = 0; j < lessonFullList.get(i).getLessonList().size(); j++) {
                            lessonFullList.get(i).getLessonList().get(j).setPlaying(false);
                        }
                    }
                    if (lessonFullList.get(sectionIndex).getLessonList() != null) {
                        if (lessonFullList.get(sectionIndex).getLessonList().size() > 0) {
                            LessonInfoBean mediaInfo =
                                    lessonFullList.get(sectionIndex).getLessonList().get(chapterIndex);
                            CSDNPlayParams.LESSON_ID = mediaInfo.getLessonId().toString();
                            CSDNPlayParams.COURSE_TITLE = mediaInfo.getLessonTitle();
                            mediaInfo.setPlaying(true);
                        }
                    }
                }
            }
        // Either adapter that exists is redrawn, so the list shows the new playing flags.
        if (playSectionAdapter != null) {
            playSectionAdapter.notifyDataSetChanged();
        }
        if (playChapterAdapter != null) {
            playChapterAdapter.notifyDataSetChanged();
        }
    }
}
