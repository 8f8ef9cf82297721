/*
 * Accepts an XML document in the paramXml request parameter, turns it into a JSON object with
 * json-lib's XMLSerializer, and forwards the call to one of four Axis2 web service clients chosen
 * by the suffix of its SERVICEURL. A SERVICEURL that does not start with the platform's system URL
 * is refused with 403 before any client is built. Each helper reads SERVICEURL, USERNAME and
 * PASSWORD from the same parsed object, calls its client, and wraps WebServiceClientException in
 * ServletException. The returned ReturnEntity is rendered by ResultConverter in the format named
 * by RETURNTYPE and written as UTF-8, and GET is handled the same way as POST.
 */
package com.talririx.webservice.handler;

import com.talririx.das.DasConstants;
import com.talririx.webservice.axis2.client.CommonAxis2WebServiceClient;
import com.talririx.webservice.axis2.client.QueryDataAxis2WebServiceClient;
import com.talririx.webservice.axis2.client.QueryDatadicAxis2WebServiceClient;
import com.talririx.webservice.axis2.client.SyncAppUserMapAxis2WebServiceClient;
import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.ResultConverter;
import com.talririx.webservice.client.ReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

public class GeneralPlatformWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("deprecation")
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String paramXml = request.getParameter("paramXml");
		XMLSerializer xmlSerializer = new XMLSerializer();
		JSONObject param = (JSONObject) xmlSerializer.read(paramXml);
		String wsdlUrl = param.getString("SERVICEURL");
		String returnType = param.getString("RETURNTYPE");
		// The trailing slash also rejects a URL that only shares a text prefix with the system
		// URL, such as SYSTEM_URL + "x/services/...", because that URL does not continue with "/".
		if (!wsdlUrl.startsWith(DasConstants.SYSTEM_URL + "/")) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "SERVICEURL不是数据访问平台的地址");
			return;
		}
		ReturnEntity result;
		// Dispatch on the WSDL suffix: for example SYSTEM_URL + "/services/ServiceCode?wsdl" goes
		// to getCodeResult, and a URL matching none of the three suffixes falls through to the
		// generic client.
		if (wsdlUrl != null && wsdlUrl.endsWith("/ServiceQueryData?wsdl")) {
			result = getQueryDataResult(param);
		} else if (wsdlUrl != null && wsdlUrl.endsWith("/ServiceCode?wsdl")) {
			result = getCodeResult(param);
		} else if (wsdlUrl != null && wsdlUrl.endsWith("/ServiceSyncAppUserMap?wsdl")) {
			result = getAppUserResult(param, paramXml);
		} else {
			result = getResult(param);
		}
		// The encoding must be set before getWriter is called, because the Servlet API ignores
		// setCharacterEncoding once the writer has been obtained.
		response.setCharacterEncoding("UTF-8");
		Writer out = response.getWriter();
		// The typed helpers always ask their clients for JSON, so the format the caller sees comes
		// only from RETURNTYPE at this point.
		out.write(ResultConverter.parse(result, returnType));
		out.close();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Sends the raw DATAS element text from the original XML, not the parsed JSON, so the service
	 * receives the caller's XML markup unchanged.
	 */
	private ReturnEntity getAppUserResult(JSONObject param, String paramXml) throws ServletException {
		String wsdlUrl = param.getString("SERVICEURL");
		String userName = param.getString("USERNAME");
		String password = param.getString("PASSWORD");
		// The substring runs from the first "<DATAS>" to the first "</DATAS>", plus 8 (the length
		// of that closing tag) so the tag is kept; if the tags start at 10 and 40, this is
		// substring(10, 48).
		String datas = paramXml.substring(paramXml.indexOf("<DATAS>"), paramXml.indexOf("</DATAS>") + 8);
		SyncAppUserMapAxis2WebServiceClient client = new SyncAppUserMapAxis2WebServiceClient(wsdlUrl, userName,
				password);
		try {
			return client.synchroniseMapData(datas);
		} catch (WebServiceClientException e) {
			throw new ServletException(e);
		}
	}

	/**
	 * Reads the paging values from DATAS.DATA. Without DATADICCODE it pages through the
	 * dictionaries; with DATADICCODE it pages through that dictionary's codes.
	 */
	private ReturnEntity getCodeResult(JSONObject param) throws ServletException {
		String wsdlUrl = param.getString("SERVICEURL");
		String userName = param.getString("USERNAME");
		String password = param.getString("PASSWORD");

		JSONObject data = param.getJSONObject("DATAS");
		JSONObject temp = data.getJSONObject("DATA");
		String pageNo = temp.getString("PAGE");
		String pageSize = temp.getString("PAGESIZE");
		String datadicCode = null;
		if (temp.containsKey("DATADICCODE")) {
			datadicCode = temp.getString("DATADICCODE");
		}
		QueryDatadicAxis2WebServiceClient client = new QueryDatadicAxis2WebServiceClient(wsdlUrl, userName, password);
			try {
				if (datadicCode == null) {
					// Integer.valueOf throws NumberFormatException for a missing or non-numeric
					// PAGE or PAGESIZE, and the catch below does not wrap that exception.
					return client.queryDatadics(Integer.valueOf(pageNo), Integer.valueOf(pageSize), ParamsMap.RETURNTYPE_JSON);
				} else {
					return client.queryCodes(datadicCode, Integer.valueOf(pageNo), Integer.valueOf(pageSize), ParamsMap.RETURNTYPE_JSON);
				}
			} catch (WebServiceClientException e) {
				throw new ServletException(e);
			}
	}

	/**
	 * Reads DATASOURCE, TABLENAME and VERSION from DATAS.DATA. VERSION is parsed as the long
	 * starting version for the query.
	 */
	private ReturnEntity getQueryDataResult(JSONObject param) throws ServletException {
		String wsdlUrl = param.getString("SERVICEURL");
		String userName = param.getString("USERNAME");
		String password = param.getString("PASSWORD");

		JSONObject data = param.getJSONObject("DATAS");
		JSONObject temp = data.getJSONObject("DATA");
		String datasource = temp.getString("DATASOURCE");
		String tableName = temp.getString("TABLENAME");
		String beginVersion = temp.getString("VERSION");

		QueryDataAxis2WebServiceClient client = new QueryDataAxis2WebServiceClient(wsdlUrl, userName, password);
		try {
			return client.query(datasource, tableName, Long.valueOf(beginVersion), ParamsMap.RETURNTYPE_JSON);
		} catch (WebServiceClientException e) {
			throw new ServletException(e);
		}
	}

	/**
	 * Generic path: DATAS is read as a string. Unless that string is already a JSON array, it is
	 * parsed as an object and its DATA member is unwrapped, passed bare for the query method and
	 * as a one-element array for any other method.
	 */
	private ReturnEntity getResult(JSONObject param) throws ServletException {
		String wsdlUrl = param.getString("SERVICEURL");
		String userName = param.getString("USERNAME");
		String password = param.getString("PASSWORD");
		String methodName = param.getString("METHOD");
		String paramJson = param.getString("DATAS");
		if (paramJson != null && !paramJson.startsWith("[")) {
			JSONObject data = JSONObject.fromObject(paramJson);
			if (methodName != null && methodName.equalsIgnoreCase(CommonAxis2WebServiceClient.METHOD_QUERY)) {
				paramJson = data.getString("DATA");
			} else {
				// For example, a DATA value of {"A":1} becomes "[{\"A\":1}]".
				paramJson = "[" + data.getString("DATA") + "]";
			}
		}
		if (methodName != null) {
			// The lowercasing comes after the case-insensitive comparison, so a METHOD of "INSERT"
			// reaches the client as "insert".
			methodName = methodName.toLowerCase();
		}
		CommonAxis2WebServiceClient client = new CommonAxis2WebServiceClient(wsdlUrl, userName, password);
		try {
			return client.executeWebService(methodName, paramJson);
		} catch (WebServiceClientException e) {
			throw new ServletException(e);
		}
	}
}
