/*
 * Builds one card of a personal page: a header row with an icon and a title above a short list of
 * at most three EduSummary rows. The mTag constant decides which rows fill the card. reFresh
 * starts the network loader that matches the tag, while TAG_OC is filled by showOutLine from
 * completed cache entries and then refreshes itself. Every loader clears and refills the same
 * mTagList in place, then calls myNotifyDataSetChanged to resize the list and redraw it. A header
 * click opens the tag's full screen, or the login screen when the session id is empty, and an item
 * click routes to a course or package detail screen.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriCulumTrackActivity;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.MyCollectActivity;
import net.torrilor.msedu.activity.MyLiveActivity;
import net.torrilor.msedu.activity.OutLineCacheActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.adapter.MyTagListAdapter;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.PlaybackEduSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyTagView implements View.OnClickListener, AdapterView.OnItemClickListener,
        IntoCurriDetailInterface {
    private static final String NO_SIGNUPONLIVE = "您还没有任何报名直播";// 我的报名直播
    private View mView;
    private ImageView ivTag;
    private TextView tvTag;
    private RelativeLayout rlTag;
    private ListView lvTag;
    private MyTagListAdapter mtlAdatper;
    /**
     * The adapter receives this same list instance in initView, and the list is only ever cleared
     * and refilled, never reassigned.
     */
    private List<EduSummary> mTagList = new ArrayList<>();
    /**
     * One of the TAG_ constants. It selects the loader, the empty-state text, the screen a header
     * click opens and the extras sent to the detail screen.
     */
    private int mTag;
    public static final int TAG_CC = 0;
    public static final int TAG_OC = 1;
    public static final int TAG_CO = 2;
    public static final int TAG_MYSIGNUPONLIVE = 3;// 我的报名直播
    private static final String NO_CURRI = "您还没有开始学习任何课程";
    private static final String NO_COLL = "您还没有任何收藏";
    protected static final String TAG = "MyTagView";
    private RelativeLayout rlW;
    private ProgressBar pBar;
    private TextView tvCW;

    /**
     * Inflates the card and applies the title and icon. The wait box is hidden and its progress
     * bar is set visible with empty text until a loader runs.
     */
    public MyTagView(Activity act, int tag, String title, int res) {
        mAct = act;
        mTag = tag;
        mView = View.inflate(mAct, R.layout.view_my_tag, null);
        initView();
        tvTag.setText(title);
        ivTag.setImageResource(res);
        setWait(View.GONE, View.VISIBLE, "");
    }

    /**
     * Host activity, used for inflation, the adapter, connectivity checks and starting screens.
     */
    private Activity mAct;

    public View getView() {
        return mView;
    }

    /**
     * Must run after mView is inflated, because every lookup goes through it. This object is
     * registered as both the header click listener and the item click listener.
     */
    private void initView() {
        ivTag = (ImageView) mView.findViewById(R.id.iv_my_tag_img);
        tvTag = (TextView) mView.findViewById(R.id.tv_my_tag_title);
        rlTag = (RelativeLayout) mView.findViewById(R.id.rl_my_tag_v);
        lvTag = (ListView) mView.findViewById(R.id.lv_my_tag_v);

        rlW = (RelativeLayout) mView.findViewById(R.id.rl_my_tag_wait);
        pBar = (ProgressBar) mView.findViewById(R.id.pbar_my_tag_wait);
        tvCW = (TextView) mView.findViewById(R.id.tv_my_tag_wait);
        rlTag.setOnClickListener(this);
        lvTag.setOnItemClickListener(this);
        mtlAdatper = new MyTagListAdapter(mAct, mTagList, mTag);
        lvTag.setAdapter(mtlAdatper);
    }

    /**
     * Rebuilds the list from the cache singleton and posts itself to run again 20 × 1000 ms later,
     * so one call starts a refresh that repeats every 20 seconds.
     */
    public void showOutLine() {
        try {
            int max = 3;
            mTagList.clear();
            int casNum = CacheCasList.getInstance().getLCas().size();
            if (casNum > 0) {
                for (int i = 0; i < casNum; i++) {
                    CurriAnthSummary cas = CacheCasList.getInstance().getLCas().get(i);
                    // Only entries with cacheStatus 3 are used, the same filter that
                    // OutLineCacheCompView applies.
                    if (cas.cacheStatus == 3) {
                        EduSummary es = new EduSummary();
                        es.coursesId = cas.courseId;
                        es.lecturerId = cas.lecturerId;
                        es.courseImgUrl = cas.cImgUrl;
                        es.totalCourses = cas.cTotalCourses;
                        es.title = cas.cTitle;
                        es.imgLocalPath = cas.cImgLocalPath;
                        es.rmb = cas.cRmb;
                        es.totalCourses = cas.cTotalCourses;
                        es.esSmIntAnlCommLect = cas.eduSummary;
                        // An entry equal by EduSummary.equals to one already listed is skipped,
                        // and the scan goes on. Once max (3) distinct rows exist, the next new row
                        // ends the scan. For example, cached entries A, A, B, C, D give A, B, C
                        // and stop at D.
                        if (!mTagList.contains(es)) {
                            if (mTagList.size() < max)
                                mTagList.add(es);
                            else break;
                        }
                    }
                }
            }
            myNotifyDataSetChanged();
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOutLine();
                }
            }, 20 * 1000);
        } catch (Exception e) {
            // An exception is thrown before postDelayed is reached, so a failure here also ends
            // the 20-second cycle.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when offline. With an empty session id, the list is emptied so that only the
     * header shows. TAG_OC has no branch here.
     */
    public void reFresh() {
        if (Utils.isConnect(mAct)) {
            if (CurriIfCfg.SESSIONID.isEmpty()) {
                setWait(View.GONE, View.VISIBLE, "");
                mTagList.clear();
                myNotifyDataSetChanged();
            } else
                if (mTag == TAG_CC) {
                    getMyCourseData();
                } else if (mTag == TAG_CO) {
                    getFavData();
                } else if (mTag == TAG_MYSIGNUPONLIVE) {
                    getMyPlaybackData();
                }
        }
    }

    /**
     * Parses the response into EduSummary rows and keeps the first three. A failed request changes
     * nothing, and an empty or missing data list leaves the old rows in place and only sets the
     * no-data text.
     */
    public void getMyCourseData() {
        EduDataRequest.getMyCourseData(1, 16, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<List<EduSummary>> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<List<EduSummary>>>() {
                    }.getType());
                    if (ret.data != null && ret.data.size() > 0) {
                        mTagList.clear();
                        for (EduSummary sum : ret.data) {
                            // Every item needs a non-null type, because equals is called on it. An
                            // item counts as a package only when its type is exactly "package".
                            sum.isPackage = sum.type.equals("package");
                            mTagList.add(sum);
                            // Counting up to 3 works because the list was cleared just above. For
                            // example, five returned items yield the first three.
                            if (mTagList.size() == 3) {
                                break;
                            }
                        }
                        setWait(View.GONE, View.VISIBLE, null);
                        myNotifyDataSetChanged();
                    } else {
                        setWait(View.GONE, View.VISIBLE, "没有数据");
                    }
                }
            }
        });
    }

    /**
     * Favourites arrive as separate course and package arrays (see Data). Courses are added first,
     * so packages appear only when fewer than three courses came back. For example, 2 courses and
     * 4 packages show both courses, then the first package.
     */
    public void getFavData() {
        EduDataRequest.getMyFavData(1, 16, new EduDataRequest.Callback() {
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<Data> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<Data>>() {
                    }.getType());
                    // Unlike the course loader, a data object with both arrays empty still clears
                    // the list and shows an empty card rather than the no-data text.
                    if (ret.data != null) {
                        mTagList.clear();
                        List<EduSummary> list = new ArrayList<EduSummary>();
                        if (ret.data.courses != null)
                            list.addAll(ret.data.courses);
                        if (ret.data.pkg != null)
                            list.addAll(ret.data.pkg);
                        for (EduSummary sum : list) {
                            sum.isPackage = sum.type.equals("package");
                            mTagList.add(sum);
                            if (mTagList.size() == 3) {
                                break;
                            }
                        }
                        setWait(View.GONE, View.VISIBLE, null);
                        myNotifyDataSetChanged();
                    } else {
                        setWait(View.GONE, View.VISIBLE, "没有数据");
                    }
                }
            }
        });
    }

    /**
     * Maps each PlaybackEduSummary to an EduSummary field by field, and only when list and total
     * are both present. isPackage is not set here, so isPackage does not send these rows to the
     * package screen.
     */
    public void getMyPlaybackData() {
        EduDataRequest.getMyPlayback(1, 16, new EduDataRequest.Callback() {
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<OperationResult.TagData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult.TagData>>() {
                    }.getType());
                    if (ret.data != null && ret.data.list != null && ret.data.total != null) {
                        mTagList.clear();
                        for (PlaybackEduSummary sum : ret.data.list) {
                            EduSummary es = new EduSummary();
                            es.coursesId = sum.course_id;
                            es.title = sum.title;
                            es.courseImgUrl = sum.logo;
                            // Every row gets the page-level total. onItemClick tests for "0"
                            // before its live-tag branch, so a total of "0" makes every row show
                            // the not-uploaded toast.
                            es.totalCourses = ret.data.total;
                            es.rmb = sum.price;
                            es.description = sum.description;
                            es.lecturerId = sum.lecturer_ids;
                            mTagList.add(es);
                            if (mTagList.size() == 3) {
                                break;
                            }
                        }
                        setWait(View.GONE, View.VISIBLE, null);
                        myNotifyDataSetChanged();
                    } else {
                        setWait(View.GONE, View.VISIBLE, "没有数据");
                    }
                }
            }
        });
    }

    /**
     * Uses the same connection and session guards as reFresh, but always loads the playback list,
     * whatever mTag is.
     */
    public void getMyReplayData() {
        if (Utils.isConnect(mAct)) {
            if (CurriIfCfg.SESSIONID.isEmpty()) {
                setWait(View.GONE, View.VISIBLE, "");
                mTagList.clear();
                myNotifyDataSetChanged();
            } else {
                getMyPlaybackData();
            }
        }
    }

    /**
     * Replaces the list with a single placeholder row carrying the tag's empty-state text. TAG_OC
     * matches no branch and ends with an empty list.
     */
    protected void showTagNote() {
        mTagList.clear();
        if (mTag == TAG_CC) {
            mTagList.add(new EduSummary(null, NO_CURRI, false));
        } else if (mTag == TAG_CO) {
            mTagList.add(new EduSummary(null, NO_COLL, false));
        } else if (mTag == TAG_MYSIGNUPONLIVE) {
            mTagList.add(new EduSummary(null, NO_SIGNUPONLIVE, false));
        }
        myNotifyDataSetChanged();
    }

    private void myNotifyDataSetChanged() {
        // Sizes the ListView to 48 units per row, scaled by getSdp, so that every row fits in the
        // card. For example, three rows with a factor of 2.0 give 288 pixels, and an empty list
        // gives a height of 0.
        int height = (int) (48 * CurriculumTools.getSdp() * mTagList.size());
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lvTag.setLayoutParams(params);
        mtlAdatper.notifyDataSetChanged();
    }

    /**
     * Opens the full list for the tag. Every tag except TAG_OC first requires a non-empty session
     * id and otherwise goes to login.
     */
    @Override
    public void onClick(View v) {
        Intent it = null;
        if (mTag == TAG_CC) {
            if (CurriIfCfg.SESSIONID.isEmpty()) {
                loginEdu();
                return;
            }
            it = new Intent(mAct, CurriCulumTrackActivity.class);
        } else if (mTag == TAG_OC) {
            it = new Intent(mAct, OutLineCacheActivity.class);
        } else if (mTag == TAG_CO) {
            if (CurriIfCfg.SESSIONID.isEmpty()) {
                loginEdu();
                return;
            }
            it = new Intent(mAct, MyCollectActivity.class);
        } else if (mTag == TAG_MYSIGNUPONLIVE) {
            if (CurriIfCfg.SESSIONID.isEmpty()) {
                loginEdu();
                return;
            }
            it = new Intent(mAct, MyLiveActivity.class);
        }
        mAct.startActivity(it);
    }

    private void loginEdu() {
        Intent it = new Intent(mAct, SwitchLoginActivity.class);
        // The login screen is opened with the boolean extra "my" set to true.
        it.putExtra("my", true);
        mAct.startActivity(it);
    }

    /**
     * Checks run in this order: a row with a null coursesId only shows a toast, a package opens at
     * once, a course whose totalCourses is "0" shows a toast, cached and live rows open directly,
     * and all other rows open only after the network check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final EduSummary es = mTagList.get(position);
        if (es.coursesId == null) {
            Utils.showTextToast(NO_CURRI);
        } else if (es.isPackage) {
            intoCurriDetail(es);
        } else if ("0".equals(es.totalCourses)) {
            Utils.showTextToast("课时暂未上传");
        } else if (mTag == TAG_OC) {
            intoCurriDetail(es);
        } else if (mTag == TAG_MYSIGNUPONLIVE) {
            intoCurriDetail(es);
        } else {
            // Opening waits for NetStateUtil.checkNet to call goon. es is final so that the
            // callback can use it.
            NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
                @Override
                public void goon() {
                    intoCurriDetail(es);
                }
            });
        }

    }

    /**
     * A package goes to PackageDetailActivity and everything else to CurriculumDetailOriActivity,
     * with extras keyed by the EduSummary field names. Cached rows also carry ifOutLine true and
     * the stored summary under "es".
     */
    @Override
    public void intoCurriDetail(EduSummary es) {
        Intent it;
        if (es.isPackage) {
            it = new Intent(mAct, PackageDetailActivity.class);
        } else {
            it = new Intent(mAct, CurriculumDetailOriActivity.class);
        }
        it.putExtra("es.courseImgUrl", es.courseImgUrl);
        it.putExtra("es.description", es.description);
        it.putExtra("es.title", es.title);
        it.putExtra("es.totalCourses", es.totalCourses);
        it.putExtra("es.totalTimeLong", es.totalTimeLong);
        it.putExtra("es.lecturerId", es.lecturerId);
        it.putExtra("es.rmb", es.rmb);
        it.putExtra("es.coursesId", es.coursesId);
        it.putExtra("es.schedule", es.schedule);
        if (mTag == TAG_OC) {
            it.putExtra("ifOutLine", true);
            it.putExtra("es", es.esSmIntAnlCommLect);
        } else {
            it.putExtra("ifOutLine", false);
        }
        MyLog.e(TAG, "intoCurriDetail is run");
        mAct.startActivity(it);
    }

    /**
     * Gson target for the favourites payload. The JSON key "package" is a Java keyword, so it maps
     * to the field pkg.
     */
    private class Data {
        List<EduSummary> courses;
        @SerializedName("package")
        List<EduSummary> pkg;
    }

    /**
     * Sets the visibility of the wait box and of its progress bar, plus the box text. A null text
     * is passed after successful loads.
     */
    private void setWait(int rl, int pbar, String tvc) {
        rlW.setVisibility(rl);
        pBar.setVisibility(pbar);
        tvCW.setText(tvc);
    }
}
