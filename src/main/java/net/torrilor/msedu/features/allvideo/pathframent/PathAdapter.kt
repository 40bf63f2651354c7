/*
 * Binds each learning path to an item_path row. It loads the cover into a rounded image, sets the
 * title, and joins the path's stages into one arrow-separated line of text.
 */
package net.torrilor.msedu.features.allvideo.pathframent

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView
import net.torrilor.msedu.R
import net.torrilor.msedu.features.allvideo.pathframent.LearnPathResponse.DetailBean

class PathAdapter(data: MutableList<DetailBean>) :
    BaseQuickAdapter<DetailBean, BaseViewHolder>(R.layout.item_path, data) {
    override fun convert(helper: BaseViewHolder, item: DetailBean) {
        Glide.with(helper.itemView.context).load(item.coverImageUrl)
            .into(helper.getView<View>(R.id.iv_big) as RoundImageView);
        helper.setText(R.id.tv_title, item.learnPathName)
        // Each stage prints as level(courseNum). Because courseNum is a Double, stages A with 3
        // and B with 5 give "A(3.0) ->B(5.0)  ". An empty stage list makes the range 0..-1 empty,
        // so the text is blank.
        val stringBuffer = StringBuffer("")
        for (i in 0..item.learnPath.size-1){
            if(i==item.learnPath.size-1){
                stringBuffer.append("${ item.learnPath[i].positionLevel}(${ item.learnPath[i].courseNum})  ")
            }else {
                stringBuffer.append("${ item.learnPath[i].positionLevel}(${ item.learnPath[i].courseNum}) ->")
            }
        }
        helper.setText(R.id.tv_content, stringBuffer.toString())


    }
}
