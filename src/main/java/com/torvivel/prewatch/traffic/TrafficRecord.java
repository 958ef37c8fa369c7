package com.torvivel.prewatch.traffic;

import android.net.TrafficStats;

public class TrafficRecord {
	public long m_tx = 0;
	public long m_rx = 0;
	public String m_tag = null;

	/**
	 * constructor to initialize TrafficRecord object.
	 */
	public TrafficRecord() {
		// Captures device-wide byte counters since boot, so a usage figure comes from subtracting
		// two records taken at different times.
		m_tx = TrafficStats.getTotalTxBytes();
		m_rx = TrafficStats.getTotalRxBytes();
	}

	/**
	 * constructor to initialize TrafficRecord object.
	 * 
	 * @param p_uid
	 * @param p_tag
	 */
	public TrafficRecord(int p_uid, String p_tag) {
		// Counters for one app uid rather than the whole device; the tag is only carried along and
		// not read here.
		m_tx = TrafficStats.getUidTxBytes(p_uid);
		m_rx = TrafficStats.getUidRxBytes(p_uid);
		m_tag = p_tag;
	}

}
