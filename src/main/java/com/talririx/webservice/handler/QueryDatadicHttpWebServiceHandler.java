/*
 * Exposes the code and dictionary query service through plain HTTP parameters. Each request builds
 * a QueryDatadicAxis2WebServiceClient for the platform's own ServiceCode WSDL with the credentials
 * returned by ServiceObserver. It then pages either through the dictionaries or through one
 * dictionary's codes, depending on datadicCode. The result is fetched as JSON, converted to
 * returnType by ResultConverter and written as UTF-8, and GET delegates to POST.
 */
package com.talririx.webservice.handler;

import com.talririx.commons.util.StringUtil;
import com.talririx.das.DasConstants;
import com.talririx.das.util.ServiceObserver;
import com.talririx.webservice.axis2.client.QueryDatadicAxis2WebServiceClient;
import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.QueryReturnEntity;
import com.talririx.webservice.client.ResultConverter;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QueryDatadicHttpWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public QueryDatadicHttpWebServiceHandler() {
		super();
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		QueryDatadicAxis2WebServiceClient client = new QueryDatadicAxis2WebServiceClient(DasConstants.SYSTEM_URL + "/services/ServiceCode?wsdl", 
				 ServiceObserver.getUserCode(), 
				 ServiceObserver.getPassword());
		String datadicCode = request.getParameter("datadicCode");
		String pageNo = request.getParameter("pageNo");
		String pageSize = request.getParameter("pageSize");
		String returnType = request.getParameter("returnType");

		QueryReturnEntity result;
		try {
			// An empty datadicCode, as judged by StringUtil.isEmpty, lists the dictionaries
			// themselves; any other value lists the codes of that dictionary.
			if(StringUtil.isEmpty(datadicCode)){
				// Integer.parseInt throws NumberFormatException for a missing or non-numeric
				// pageNo or pageSize, and the surrounding catch turns it into a ServletException.
				result = (QueryReturnEntity)client.queryDatadics(Integer.parseInt(pageNo), Integer.parseInt(pageSize), ParamsMap.RETURNTYPE_JSON);
			}else{
				result = (QueryReturnEntity)client.queryCodes(datadicCode, Integer.parseInt(pageNo), Integer.parseInt(pageSize), ParamsMap.RETURNTYPE_JSON);
			}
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
