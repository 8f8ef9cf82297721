/*
 * Sends one XML document of application user mappings to a remote synchronisation service in a
 * single blocking call and returns the ReturnEntity it replies with.
 */
package com.talririx.webservice.axis2.client;

import com.talririx.webservice.client.ReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import javax.xml.namespace.QName;

import org.apache.axis2.AxisFault;

/**
 * 基于axis2的调用webservice的通用客户端
 * 
 */
public class SyncAppUserMapAxis2WebServiceClient extends Axis2WebServiceClient {

	
	public SyncAppUserMapAxis2WebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}
	/**
	 * 同步应用用户映射数据
	 * 
	 * @param mapDataXml
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity synchroniseMapData(String mapDataXml) throws WebServiceClientException {
		

		Object[] paras = new Object[] { mapDataXml };
		Class[] returnTypes = new Class[] { ReturnEntity.class };

		// The action is set on the Options shared with the rest of the instance, replacing any
		// earlier value.
		options.setAction("synchroniseMapData");
		QName method = new QName("http://appusermap.release.service.das.talririx.com", "synchroniseMapData");
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			// Only the first element of the reply array is read.
			return (ReturnEntity) response[0];
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}
	}

}
