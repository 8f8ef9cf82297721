package com.talririx.webservice.client;

/**
 * 调用bs服务时的异常
 * 
 */
public class WebServiceClientException extends Exception {
	
	/**
	 * @param errorMsg
	 * @param e
	 */
	public WebServiceClientException(String errorMsg,Exception e) {
		// Keeps the original exception as the cause so its stack trace is preserved.
		super(errorMsg, e);
	}

}
