/*
 * Wraps either a View.OnClickListener or a lambda and drops clicks that arrive less than 3000 ms
 * after the last accepted one.
 */
package net.torrilor.msedu.features.download

import android.view.View

/*点击事件 防抖动*/

class NonDoubleClickListenrt : View.OnClickListener {
	var last: Long = 0
	private var limit = 3000.0
	private var delegateListenrt: View.OnClickListener? = null
	private var listener: ((View) -> Unit)? = null

	/**
	 * 点击监听构造函数
	 *
	 * @param listener
	 */
	constructor(listener: View.OnClickListener) {
		delegateListenrt = listener
	}

	/**
	 * 函数参数构造函数
	 *
	 * @param listener
	 */
	constructor(listener: (View) -> Unit) {
		this.listener = listener
	}

	override fun onClick(v: View) {
		// last starts at 0, so the first click passes; each accepted click restarts the 3000 ms
		// window.
		if (last > 0 && System.currentTimeMillis() - last < limit) {
			return
		}
		last = System.currentTimeMillis()


		if (delegateListenrt != null) {
			delegateListenrt?.onClick(v)
		} else {
			listener?.invoke(v)
		}
	}
}
