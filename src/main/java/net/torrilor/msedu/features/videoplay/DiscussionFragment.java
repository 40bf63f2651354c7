/*
 * Dialog fragment that shows one comment's author and text above a list of its replies fetched
 * from the server, and that posts a new reply. setData may run before or after the view exists.
 * bindComment fills the header and reloads the reply list, and a successful reply runs bindComment
 * again so the new reply appears. Replying first needs a login, then the comment's buy flag.
 */
package net.torrilor.msedu.features.videoplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

/**
 * Dialog with one course comment and its replies; a logged-in buyer of the course can reply.
 * setData hands it the comment (with the buy flag) before each show.
 */
public class DiscussionFragment extends DialogFragment {
    /**
     * Set by setData; the send handler reads it, so setData must come before any tap on send.
     */
    private CourseCommentResponse.Comment mComment;
    /**
     * The adapter holds this same list and is notified of each change, so the list is cleared and
     * refilled in place, never replaced.
     */
    private final ArrayList<CourseCommentResponse.Comment> mReplies = new ArrayList<>();
    private CourseComments2Adapter mAdapter;
    private TextView tvName, tvContent;

    public static DiscussionFragment newInstance(long id) {
        DiscussionFragment fragment = new DiscussionFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(CourseCommentResponse.Comment comment) {
        mComment = comment;
        // tvName is assigned in onCreateView, so a non-null value means the view exists; otherwise
        // onCreateView binds the comment itself.
        if (tvName != null) {
            bindComment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discussion, container, false);
        tvName = view.findViewById(R.id.tv_discussion_name);
        tvContent = view.findViewById(R.id.tv_discussion_content);
        RecyclerView rv = view.findViewById(R.id.rv_discussion);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CourseComments2Adapter(mReplies);
        rv.setAdapter(mAdapter);
        final EditText etReply = view.findViewById(R.id.et_discussion_reply);
        view.findViewById(R.id.tv_discussion_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: login, then purchase (isBuy must equal "1"), then a
                // non-blank text; a blank text does nothing.
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(getContext());
                } else if (!"1".equals(mComment.isBuy())) {
                    ToastUtils.showCenterToast("请先购买课程");
                } else if (!TextUtils.isEmpty(etReply.getText().toString().trim())) {
                    reply(etReply.getText().toString().trim());
                    // The box is cleared as soon as the request starts, before its result is
                    // known.
                    etReply.setText("");
                }
            }
        });
        bindComment();
        return view;
    }

    private void bindComment() {
        // Without a comment the header and list stay as they are.
        if (mComment == null) return;
        tvName.setText(mComment.getNickname());
        tvContent.setText(mComment.getContent());
        // Cleared before the request so that replies of an earlier comment don't show while the
        // new ones load.
        mReplies.clear();
        mAdapter.notifyDataSetChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", CSDNPlayParams.COURSE_ID);
        map.put("commentId", mComment.getCommentId());
        // Only the first page is fetched, with up to 100 replies.
        map.put("page", 1);
        map.put("pagesize", 100);
        CSDNRetrofit.getEduAcademyService().getCourseComment2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // A response without data or without a reply list leaves the list empty; a
                    // failed request shows a toast instead.
                    if (t.getData() != null && t.getData().getReplyList() != null) {
                        mReplies.addAll(t.getData().getReplyList());
                        mAdapter.notifyDataSetChanged();
                    }
                }, e -> ToastUtils.showCenterToast("加载失败"));
    }

    private void reply(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", CSDNPlayParams.COURSE_ID);
        map.put("lessonId", CSDNPlayParams.LESSON_ID);
        map.put("commentContent", content);
        map.put("commentId", mComment.getCommentId());
        CSDNRetrofit.getEduAcademyService().postCourseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A response code other than 200 is treated like a network error.
                    if (bean.getCode() != 200) {
                        ToastUtils.showCenterToast("发送失败");
                        return;
                    }
                    // The count is raised locally, then bindComment reloads the list from the
                    // server to show the new reply.
                    mComment.setReplyCount(mComment.getReplyCount() + 1);
                    bindComment();
                }, e -> ToastUtils.showCenterToast("发送失败"));
    }
}
