/*
 * Serializable pair of page figures, results per page and total results, both kept as strings
 * exactly as set, so callers must parse them before any arithmetic.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class PageInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_resultsPerPage;
	private String m_totalResults;

	public String getTotalresults() {
		return m_totalResults;
	}

	public void setTotalresults(String totalresults) {
		this.m_totalResults = totalresults;
	}

	public String getResultsperpage() {
		return m_resultsPerPage;
	}

	public void setResultsperpage(String resultsperpage) {
		this.m_resultsPerPage = resultsperpage;
	}
}
