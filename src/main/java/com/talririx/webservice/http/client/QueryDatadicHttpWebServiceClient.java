/*
 * Sends paged dictionary and code queries over HTTP. Each method builds an encoded form string and
 * returns the raw response from the inherited execute.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.WebServiceClientException;

public class QueryDatadicHttpWebServiceClient extends HttpWebServiceClient {
	public QueryDatadicHttpWebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	public String queryDatadics(int pageNo, int pageSize, String returnType) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		// The page numbers are ints appended as digits, so only the text values pass through
		// getEncodeValue.
		params.append("pageNo=").append(pageNo)
		.append("&pageSize=").append(pageSize)
		.append("&returnType=").append(getEncodeValue(returnType));
		return execute(params.toString());
	}

	/**
	 * Differs from queryDatadics only by the leading encoded datadicCode, which selects the
	 * dictionary whose codes are paged.
	 */
	public String queryCodes(String datadicCode, int pageNo, int pageSize, String returnType) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		params.append("datadicCode=").append(getEncodeValue(datadicCode))
		.append("&pageNo=").append(pageNo)
		.append("&pageSize=").append(pageSize)
		.append("&returnType=").append(getEncodeValue(returnType));
		return execute(params.toString());
	}
}
