/*
 * Moves a view up out of sight in proportion to how far a RecyclerView sibling sits below it,
 * taking the first nonzero gap it sees as the full range.
 */
package net.torrilor.msedu.features.column

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class SampleTitleBehavior : CoordinatorLayout.Behavior<View> {
    private var deltaY = 0f

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor() : super() {}

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is RecyclerView
    }

    /**
     * With child height 100 and a first gap deltaY of 200, the child starts at translationY -100.
     * A gap of 100 gives ratio 0.5 and translationY -50, and a gap of 0 or less gives 0.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (deltaY == 0f) {
            deltaY = (dependency.y - child.height)
        }
        val result: Float =
                dependency.y - child.height
        var ratio = result / deltaY
        ratio = if (result < 0f || deltaY == 0f) {
            0f
        } else {
            ratio
        }

        val offset =
               - (child.height*ratio)
        child.translationY = offset
        return true
    }
}
