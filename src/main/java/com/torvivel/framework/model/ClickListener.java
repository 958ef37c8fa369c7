/*
 * SimpleObservable.notifyClickObservers hands its T model to each registered ClickListener through
 * handleClickListener.
 */
package com.torvivel.framework.model;

public interface ClickListener<T>
{
	void       handleClickListener(T p_clickChangeData);
	void       clearView();
}
