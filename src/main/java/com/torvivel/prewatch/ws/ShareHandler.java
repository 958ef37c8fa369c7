package com.torvivel.prewatch.ws;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.prewatch.vo.ResponseVo;

/**
 * Receives the result of a share web-service call together with any exception raised.
 */
public interface ShareHandler {
	/**
	 * This method is used as a callback method to receive the output from WS.
	 * 
	 * @param p_textVo
	 *            @see com.torvivel.prewatch.vo.ResponseVo
	 * @param p_exception
	 *            @see com.torvivel.framework.exception.CustomException
	 */
	void onChange(final ResponseVo p_textVo, final CustomException p_exception);
}
