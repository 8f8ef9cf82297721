/*
 * Posts application user mapping XML over HTTP as a single encoded mapDataXml parameter and
 * returns the raw service response.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.WebServiceClientException;

public class SyncAppUserMapHttpWebServiceClient extends HttpWebServiceClient {
	public SyncAppUserMapHttpWebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	public String synchroniseMapData(String mapDataXml) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		params.append("mapDataXml=").append(getEncodeValue(mapDataXml));
		return execute(params.toString());
	}
}
