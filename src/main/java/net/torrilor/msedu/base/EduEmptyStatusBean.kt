/*
 * Holds whether an empty-state view is shown and which state it displays.
 */
package net.torrilor.msedu.base

import net.torrilor.msedu.views.EduEmptyView

class EduEmptyStatusBean(val mShow: Boolean, val stat: EduEmptyView.EduEmptyState)
