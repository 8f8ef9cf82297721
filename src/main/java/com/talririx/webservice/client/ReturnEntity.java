/*
 * Holds the result of a service call: a message code, its message arguments and the number of
 * records handled. The no-argument constructor and the setters let it be filled bean-style.
 */
package com.talririx.webservice.client;

import java.io.Serializable;

/**
 * 服务调用结果：消息代码、消息参数和处理的记录数
 */
public class ReturnEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String messageCode;
	private Object[] args;
	private int count;

	public ReturnEntity() {
	}

	/**
	 * The args array is stored as given, not copied, so later changes made by the caller show
	 * through.
	 */
	public ReturnEntity(String messageCode, Object[] args, int count) {
		this.messageCode = messageCode;
		this.args = args;
		this.count = count;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
