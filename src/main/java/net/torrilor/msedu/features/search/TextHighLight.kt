/*
 * Marks each case-insensitive match of each non-empty keyword in a text with a fixed colour span
 * and returns the spanned text; a null text yields an empty one.
 */
package net.torrilor.msedu.features.search

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colours every occurrence of the search keywords (case-insensitive) in a result title.
 */
object TextHighLight {
    @JvmStatic
    fun matcherSearchContent(text: String?, keywords: Array<String>?): CharSequence {
        val s = SpannableString(text ?: "")
        val lower = s.toString().lowercase()
        keywords?.filter { it.isNotEmpty() }?.forEach { k ->
            var i = lower.indexOf(k.lowercase())
            while (i >= 0) {
                s.setSpan(ForegroundColorSpan(Color.parseColor("#FF4822")), i, i + k.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the end of the match, so overlapping matches are
                // skipped: for "aaa" and keyword "aa" only offset 0 is coloured.
                i = lower.indexOf(k.lowercase(), i + k.length)
            }
        }
        return s
    }
}
