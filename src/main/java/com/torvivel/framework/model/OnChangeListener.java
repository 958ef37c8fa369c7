package com.torvivel.framework.model;

/**
 * Receives the changed data of type T from an observable.
 */
public interface OnChangeListener<T>
{

	/**
	 * 
	 * onChange(): Called when the observed data has changed.
	 * 
	 * @param p_changeData: Contains the updated data.
	 */
	void		onChange(T p_changeData);

	/**
	 * Called when view is dismissed.
	 */
	void clearView();
}
