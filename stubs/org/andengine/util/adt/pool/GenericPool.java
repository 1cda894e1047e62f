// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

/**
 * Hands out recycled items, or new ones from onAllocatePoolItem when none is left, and counts the
 * items out of the pool.
 */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();
	private int mUnrecycledItemCount;

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}

	public T obtainPoolItem() {
		final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
		onHandleObtainItem(item);
		mUnrecycledItemCount++;
		return item;
	}

	public void recyclePoolItem(final T pItem) {
		onHandleRecycleItem(pItem);
		mAvailableItems.add(pItem);
		mUnrecycledItemCount--;
	}

	public int getUnrecycledItemCount() {
		return mUnrecycledItemCount;
	}
}
