/*
 * Shows one teaching task. On creation it reads the course and task ids from the launching intent,
 * shows a loading dialog and fires two independent requests: one for the task detail and one for
 * the course list. Each response is parsed with Gson into the nested bean classes below and handed
 * to the four list adapters and the header views. The two callbacks share the NetGetCount counter,
 * so the dialog closes only after both have answered, whether or not they succeeded. The
 * description starts collapsed to three lines, and the expand row toggles it.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.RecyclerContent;
import net.torrilor.msedu.dataview.RecyclerDoc;
import net.torrilor.msedu.dataview.RecyclerWork;
import net.torrilor.msedu.dataview.RecyclerWorkState;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TeachTaskActivity extends StatusBarFitActivity {
    private final String TAG = "TeachTaskActivity";

    @InjectSameId
    TextView tv_title, tv_desc, tv_expand, tv_video_Count, tv_work_state;
    @InjectSameId
    ImageView img_expand;
    @InjectSameId
    ViewGroup layout_expand;
    @InjectSameId
    RecyclerView recycler_work, recycler_work_state, recycler_content, recycler_doc;
    RecyclerWorkState recyclerState;
    RecyclerContent recyclerContent;
    RecyclerDoc recyclerDoc;
    RecyclerWork recyclerWork;
    String teach_course_id, teach_task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_task);
        // Fills the annotated view fields; it must run after setContentView and before init(),
        // which hands the RecyclerViews to the adapters.
        R2d2Knife.injectSameId(this, R.id.class);
        init();
        Utils.showDialog(this, "数据加载中...");
        // The two requests run side by side, and neither waits for the other; their completion is
        // tracked only through NetGetCount.
        getDetail();
        getCourseList();
    }

    private void init() {
        recyclerState = new RecyclerWorkState(this, recycler_work_state).init();
        recyclerContent = new RecyclerContent(this, recycler_content).init();
        recyclerDoc = new RecyclerDoc(this, recycler_doc).init();
        recyclerWork = new RecyclerWork(this, recycler_work).init();

        // Either id is null if the intent lacks it; both are passed to the requests as read.
        teach_course_id = getIntent().getStringExtra("teach_course_id");
        teach_task_id = getIntent().getStringExtra("teach_task_id");
    }

    private void getDetail() {
        EduDataRequest.TeachTaskDetail(teach_course_id, teach_task_id, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean success, String response, JSONObject jsObj) {
                // A failed request or a parse exception leaves the views empty but still counts as
                // an answer below, so the dialog is not left waiting for it.
                if (success) {
                    try {
                        ResponseResult<RootData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<RootData>>() {
                        }.getType());
                        if (ret != null && ret.data != null) {
                            showDetail(ret.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NetGetCount++;
                if (NetGetCount == 2) {
                    Utils.dismissDialog();
                }
            }
        });
    }

    /**
     * Counts answered requests across both callbacks, and reaching 2 dismisses the dialog. It is
     * never reset, so each activity instance dismisses the dialog once.
     */
    int NetGetCount = 0;

    private void showDetail(RootData data) {
        if (data.task_info != null) {
            tv_title.setText(data.task_info.name);
            // A four-line cap is enough to tell whether the text needs more than three lines. The
            // count is read in a posted runnable because it reflects the new text only once the
            // view has been laid out.
            tv_desc.setMaxLines(4);
            tv_desc.setText(data.task_info.skill);
            tv_desc.post(new Runnable() {
                @Override
                public void run() {
                    int txtPart = tv_desc.getLineCount();
                    // Example: text that fills four lines is trimmed to three and the expand row
                    // appears; text of two lines keeps the row hidden.
                    if (txtPart > 3) {
                        tv_desc.setMaxLines(3);
                        layout_expand.setVisibility(View.VISIBLE);
                    } else {
                        layout_expand.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (data.job_list != null) {
            recyclerWork.showData(data.job_list);

            // The document list is refreshed only when job_list is present, and information_list
            // itself may still be null here.
            recyclerDoc.showData(data.information_list);

            recyclerState.showData(data.job_list);
        }

        // The level is shown only when task_job_status is exactly "2" and a non-blank level
        // exists. Status "1", or status "2" with a level of spaces, shows the not-passed label
        // instead.
        if (data.job_info != null && data.job_info.info != null && "2".equals(data.job_info.info.task_job_status) && StringUtils.isNotBlank(data.job_info.info.task_job_level)) {
            tv_work_state.setText(data.job_info.info.task_job_level);
        } else {
            tv_work_state.setText("未通过");
        }
    }

    private void getCourseList() {
        EduDataRequest.TeachTaskCourseList(teach_course_id, teach_task_id, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean success, String response, JSONObject jsObj) {
                if (success) {
                    try {
                        ResponseResult<ListData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<ListData>>() {
                        }.getType());
                        if (ret != null && ret.data != null) {
                            showList(ret.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NetGetCount++;
                if (NetGetCount == 2) {
                    Utils.dismissDialog();
                }
            }
        });
    }

    private void showList(ListData data) {
        // An empty or missing course list leaves the content adapter untouched rather than
        // clearing it.
        if (data != null && data.list != null && data.list.length > 0) {
            recyclerContent.showData(data.list);
        }
    }

    /**
     * Tracks whether the description is expanded; it starts false to match the three-line cap set
     * in showDetail.
     */
    boolean expend = false;

    @OnClickSameId
    private void layout_expand() {
        // Collapsing restores three lines and the arrow's original angle; expanding removes the
        // line cap and turns the arrow 180 degrees.
        if (expend) {
            expend = false;
            tv_desc.setMaxLines(3);
            tv_expand.setText("全部展开");
            img_expand.setRotation(0);
        } else {
            expend = true;
            tv_desc.setMaxLines(Integer.MAX_VALUE);
            tv_expand.setText("收起");
            img_expand.setRotation(180);
        }
    }

    @OnClickSameId
    public void img_bck(View view) {
        finish();
    }


    public class Information {
        public String logo, name, url;
    }

    public static class Lesson {
        public String course_id, creator, lesson_id, lesson_title, status, lesson_content;
        public String video_id, courseware, videotime, isfree, upload_time, time, testnumber;
        public String views, url, lecturer_id, video_status, view_status, video_url, courseware_url, isupload, passedtime;
    }

    public static class Course {
        public String course_type, name, student_num, lesson_num, logo, is_obligatory, url, course_id;
    }

    /**
     * Gson target for the course-list response; only list is read by showList.
     */
    public static class ListData {
        public String status, msg, total_num,page_size,page;
        public Course[] list;
    }

    public static class TaskInfo {
        public String id, skill, name, teach_course_id, teach_course_name;
    }

    public static class Job {
        public String name, id;
        public Topic topic_list[];
        public SubmitJob real_submit_job;

        public static class SubmitJob {
            public static final String status[] = {"未完成", "等待批改", "批改中", "不通过"};
            public String id, answer_path, answer_score, answer_upload_time, check_time, student_to_check_status;
            public int answer_status;
            public String check_video_path, check_remark;
        }

        public static class Topic {
            public String teach_job_id, teach_job_name, level, id, zip_path,video_path, desc1, desc2, desc3;
            public SubmitJob submit_job;
        }
    }

    public static class JobInfo {
        public String status;
        public Info info;

        public static class Info {
            public String task_job_status, task_job_level, no_done_question_count, task_lock_status;
        }
    }

    /**
     * Gson target for the detail response; field names must match the JSON keys for Gson to fill
     * them.
     */
    public static class RootData {
        public String status, msg, task_num, task_course_num;
        public TaskInfo task_info;
        public Job job_list[];
        public JobInfo job_info;
        public Information information_list[];
    }
}
