/*
 * Shares one DatabaseHelper through a static field, null until assigned.
 */
package com.torvivel.appassist.vo;

import com.torvivel.appassist.db.DatabaseHelper;

public class SingleToneObject {
	
	public static DatabaseHelper m_dataBaseHandler=null;
	

}
