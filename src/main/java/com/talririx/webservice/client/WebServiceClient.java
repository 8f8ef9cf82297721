package com.talririx.webservice.client;

/**
 * webservice客户端接口
 * 
 */
public interface WebServiceClient {

	/**
	 * 增加需要调用的Webservice的url地址
	 * 
	 * @param serviceAddress	调用的Webservice的url地址
	 * @throws WebServiceClientException
	 */
	public void addWebServiceAddress(String serviceAddress) throws WebServiceClientException;

	/**
	 * 设置调用服务时使用的用户名和密码
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 */
	public void addUsernameAndPassword(String username, String password);
}
