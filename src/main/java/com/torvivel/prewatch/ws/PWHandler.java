package com.torvivel.prewatch.ws;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.prewatch.vo.CategoryVo;

import org.apache.http.HttpResponse;

/**
 * This interface is used to handle the output of WS.
 */
public interface PWHandler {
	/**
	 * This method is used to handle the output.
	 * @param p_response HttpResponse
	 * @param p_exception @see com.torvivel.framework.exception.CustomException
	 */
	void onChange(final HttpResponse p_response, final CustomException p_exception);

	/**
	 * This method is used to handle the output.
	 * @param p_categoryVo @see com.torvivel.prewatch.vo.CategoryVo
	 * @param p_exception @see com.torvivel.framework.exception.CustomException
	 */
	void onChange(final CategoryVo p_categoryVo,
			final CustomException p_exception);
}
