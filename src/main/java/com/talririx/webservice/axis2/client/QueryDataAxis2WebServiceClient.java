/*
 * Asks a remote data service for the records of one table in one data source starting at a given
 * version, in the requested return format, through a single blocking call.
 */
package com.talririx.webservice.axis2.client;

import com.talririx.webservice.client.QueryDataReturn;
import com.talririx.webservice.client.ReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import javax.xml.namespace.QName;

import org.apache.axis2.AxisFault;

/**
 * 基于axis2的调用webservice的通用客户端
 * 
 */
public class QueryDataAxis2WebServiceClient extends Axis2WebServiceClient {
	public QueryDataAxis2WebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	/**
	 * 查询操作
	 * 
	 * @param datasource
	 * @param tableName
	 * @param beginVersion
	 * @param returnType
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity query(String datasource, String tableName, long beginVersion, String returnType) throws WebServiceClientException {

		// beginVersion is boxed to a Long; the four values are sent in this order.
		Object[] paras = new Object[] { datasource, tableName, beginVersion, returnType };
		// The reply is read as QueryDataReturn, a ReturnEntity subclass, so the cast below holds.
		Class[] returnTypes = new Class[] { QueryDataReturn.class };

		options.setAction("query");
		QName method = new QName("http://querydata.release.service.das.talririx.com", "query");
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			return (ReturnEntity) response[0];
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}
	}
}
