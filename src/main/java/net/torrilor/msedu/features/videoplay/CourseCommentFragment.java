/*
 * Shows a course's comments in a paged list and lets a logged-in buyer post a comment or a reply.
 * initView builds the adapter over mList and wires the clicks; initData then loads page 1, and
 * each load-more request loads the next page and appends it. Posting goes through one
 * InputTextMsgDialog. mReplyPos, set by the click that opened the dialog, decides whether the
 * request carries a parent comment id and how the list changes when the server answers. Purchase
 * state comes from the host activity, which getActivity is cast to CoursePlayActivity to reach.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseFragment;
import net.torrilor.msedu.features.columnread.AddCourseCommentResponse;
import net.torrilor.msedu.features.reply.InputTextMsgDialog;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

public class CourseCommentFragment extends BaseFragment {
    private RecyclerView rv;
    private CourseCommentsAdapter mAdapter;
    private LinearLayout ll_postcomment;
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Backing list shared with mAdapter. Pages are appended and new top-level comments are put at
     * the front, each time followed by notifyDataSetChanged.
     */
    ArrayList<CourseCommentResponse.Comment> mList;
    /**
     * Created on first use and reused for every later discussion dialog.
     */
    private DiscussionFragment
            mDiscussionFragment;

    /**
     * Number of the last requested page; it starts at 1 in initData, and pagesize is fixed at 10
     * there.
     */
    private int page;
    private int pagesize;

    /**
     * Copies the host's purchase flag onto the comment before handing it over, so the dialog sees
     * the value current at the time it opens.
     */
    public void dialogDiscussionFragment(CourseCommentResponse.Comment mComment) {
        if (mDiscussionFragment == null) {
            mDiscussionFragment = DiscussionFragment.newInstance(123L);
        }
        mComment.setBuy(ac.isBuy);
        mDiscussionFragment.setData(mComment);
        mDiscussionFragment.show(getFragmentManager(), "Dialog");
    }

    public static CourseCommentFragment newInstance() {
        return new CourseCommentFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    /**
     * Host activity, read for isBuy on each click; set in initView.
     */
    private CoursePlayActivity ac;
    private int mReplyPos = -1;//说明是评论，反之为对某条评论的回复

    @Override
    protected void initView() {
        // Throws ClassCastException unless the fragment is hosted by CoursePlayActivity.
        ac = (CoursePlayActivity) getActivity();
        inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.dialog_center);
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Uses mReplyPos as the last click left it. -1 sends a top-level comment with an
                // empty parent id; any other value sends the id of the comment at that index.
                if (mReplyPos == -1) {
                    postCourseComment(msg, "");
                } else {
                    postCourseComment(msg, mList.get(mReplyPos).getCommentId());
                }


            }
        });


        rv = (RecyclerView) view.findViewById(R.id.rv);
        ll_postcomment = (LinearLayout) view.findViewById(R.id.ll_postcomment);

        mList = new ArrayList<>();

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CourseCommentsAdapter(mList);
        rv.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come first.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_nocontent_diss);
        ll_postcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a login first, then a purchase flag of exactly "1"; if either
                // check fails, the dialog does not open.
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(getContext());
                    return;
                }
                if (!ac.isBuy.equals("1")) {
                    ToastUtils.showCenterToast("请先购买课程");
                    return;
                }
                // Clears the reply target, so the send listener posts a top-level comment.
                mReplyPos = -1;
                inputTextMsgDialog.setHintAndShow("");
                // Keeps the soft keyboard showing while the dialog takes input.
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request; getCourseComment steps it back
                // if that page fails.
                page = page + 1;
                getCourseComment();
            }
        });
        // Child views open the discussion dialog after a login check only; unlike posting, no
        // purchase check is made here.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(getContext());
                    return;
                }
                dialogDiscussionFragment(mList.get(position));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(getContext());
                    return;
                }
                if (!ac.isBuy.equals("1")) {
                    ToastUtils.showCenterToast("请先购买课程");
                    return;
                }
                // Remembers the tapped index, so the send listener and the post response both
                // refer to this comment.
                mReplyPos = position;
                inputTextMsgDialog.setHintAndShow(":回复" + mList.get(position).getNickname());
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            }
        });

    }

    @Override
    protected void initData() {
        // Resets paging before the first fetch. getCourseComment uses mAdapter and mList, so
        // initView must have run before this.
        page = 1;
        pagesize = 10;
        getCourseComment();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    //获取更多问答/评论
    public void getCourseComment() {
        // Requests the current page. The course id is read from the static play parameters at call
        // time.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("courseId", CSDNPlayParams.COURSE_ID);
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the adapter is changed.
        CSDNRetrofit.getEduAcademyService().getCourseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseCommentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CourseCommentResponse t) {
                        // A failure reading the response, such as missing data, goes to onError and
                        // leaves mList unchanged.
                        try {
                            CourseCommentResponse.Data data = t.getData();
                            ArrayList<CourseCommentResponse.Comment> commentList = data.getCommentList();
                            // An empty page calls loadMoreEnd(true). A non-empty page calls
                            // loadMoreComplete, so more may follow, and is appended to mList.
                            if (commentList.size() == 0) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                                mList.addAll(commentList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed next page is asked for again when the footer is clicked.
                        if (page > 1) {
                            // Example: loading page 3 fails, page goes back to 2, and the next
                            // load-more request asks for 3 again. A failing page 1 stays at 1.
                            page = page - 1;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    //发评论或答疑
    public void postCourseComment(final String commentContent, String commentId) {
        // Sends the course and lesson ids from the static play parameters along with the text.
        // commentId is empty for a top-level comment and holds the parent's id for a reply.
        Map<String, Object> map = new HashMap<>();

        map.put("courseId", CSDNPlayParams.COURSE_ID);
        map.put("lessonId", CSDNPlayParams.LESSON_ID);
        map.put("commentContent", commentContent);
        map.put("commentId", commentId);
        CSDNRetrofit.getEduAcademyService().postCourseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddCourseCommentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddCourseCommentResponse bean) {
                        // Any code other than 200 counts as a failure and leaves the list
                        // unchanged.
                        if (bean.getCode() != 200) {
                            ToastUtils.showCenterToast("发送失败");
                        } else {
                            // mReplyPos is read when the response arrives, not when the request
                            // was sent.
                            if (mReplyPos == -1) {
                                // A successful top-level comment is built locally from the
                                // response's id, time, nickname and avatar, then put first, so it
                                // shows without reloading the page.
                                CourseCommentResponse.Comment mComment = new CourseCommentResponse.Comment();
                                mComment.setReplyCount(0);
                                mComment.setContent(commentContent);
                                mComment.setCommentId(bean.getData().getCommentId());
                                mComment.setCreateTime(bean.getData().getSendTime());
                                mComment.setNickname(bean.getData().getNickname());
                                mComment.setHeaderUrl(bean.getData().getHeaderUrl());
                                mList.add(0, mComment);
                            } else {
                                // For a reply, the parent's reply count is set to 1, whatever it
                                // was before, not increased.
                                mList.get(mReplyPos).setReplyCount(1);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows the failure toast; nothing is retried.
                        ToastUtils.showCenterToast("发送失败");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
