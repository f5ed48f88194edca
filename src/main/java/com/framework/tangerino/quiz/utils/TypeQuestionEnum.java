/*
 * Question input types, each carrying a numeric id from 1 to 15 in declaration order and a
 * description equal to its constant name.
 */
package com.framework.tangerino.quiz.utils;

public enum TypeQuestionEnum {
	
	SMALL_TEXT(1, "SMALL_TEXT"),
	LONG_TEXT(2, "LONG_TEXT"),
	NUMBER(3, "NUMBER"),
	NUMBER_RANGE(4, "NUMBER_RANGE"),
	DATE(5, "DATE"),
	DECIMAL(6, "DECIMAL"),
	SINGLE_CHOICE(7, "SINGLE_CHOICE"),
	MULTIPLE_CHOICE(8, "MULTIPLE_CHOICE"),
	PICTURE(9, "PICTURE"),
	AUDIO(10, "AUDIO"),
	PHONE(11, "PHONE"),
	PRICE(12, "PRICE"),
	CNPJ(13, "CNPJ"),
	CPF(14, "CPF"),
	HOURS(15, "HOURS");
	

	
	private Integer id;
	private String description;
	
	TypeQuestionEnum(Integer id, String description) {
		this.id = id;
		this.description = description;
	}	

	public Integer getId() {
		return id;
	}
	
	public String getDescription() {
		return description;
	}	

	/**
	 * Since each description equals the constant name, valueOf(toString()) returns the same
	 * constant.
	 */
	@Override
	public String toString(){
		return getDescription();
	}	
	
	
}
