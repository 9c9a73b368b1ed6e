/*
 * A ResultHandler that holds its owner through a WeakReference. getOwner returns null once the
 * owner has been collected.
 */
package tv.telvaza.iptv.android.util;

import java.lang.ref.WeakReference;

import tv.telvaza.iptv.android.util.job.ResultHandler;

public abstract class WeakOwner<T1, T2> extends ResultHandler<T2> {
	private WeakReference<T1> owner;

	public WeakOwner(T1 owner) {
		super();
		this.owner = new WeakReference<T1>(owner);
	}

	public T1 getOwner() {
		return owner.get();
	}

}
