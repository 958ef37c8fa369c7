/*
 * Constants for the database layer: the where-clause joiners, the bundled database file name, a
 * mutable directory path and the schema version.
 */
package com.torvivel.prewatch.db;

public class DBConstant {

	public static final String AND = "AND";
	public static final String OR = "OR";
	public static String DATABASE_DIR_PATH = null;
	public static final String DATABASE_DIR_NAME = "databases";
	public static final String DATABASE_NAME = "AND_PW.sqlite";

	public static final int DATABASE_VERSION = 1;

}
