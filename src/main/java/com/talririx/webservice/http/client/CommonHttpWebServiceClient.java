/*
 * Wraps the generic insert, update, delete and query service over HTTP. Each public method turns a
 * ParamsMap into a form string of paramJson, methodName and resultType and sends it through the
 * inherited execute. The write operations send the whole list of parameter maps as a JSON array,
 * while query sends only the first map as a JSON object.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.WebServiceClientException;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CommonHttpWebServiceClient extends HttpWebServiceClient {
	private static final String METHOD_INSERT = "insert";
	private static final String METHOD_UPDATE = "update";
	private static final String METHOD_QUERY = "query";
	private static final String METHOD_DELETE = "delete";

	public CommonHttpWebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	private String executeWebService(String methodName, String jsonParam, String resultType) throws WebServiceClientException {
		StringBuffer params = new StringBuffer();
		// Only paramJson goes through getEncodeValue. methodName always comes from the constants
		// above, and resultType is appended as given.
		params.append("paramJson=").append(getEncodeValue(jsonParam))
		.append("&methodName=").append(methodName)
		.append("&resultType=").append(resultType);
		return execute(params.toString());
	}

	public String insert(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_INSERT, data.getParamMaps(), data.getResultType());
	}

	public String update(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_UPDATE, data.getParamMaps(), data.getResultType());
	}

	public String delete(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_DELETE, data.getParamMaps(), data.getResultType());
	}

	public String query(ParamsMap data) throws WebServiceClientException {
		// With an empty parameter list, no request is sent and an empty string is returned. Any
		// maps after the first one are ignored.
		if (data.getParamMaps().size() > 0) {
			return executeWebService(METHOD_QUERY, JSONObject.fromObject(data.getParamMaps().get(0)).toString(), data.getResultType());
		}
		return "";
	}

	/**
	 * Serialises the list of maps into a JSON array string and hands it to the string overload, so
	 * two maps become "[{...},{...}]".
	 */
	private String executeWebService(String methodName, List<Map<String, Object>> dataList, String resultType) throws WebServiceClientException {
		return executeWebService(methodName , JSONArray.fromObject(dataList).toString(), resultType);
	}
}
