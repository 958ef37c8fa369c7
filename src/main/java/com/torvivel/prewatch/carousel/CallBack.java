package com.torvivel.prewatch.carousel;

/**
 * Receives the carousel's current position and whether dragging has stopped.
 */
public interface CallBack {

	/**
	 * Notifies the listener of position changes
	 * 
	 * @param position
	 *            the current position
	 * @param isDragStopped
	 *            whether dragging has stopped
	 */
	void callBack(int position, boolean isDragStopped);

}
