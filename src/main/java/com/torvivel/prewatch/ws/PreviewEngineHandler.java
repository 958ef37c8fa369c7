package com.torvivel.prewatch.ws;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;

/**
 * This interface is used to handle the output of PreviewEngine.
 */
public interface PreviewEngineHandler {
	/**
	 * This method is used as a callback method to receive the output from WS.
	 * 
	 * @param p_ResponseVo
	 *            @see com.torvivel.prewatch.vo.PreviewEngineResponseVo
	 * @param p_exception
	 *            @see com.torvivel.framework.exception.CustomException
	 */
	void onChange(final PreviewEngineResponseVo p_ResponseVo,
			final CustomException p_exception);
}
