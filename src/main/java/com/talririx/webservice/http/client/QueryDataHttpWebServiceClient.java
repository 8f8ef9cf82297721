/*
 * Sends a data query over HTTP as one encoded form string of datasource, tableName, beginVersion
 * and returnType through the inherited execute.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.WebServiceClientException;

public class QueryDataHttpWebServiceClient extends HttpWebServiceClient {
	public QueryDataHttpWebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	public String query(String datasource, String tableName, long beginVersion, String returnType) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		params.append("datasource=").append(getEncodeValue(datasource))
		.append("&tableName=").append(getEncodeValue(tableName))
		.append("&beginVersion=").append(beginVersion)
		.append("&returnType=").append(getEncodeValue(returnType));
		return execute(params.toString());
	}
}
