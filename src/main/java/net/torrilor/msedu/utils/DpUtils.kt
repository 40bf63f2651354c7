package net.torrilor.msedu.utils

import android.content.Context

/** dp to whole pixels with the context's display density. */
fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/** dp to whole pixels with this context's display density. */
@JvmName("contextDp2px")
fun Context.dp2px(dp: Float): Int = dp2px(this, dp)
