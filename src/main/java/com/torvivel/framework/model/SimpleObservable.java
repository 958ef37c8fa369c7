package com.torvivel.framework.model;

import com.torvivel.framework.exception.CustomException;

import java.util.ArrayList;

public class SimpleObservable<T> implements EasyObservable<T>
{
	/**
	 * Each list is guarded by its own lock; change listeners and click listeners are kept apart.
	 */
	private final ArrayList<OnChangeListener<T>> m_listeners = new ArrayList<OnChangeListener<T>>();
	private final ArrayList<ClickListener<T>> m_clicklisteners = new ArrayList<ClickListener<T>>();
	private int m_errorCode;
	private int m_message;
	private CustomException m_exception;

	public void addListener(OnChangeListener<T> p_listener)
	{
		synchronized (m_listeners)
		{
			m_listeners.add(p_listener);
		}
	}

	public void removeListener(OnChangeListener<T> p_listener)
	{
		synchronized (m_listeners)
		{
			m_listeners.remove(p_listener);
		}
	}

	protected void notifyObservers(T p_model)
	{
		synchronized (m_listeners)
		{
			// Callbacks run while holding the lock, so a listener that adds or removes a listener
			// from another thread waits; they run over a copy, so one that removes itself or adds
			// another here changes only later notifications.
			for (OnChangeListener<T> o : new ArrayList<OnChangeListener<T>>(m_listeners))
			{
				o.onChange(p_model);
			}
		}
	}
	
	public void addListener(ClickListener<T> p_listener)
	{
		synchronized (m_clicklisteners)
		{
			m_clicklisteners.add(p_listener);
		}
	}

	public void removeListener(ClickListener<T> p_listener)
	{
		synchronized (m_clicklisteners)
		{
			m_clicklisteners.remove(p_listener);
		}
	}

	protected void notifyClickObservers(T p_model)
	{
		synchronized (m_clicklisteners)
		{
			// Same locking rule as change listeners: callbacks run under the click-listener lock.
			for (ClickListener<T> o : new ArrayList<ClickListener<T>>(m_clicklisteners))
			{
				o.handleClickListener(p_model);
			}
		}
	}
	
	/**
	 * Returns the errorCode.
	 * 
	 * @return the errorCode
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}

	/**
	 * Sets the errorCode.
	 * 
	 * @param p_errorCode
	 *            the errorCode to set
	 */
	public void setErrorCode(int p_errorCode)
	{
		m_errorCode = p_errorCode;
	}


	/**
	 * Returns the exception.
	 * 
	 * @return the exception
	 */
	public CustomException getException()
	{
		return m_exception;
	}

	/**
	 * Sets the exception.
	 * 
	 * @param p_exception
	 *            the exception to set
	 */
	public void setException(CustomException p_exception)
	{
		m_exception = p_exception;
	}
}
