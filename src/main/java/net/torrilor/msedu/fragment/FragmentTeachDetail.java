/*
 * Shows a course's task blocks and an optional description that collapses to three lines. A course
 * id can arrive through initData before or after the view exists. onCreateView either fetches the
 * data or rebuilds the screen from the stored list and description. getTeachDetail requests the
 * task list, parses it with Gson into RootData, stores the blocks in list and calls refreshView.
 * refreshView adds one TeachBlockView per block that has tasks. setDesc stores the description and
 * counts and shows an expand row only when the text needs more than three lines.
 */
package net.torrilor.msedu.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.TeachBlockView;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class FragmentTeachDetail extends Fragment {
    @InjectSameId
    private LinearLayout layout_blocks;
    private String teach_course_id;
    /**
     * Blocks from the last successful response, null until one arrives. The field outlives the
     * view, so a recreated view can be rebuilt without a new request.
     */
    private Block[] list;
    View root;
    @InjectSameId
    private ViewGroup layout_expand;
    @InjectSameId
    ImageView img_expand;
    @InjectSameId
    TextView tv_expand, tv_desc;

    private String task_num, task_course_num, desc;
    /**
     * True while the description is fully expanded; only layout_expand() flips it.
     */
    boolean expend = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_teach_detail, container, false);
        // Must run before the branch below, which uses the injected views.
        R2d2Knife.injectSameId(this, root, R.id.class);
        // A first display with a known id loads from the server. Otherwise the stored description
        // and blocks are re-applied; with neither set, the description is hidden and the block
        // area is left empty.
        if (list == null && teach_course_id != null) {
            initData(teach_course_id);
        } else {
            setDesc(desc, task_num, task_course_num);
            refreshView();
        }
        return root;
    }

    private void refreshView() {
        // Cleared first so that repeated calls never stack duplicate blocks.
        layout_blocks.removeAllViews();
        if (list == null) {
            return;
        }
        for (Block block : list) {
            // Blocks whose task_list is null or empty get no view at all.
            if (block.task_list != null && block.task_list.length > 0) {
                layout_blocks.addView(new TeachBlockView(getContext(), block, teach_course_id).getView());
            }
        }
    }

    public void initData(String teach_course_id) {
        // A blank id is ignored and the previous id and data stay in place.
        if (!StringUtils.isBlank(teach_course_id)) {
            this.teach_course_id = teach_course_id;
            getTeachDetail();
        }
    }

    public void setDesc(String desc, String task_num, String task_course_num) {
        this.desc = desc;
        this.task_num = task_num;
        this.task_course_num = task_course_num;
        if (StringUtils.isNotBlank(desc)) {
            ((ViewGroup)tv_desc.getParent()).setVisibility(View.VISIBLE);
            // Allowing four lines lets the check below see a fourth line, which means the text is
            // too long for the collapsed three-line view.
            tv_desc.setMaxLines(4);
            tv_desc.setText(desc);
            // Deferred until after layout, because before layout the line count does not reflect
            // the wrapped text.
            tv_desc.post(new Runnable() {
                @Override
                public void run() {
                    int txtPart = tv_desc.getLineCount();
                    // For example, text that wraps to five lines is cut to three and the expand
                    // row appears, while text of three lines hides the row.
                    if (txtPart > 3) {
                        tv_desc.setMaxLines(3);
                        layout_expand.setVisibility(View.VISIBLE);
                    } else {
                        layout_expand.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ((ViewGroup)tv_desc.getParent()).setVisibility(View.GONE);
        }
    }

    private void getTeachDetail() {
        // The request and loading dialog run only while attached to an activity; otherwise nothing
        // loads.
        if (getActivity() != null) {
            Utils.showDialog(getActivity(), "数据加载中...");
            EduDataRequest.TeachTaskList(teach_course_id, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean success, String response, JSONObject jsObj) {
                    if (success) {
                        try {
                            // 解析Json串
                            Type type = new TypeToken<ResponseResult<RootData>>() {
                            }.getType();
                            // Any parse failure lands in the catch below and leaves list as it
                            // was.
                            ResponseResult<RootData> ret = new Gson().fromJson(response, type);
                            if (ret != null && ret.data != null) {
                                list = ret.data.list;
                                refreshView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached on success and failure alike, so the dialog is always closed.
                    Utils.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClickSameId
    private void layout_expand() {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 数据结构
    public static class RootData {
        /**
         * Gson fills these fields from JSON keys of the same names; only list is read here.
         */
        public String status;
        public String msg;
        public Block[] list;
    }

    /**
     * One group of tasks; each block is handed whole to TeachBlockView.
     */
    public static class Block {
        public String id;
        public String name;
        public Data[] task_list;
    }

    /**
     * One task inside a block, filled by Gson from the response.
     */
    public static class Data {
        public String id;
        public String name;
        public String url;
        public String logo;                            // 图片
        public String skill;
        public int can_view;
        public String view_msg;
    }
}
