/*
 * Builds one Axis2 RPC client bound to a fixed endpoint address with preemptive HTTP basic
 * authentication, and holds it for subclasses that make blocking calls through it. If creating the
 * client throws an AxisFault, the trace is printed and the fields stay null, which checkValid
 * reports by testing options.
 */
package com.talririx.webservice.axis2.client;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.axis2.transport.http.HttpTransportProperties;

/**
 * 基于axis2的调用webservice的通用客户端
 * 
 */
public class Axis2WebServiceClient {
	/**
	 * axis2调用远处web服务的客户端
	 */
	RPCServiceClient serviceClient;

	Options options;

	HttpTransportProperties.Authenticator basicAuth;

	public Axis2WebServiceClient(String wsdlUrl, String userName, String password) {
		try {
			serviceClient = new RPCServiceClient();
			options = serviceClient.getOptions();
			// 手动构建EPR类的实例
			EndpointReference targetEPR = new EndpointReference(wsdlUrl);
			options.setTo(targetEPR);

			basicAuth = new HttpTransportProperties.Authenticator();
			// Preemptive mode sends the credentials with the first request rather than waiting for
			// a 401 challenge.
			basicAuth.setPreemptiveAuthentication(true);
			basicAuth.setUsername(userName);
			basicAuth.setPassword(password);
			options.setProperty(HTTPConstants.AUTHENTICATE, basicAuth);
		} catch (AxisFault e) {
			e.printStackTrace();
		}
	}

	boolean checkValid() {
		if (options == null)
			return false;
		return true;
	}


}
