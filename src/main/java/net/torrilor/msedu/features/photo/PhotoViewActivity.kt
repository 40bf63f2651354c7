/*
 * Full-screen viewer for one image: it reads a URL from the "data" bundle extra, loads it with
 * Glide into the layout's ImageView, and closes when that image is tapped.
 */
package net.torrilor.msedu.features.photo

import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityPhontviewBinding

/**
 * 查看网页中点击的图片（"data" 中的 "imgurl"），点击图片关闭
 */
class PhotoViewActivity : BaseStudyActivity<ActivityPhontviewBinding, PhotoViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_phontview
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // Null when the intent has no "data" bundle or that bundle has no "imgurl"; a missing or
        // empty URL leaves the image blank, yet a tap still finishes.
        val url = intent.getBundleExtra("data")?.getString("imgurl")
        val image = findViewById<ImageView>(R.id.iv_photo_view)
        if (!url.isNullOrEmpty()) {
            Glide.with(this).load(url).into(image)
        }
        image.setOnClickListener { finish() }
    }
}
