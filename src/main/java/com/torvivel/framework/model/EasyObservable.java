package com.torvivel.framework.model;

/**
 * Lets clients subscribe to and unsubscribe from changes of type T.
 */
public interface EasyObservable <T>
{
	
	/*
	 * This method is called when client wants to add OnChangeListener.
	 */
	void addListener(OnChangeListener<T> p_ChangeListener);
	
	/*
	 * This method is called when client wants to remove ChangeListener.
	 */
	void removeListener(OnChangeListener<T> p_ChangeListener);
	
}
