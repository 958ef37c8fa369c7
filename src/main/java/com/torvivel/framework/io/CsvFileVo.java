/*
 * Holds a list of column strings that the constructor creates empty; the getter returns that same
 * list, so callers can change it.
 */
package com.torvivel.framework.io;

import java.util.ArrayList;

/*****************************************************************************
* This class will hold data of csv file.
******************************************************************************/
public class CsvFileVo {

	public ArrayList<String> m_columns;

	public CsvFileVo() {
		m_columns = new ArrayList<String>();
	}

	public ArrayList<String> getColumns() {
		return m_columns;
	}
}
