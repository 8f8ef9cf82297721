/*
 * Wraps the data import service over HTTP. insert, update and delete each post dbName,
 * addUpdateXml, deleteXml and methodName, URL-encoding the three text values. Whichever XML slot
 * an operation does not use is filled with an empty <dataset></dataset>, so both XML parameters
 * are always present.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.WebServiceClientException;

public class ImportDataHttpWebServiceClient extends HttpWebServiceClient {
	private static final String METHOD_INSERT = "insert";
	private static final String METHOD_UPDATE = "update";
	private static final String METHOD_DELETE = "delete";

	public ImportDataHttpWebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	private String executeWebService(String dbName, String addUpdateXml, String deleteXml, String methodName) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		params.append("dbName=").append(getEncodeValue(dbName))
		.append("&addUpdateXml=").append(getEncodeValue(addUpdateXml))
		.append("&deleteXml=").append(getEncodeValue(deleteXml))
		.append("&methodName=").append(methodName);
		return execute(params.toString());
	}

	public String insert(String dbName, String addXml) throws WebServiceClientException {
		// The caller's XML goes in the addUpdateXml slot, and deleteXml gets the empty dataset.
		return executeWebService(dbName, addXml, "<dataset></dataset>", METHOD_INSERT);
	}
	
	public String update(String dbName, String updateXml) throws WebServiceClientException {
		return executeWebService(dbName, updateXml, "<dataset></dataset>", METHOD_UPDATE);
	}
	
	public String delete(String dbName, String deleteXml) throws WebServiceClientException {
		// delete reverses the slots used by insert and update: the caller's XML goes in deleteXml
		// and the empty dataset goes in addUpdateXml.
		return executeWebService(dbName, "<dataset></dataset>", deleteXml, METHOD_DELETE);
	}
}
