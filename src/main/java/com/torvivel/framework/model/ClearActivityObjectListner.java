/*
 * Declares one callback, clearView, which takes no arguments and returns nothing.
 */
package com.torvivel.framework.model;

public interface ClearActivityObjectListner
{
	void clearView();
}
