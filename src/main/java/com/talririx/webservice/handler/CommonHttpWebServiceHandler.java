/*
 * Forwards a generic platform call to the ServiceCommon web service and writes the converted
 * result as the response body. Each request builds a new CommonAxis2WebServiceClient from
 * SYSTEM_URL and the configured account. It passes methodName and paramJson through unchanged and
 * renders the result in the format named by resultType. GET is handled exactly like POST.
 */
package com.talririx.webservice.handler;

import com.talririx.das.DasConstants;
import com.talririx.das.util.ServiceObserver;
import com.talririx.webservice.axis2.client.CommonAxis2WebServiceClient;
import com.talririx.webservice.client.ResultConverter;
import com.talririx.webservice.client.ReturnEntity;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 以JSON增删改查平台数据的http服务
 */
public class CommonHttpWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		CommonAxis2WebServiceClient client = new CommonAxis2WebServiceClient(DasConstants.SYSTEM_URL + "/services/ServiceCommon?wsdl", 
				 ServiceObserver.getUserCode(), 
				 ServiceObserver.getPassword());
		String paramJson = request.getParameter("paramJson");
		String methodName = request.getParameter("methodName");
		String resultType = request.getParameter("resultType");

		ReturnEntity result;
		try {
			result = client.executeWebService(methodName, paramJson);
		} catch (Exception e) {
			// Any client failure becomes a ServletException before the response is touched, so
			// nothing is written here.
			throw new ServletException(e);
		}
		// This must run before getWriter, because the writer's encoding is fixed when the writer
		// is obtained.
		response.setCharacterEncoding("UTF-8");
		Writer out = response.getWriter();
		out.write(ResultConverter.parse(result, resultType));
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
}
