/*
 * Adds the returned records to a service result; datas stays null until it is set.
 */
package com.talririx.webservice.client;

/**
 * 查询结果，datas为查询到的记录
 */
public class QueryReturnEntity extends ReturnEntity {
	private static final long serialVersionUID = 1L;

	private Object[] datas;

	public Object[] getDatas() {
		return datas;
	}

	public void setDatas(Object[] datas) {
		this.datas = datas;
	}

}
