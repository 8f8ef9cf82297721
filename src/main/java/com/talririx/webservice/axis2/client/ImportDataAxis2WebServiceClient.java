/*
 * Calls a remote import service with a database name and two XML datasets, one of records to add
 * or update and one of records to delete, blocking until a ReturnEntity comes back. The insert,
 * update and delete methods each fill the slot they do not use with an empty dataset element and
 * pass their own name as the operation.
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
public class ImportDataAxis2WebServiceClient extends Axis2WebServiceClient {
	private static final String METHOD_INSERT = "insert";
	private static final String METHOD_UPDATE = "update";
	private static final String METHOD_DELETE = "delete";

	public ImportDataAxis2WebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	public ReturnEntity executeWebService(String dbName, String addUpdateXml, String deleteXml, String methodName) throws WebServiceClientException {
		// The order dbName, add/update XML, delete XML is positional and must match the remote
		// operation.
		Object[] paras = new Object[] { dbName, addUpdateXml, deleteXml };
		Class[] returnTypes = new Class[] { ReturnEntity.class };

		QName method = new QName("http://importdata.release.service.das.talririx.com", methodName);
		// The action is stored on the shared Options, replacing whatever the last call set.
		options.setAction(methodName);
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			return (ReturnEntity) response[0];
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}
	}

	/**
	 * 数据入库操作
	 * 
	 * @param dbName
	 * @param addXml
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity insert(String dbName, String addXml) throws WebServiceClientException {
		return executeWebService(dbName, addXml, "<dataset></dataset>", METHOD_INSERT);
	}

	/**
	 * 数据修改操作
	 * 
	 * @param dbName
	 * @param updateXml
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity update(String dbName, String updateXml) throws WebServiceClientException {
		return executeWebService(dbName, updateXml, "<dataset></dataset>", METHOD_UPDATE);
	}

	/**
	 * 数据删除操作
	 * 
	 * @param dbName
	 * @param deleteXml
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity delete(String dbName, String deleteXml) throws WebServiceClientException {
		// Here the add/update slot gets the empty dataset and the caller's XML goes in the delete
		// slot.
		return executeWebService(dbName, "<dataset></dataset>", deleteXml, METHOD_DELETE);
	}

}
