/*
 * Shows the lecturer card page: a header row of lecturer avatars, and below it a paged list of the
 * selected lecturer's courses. initData wires the controls and calls getTopStudyList. That method
 * fetches the lecturer entries for tagType, builds one tappable avatar per entry, fills the header
 * from the first entry, sets lecturerId and then calls getStudyList. getStudyList fetches 20
 * LECTURER_COURSE items for lecturerId and page, then replaces or appends them in itemList.
 * Tapping another avatar changes lecturerId, resets page and fetches again. page, lecturerId and
 * currentIndex are shared by the header, the course list and the callbacks.
 */
package net.torrilor.msedu.features.study.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kproduce.roundcorners.RoundImageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.databinding.LectureCardFragmentBinding;
import net.torrilor.msedu.features.homestu.StuFragmentNewViewModel;
import net.torrilor.msedu.features.study.order.adapter.OrderCommonAdapter;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.BlurTransformation;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderLectureCardFragment extends BaseFragment<LectureCardFragmentBinding, StuFragmentNewViewModel> {

    private int uiType;
    private String tagType;

    PageTrace referer;
    PageTrace current;

    /**
     * emptyView covers the whole page when there is no lecturer data. rvHomeEmptyView stands in
     * for the course list only, so the header stays visible.
     */
    EduEmptyView emptyView;
    EduEmptyView rvHomeEmptyView;
    /**
     * uiType and tagType are read in initData, so this must be called before the view is
     * initialized. tagType selects which lecturer entries getTopStudyList loads.
     */
    public void setUiTypeTagType(int uiType, String tagType) {
        this.uiType = uiType;
        this.tagType = tagType;
        referer = AnalysisConstants.getReferer();
        current = new PageTrace(tagType, "edu.app.example/" + tagType);
        AnalysisConstants.setTrace(current, referer);
    }

    private ArrayList<OrderCourse.ListBean> imageList = new ArrayList<>();
    /**
     * Index of the highlighted avatar. It starts at 0 to match the first avatar, which
     * getTopStudyList highlights by default.
     */
    int currentIndex = 0;

    /**
     * Next course page for the selected lecturer. getTopStudyList also sends it with its own
     * request, and only a non-empty course reply moves it forward.
     */
    private int page = 1;
    private ArrayList<OrderCourse.ListBean> itemList = new ArrayList<>();
    OrderCommonAdapter mAdapter = new OrderCommonAdapter(itemList);

    /**
     * The selected lecturer. It stays empty until the header has loaded; refresh and showNoData
     * treat an empty value as no lecturer yet.
     */
    String lecturerId = "";

    public OrderLectureCardFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        emptyView = binding.emptyView;
        rvHomeEmptyView = binding.rvHomeEmptyView;
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before any lecturer is known there is nothing to refresh, so the spinner is
                // stopped at once instead of requesting courses for an empty id.
                if (TextUtils.isEmpty(lecturerId)) {
                    refreshLayout.finishRefresh();
                    return;
                }
                page = 1;
                getStudyList();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getStudyList();
            }
        });
        // Retry reloads the header first; the course list follows from there once lecturerId is
        // set again.
        emptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                page = 1;
                getTopStudyList();
            }
        });
        binding.rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvHome.setAdapter(mAdapter);
        mAdapter.setUiTypeTabName(uiType, tagType);
        getTopStudyList();
    }

    private void getTopStudyList() {
        // When logged out, shows the login prompt over the whole page and makes no request.
        if (!LoginPrefs.isLogin()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN);
            return;
        }
        emptyView.setVisibility(View.GONE);
        CSDNRetrofit.getEduAcademyService().getStudyList(tagType, page, 20, "").enqueue(new Callback<ResponseResult<OrderCourse>>() {
            @Override
            public void onResponse(Call<ResponseResult<OrderCourse>> call, Response<ResponseResult<OrderCourse>> response) {
                // Any exception while handling the response, including one caused by a null body,
                // shows the page-level empty view.
                try {
                    if (response.body().data != null) {
                        OrderCourse data = response.body().data;
                        if (data!=null &&data.list != null && data.list.size() > 0) {//放导航
                            List<OrderCourse.ListBean> beans = data.list;
                            // A single target is shared by every blurred load in this reply, and
                            // each load that finishes sets topBg's background.
                            SimpleTarget target = new SimpleTarget() {
                                public void onResourceReady(Object resource, Transition transition) {
                                    binding.topBg.setBackground((Drawable) resource);
                                }
                            };


                            // Old avatars are removed first so that the row is rebuilt for this
                            // reply and each child index matches the index into beans.
                            binding.llTeachers.removeAllViews();

                            for (int i = 0; i < beans.size(); i++) {
                                View viewInflate = LayoutInflater.from(getContext()).inflate(R.layout.lecture_icon, null);
                                RoundImageView imageView = viewInflate.findViewById(R.id.iv_head_icon);
                                // finalI lets each click listener know which entry it belongs to.
                                int finalI = i;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the avatar that is already selected does
                                        // nothing, so no duplicate request is sent.
                                        if (currentIndex == finalI) {
                                            return;
                                        }
                                        // Every avatar goes back to the thin divider-colored
                                        // outline before the tapped one gets the thicker
                                        // highlighted outline, so only one stays highlighted.
                                        for (int j = 0; j < binding.llTeachers.getChildCount(); j++) {
                                            View childAt = binding.llTeachers.getChildAt(j);
                                            RoundImageView im = childAt.findViewById(R.id.iv_head_icon);
                                            im.setStrokeWidth(1);
                                            im.setStrokeColor(getResources().getColor(R.color.divider));
                                        }
                                        imageView.setStrokeWidth(2);
                                        imageView.setStrokeColor(getResources().getColor(R.color.orange_33FF4822));
                                        // Selection state changes before getStudyList runs, so the
                                        // request carries the new lecturer and page 1. Any reply
                                        // still pending for the previous lecturer then fails the
                                        // staleness check.
                                        currentIndex = finalI;
                                        lecturerId = beans.get(currentIndex).lecturerId;
                                        page = 1;
                                        getStudyList();
                                        // Looks up the tapped avatar again by its index, reloads
                                        // its image, and blurs the same image into the header
                                        // background.
                                        RoundImageView newImageView = (RoundImageView) binding.llTeachers.getChildAt(finalI).findViewById(R.id.iv_head_icon);
                                        Glide.with(getContext()).load(beans.get(finalI).lecturerImage).skipMemoryCache(false).into(newImageView);
                                        Glide.with(getContext()).asDrawable().load(beans.get(finalI).lecturerImage).transform(new BlurTransformation(25, 5)).into(target);
                                    }
                                });
                                binding.llTeachers.addView(viewInflate);

                                // The row was cleared above and views are added in order, so child
                                // i is the view just inflated, and this finds the same avatar as
                                // imageView.
                                RoundImageView addedImageView = binding.llTeachers.getChildAt(i).findViewById(R.id.iv_head_icon);

                                // The first entry starts selected with the thick highlighted
                                // outline and supplies the blurred header background; every other
                                // entry gets the thin outline.
                                if (i == 0) {
                                    addedImageView.setStrokeWidth(2);
                                    addedImageView.setStrokeColor(getResources().getColor(R.color.orange_33FF4822));
                                    Glide.with(getContext()).asDrawable().load(beans.get(0).lecturerImage).transform(new BlurTransformation(25, 5)).into(target);
                                } else {
                                    Glide.with(getContext()).asDrawable().load(beans.get(i).lecturerImage).into(imageView);
                                    imageView.setStrokeWidth(1);
                                    imageView.setStrokeColor(getResources().getColor(R.color.divider));
                                }
                                Glide.with(getContext()).load(beans.get(i).lecturerImage).skipMemoryCache(false).into(addedImageView);


                            }


                            // The header text, the round course icon and the blurred background
                            // come from the first entry, matching the avatar highlighted in the
                            // loop.
                            OrderCourse.ListBean listBean = beans.get(0);

                            Glide.with(getContext()).asDrawable().load(listBean.lecturerImage).transform(new BlurTransformation(25, 5)).into(target);

                            Glide.with(getContext()).load(beans.get(0).lecturerImage).skipMemoryCache(false).into(binding.ivCourseIcon);
                            String expired = listBean.expired;

                            String head = listBean.introduce;


                            String realName = listBean.realName;
                            binding.introduce.setText(head);
                            binding.realName.setText(realName);

                            // Puts the expiry value after a fixed label in the header.
                            binding.expired.setText("讲师卡：" + "有效期至" + expired);

                            // Setting lecturerId here makes the course request below, and later
                            // refreshes, target the first lecturer.
                            lecturerId = listBean.lecturerId;

                            // Uses whatever value page holds at this point; it is 1 on the first
                            // load and after a retry.
                            getStudyList();
                        }
                    }

                } catch (Exception e) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<OrderCourse>> call, Throwable t) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
            }
        });
    }

    private void getStudyList() {
        // Makes the list visible again in case showNoData hid it for an earlier lecturer with no
        // courses.
        binding.rvHome.setVisibility(View.VISIBLE);
        // The page and lecturer this request is for are captured so the reply can be checked
        // against the state when it arrives. Example: a page-2 load-more is pending when the user
        // pulls to refresh; page drops to 1, so the page-2 reply no longer matches and is dropped.
        final int requestPage = page;
        final String requestLecturerId = lecturerId;
        // Unlike the header request, the category is fixed and the lecturer id narrows the
        // results; the page size is 20.
        CSDNRetrofit.getEduAcademyService().getStudyList("LECTURER_COURSE", page, 20, lecturerId).enqueue(new Callback<ResponseResult<OrderCourse>>() {
            @Override
            public void onResponse(Call<ResponseResult<OrderCourse>> call, Response<ResponseResult<OrderCourse>> response) {
                // A response for a lecturer or page that is no longer current is ignored.
                if (requestPage != page || !TextUtils.equals(requestLecturerId, lecturerId)) {
                    return;
                }
                // A reply without data changes nothing and leaves the empty views as they were,
                // but the indicators below are still stopped.
                if (response.body() != null && response.body().data != null) {
                    OrderCourse data = response.body().data;
                    // The list is cleared only when a fresh page-1 reply arrives, so the previous
                    // lecturer's rows stay until the new ones are ready.
                    if (page == 1) {
                        itemList.clear();
                    }
                    if (data.list != null && data.list.size() > 0){
                        page += 1;
                        itemList.addAll(data.list);


                    }
                    mAdapter.notifyDataSetChanged();
                    showNoData();
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseResult<OrderCourse>> call, Throwable t) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showNoData();
            }
        });
    }
    void showNoData() {
        // Nothing has loaded yet. With no lecturer, the whole page shows the empty view. With a
        // lecturer, only the list area is swapped for rvHomeEmptyView, so the avatar row stays
        // usable.
        if (page == 1 && itemList.size() == 0) {
            if (TextUtils.isEmpty(lecturerId)){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
            }else{
                binding.rvHome.setVisibility(View.GONE);
                rvHomeEmptyView.setVisibility(View.VISIBLE);
                rvHomeEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
            }

        } else {
            // Once rows exist, both empty views are hidden; the list itself was made visible at
            // the start of getStudyList.
            emptyView.setVisibility(View.GONE);
            rvHomeEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CsdnLog.d("==setUserVisibleHint==", tagType + "======" + isVisibleToUser);
        if (isVisibleToUser) {
            EguanTrackUtils.subscribe_type(tagType);
        }
    }

    private void egPageView() {
        EguanTrackUtils.home_pageview();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.lecture_card_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
