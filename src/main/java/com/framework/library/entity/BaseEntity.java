/*
 * Common ORMLite table base that gives every entity a Gson which writes null fields and formats
 * dates in the LONG style.
 */
package com.framework.library.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.text.DateFormat;

@DatabaseTable
public class BaseEntity implements IEntity {

	/**
	 * transient keeps the Gson out of the Java serialization that IEntity enables.
	 */
	protected transient Gson gson = new GsonBuilder()
			.setDateFormat(DateFormat.LONG)
			.serializeNulls()
			.create();
}
