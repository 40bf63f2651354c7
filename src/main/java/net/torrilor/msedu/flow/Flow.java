/*
 * Runs a unit of work, either on the caller's thread or on a new one, then posts its outcome to
 * the main thread. A returned result goes to result() and a CSDNException's message goes to
 * error(), both after the given delay. The delay only postpones delivery, not the work itself.
 */
package net.torrilor.msedu.flow;

import android.os.Handler;
import android.os.Looper;

import net.torrilor.msedu.exception.CSDNException;

public abstract class Flow<Param, Result> {
	// invoke start(), this flow runs in current thread.
	// otherwise, this flow runs in new thread.

	public interface Listener<Result> {

		public void result(Result result);
		
		public void error(String msg);

	}

	private Flow.Listener<Result> listener;
	private Param param;
	private Result result;
	private long delay;

	public Flow(Listener<Result> listener, Param param) {
		this.listener = listener;
		this.param = param;
	}

	public final void start(boolean ortherThread, long delay) {

		this.delay = delay;

		if (ortherThread) {

			new Thread() {
				@Override
				public void run() {
					innerRun();
				}
			}.start();

		} else {

			innerRun();

		}
	}

	public final void start(boolean ortherThread) {
		start(ortherThread, 0);
	}

	public final void start(long delay) {
		start(false, delay);
	}

	public final void start() {
		start(false, 0);
	}

	/**
	 * Looper.prepare throws on a thread that already has a Looper, such as the main thread; the
	 * catch lets the flow still run there.
	 */
	private void innerRun() {
		try {
		Looper.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// deliver the result to the listener on the main thread
		final Handler mainHnadler = new Handler(Looper.getMainLooper());
		try{
			result = run(param);
			mainHnadler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.result(result);
				}
			}, delay);
		}catch(CSDNException e){
			mainHnadler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.error(e.getMessage());
				}
			}, delay);
		}
	}

	protected abstract Result run(Param param) throws CSDNException;
	
}
