/*
 * Binds a list of evaluation items to rows built from the course_stu_praise_item layout. The base
 * adapter creates each row holder, and convert fills one item's name, time, content and star
 * rating.
 */
package net.torrilor.msedu.features.coursevideo;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.views.star.RatingStarView;

public class CourseEvaluationAdapter extends BaseQuickAdapter<EvaluationList.Evaluation, BaseViewHolder> {
    public CourseEvaluationAdapter(List<EvaluationList.Evaluation> data) {
        super(R.layout.course_stu_praise_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluationList.Evaluation item) {
        helper.setText(R.id.tv_evaluation_name,item.getNickname());
        helper.setText(R.id.tv_evaluation_time,item.getCommentTime());
        helper.setText(R.id.tv_evaluation_content,item.getCommentContent());
        RatingStarView rsv_star= (RatingStarView) helper.getView(R.id.rsv_star);
        // The score text is parsed to a float for the star view. A null or non-numeric score
        // throws here and stops the row from binding.
        rsv_star.setRating(Float.parseFloat(item.getScore()));
    }

}
