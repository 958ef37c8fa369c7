/*
 * Plain holder for one crash record: an integer id plus report text, date and reason, all kept as
 * strings and set and read back without any checking or conversion.
 */
package com.torvivel.appassist.vo;

public class CrashReportVo {
	
	private int m_crashId;
	private String m_crashReport;
	/**
	 * Stored as given; no date parsing or format check happens here.
	 */
	private String m_crashDate;
	private String m_crashReason;

	public int getCrashId() {
		return m_crashId;
	}

	public void setCrashId(int crashId) {
		this.m_crashId = crashId;
	}

	public String getCrashReport() {
		return m_crashReport;
	}

	public void setCrashReport(String crashReport) {
		this.m_crashReport = crashReport;
	}

	public String getCrashDate() {
		return m_crashDate;
	}

	public void setCrashDate(String crashDate) {
		this.m_crashDate = crashDate;
	}

	public String getCrashReason() {
		return m_crashReason;
	}

	public void setCrashReason(String crashReason) {
		this.m_crashReason = crashReason;
	}

}
