/*
 * Passes the mapDataXml request parameter unchanged to synchroniseMapData of the
 * ServiceSyncAppUserMap web service and writes the result as JSON. A new client is built per
 * request from SYSTEM_URL and the configured account. Failures surface as ServletException with
 * nothing written, and GET behaves like POST.
 */
package com.talririx.webservice.handler;

import com.talririx.das.DasConstants;
import com.talririx.das.util.ServiceObserver;
import com.talririx.webservice.axis2.client.SyncAppUserMapAxis2WebServiceClient;
import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.ResultConverter;
import com.talririx.webservice.client.ReturnEntity;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 同步应用用户映射数据的http服务，结果为JSON
 */
public class SyncAppUserMapHttpWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		SyncAppUserMapAxis2WebServiceClient client = new SyncAppUserMapAxis2WebServiceClient(DasConstants.SYSTEM_URL + "/services/ServiceSyncAppUserMap?wsdl", 
				 ServiceObserver.getUserCode(), 
				 ServiceObserver.getPassword());
		String mapDataXml = request.getParameter("mapDataXml");

		ReturnEntity result;
		try {
			result = client.synchroniseMapData(mapDataXml);
		} catch (Exception e) {
			throw new ServletException(e);
		}
		// This is set before getWriter so that the Chinese text in results is written as UTF-8.
		response.setCharacterEncoding("UTF-8");
		Writer out = response.getWriter();
		out.write(ResultConverter.parse(result, ParamsMap.RETURNTYPE_JSON));
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
}
