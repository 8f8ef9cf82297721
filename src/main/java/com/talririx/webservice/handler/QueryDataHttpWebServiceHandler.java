/*
 * Exposes the data query service through plain HTTP parameters. Each request builds a
 * QueryDataAxis2WebServiceClient for the platform's own ServiceQueryData WSDL, using the
 * credentials returned by ServiceObserver, and runs query with the datasource, tableName and
 * beginVersion parameters. The result is always fetched as JSON and then converted to the
 * requested returnType before it is written as UTF-8.
 */
package com.talririx.webservice.handler;

import com.talririx.das.DasConstants;
import com.talririx.das.util.ServiceObserver;
import com.talririx.webservice.axis2.client.QueryDataAxis2WebServiceClient;
import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.QueryDataReturn;
import com.talririx.webservice.client.ResultConverter;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QueryDataHttpWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public QueryDataHttpWebServiceHandler() {
		super();
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A new client is built on every request, so the ServiceObserver credentials are read at
		// call time.
		QueryDataAxis2WebServiceClient client = new QueryDataAxis2WebServiceClient(DasConstants.SYSTEM_URL + "/services/ServiceQueryData?wsdl", 
																 ServiceObserver.getUserCode(), 
																 ServiceObserver.getPassword());
		String datasource = request.getParameter("datasource");
		String tableName = request.getParameter("tableName");
		String beginVersion = request.getParameter("beginVersion");
		String returnType = request.getParameter("returnType");

		QueryDataReturn result;
		try {
			// Catching Exception also wraps the NumberFormatException from Long.valueOf when
			// beginVersion is absent or non-numeric, and a ClassCastException if the client
			// returns another ReturnEntity subtype.
			result = (QueryDataReturn)client.query(datasource, tableName, Long.valueOf(beginVersion), ParamsMap.RETURNTYPE_JSON);
		} catch (Exception e) {
			throw new ServletException(e);
		}

		response.setCharacterEncoding("UTF-8");
		Writer out = response.getWriter();
		out.write(ResultConverter.parse(result, returnType));
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
}
