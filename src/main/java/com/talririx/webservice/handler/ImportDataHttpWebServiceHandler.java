/*
 * Imports platform data by passing dbName, the add-or-update dataset XML, the delete dataset XML
 * and methodName from the request to the ServiceImportData web service. A freshly built
 * ImportDataAxis2WebServiceClient carries the call. The result is always written as JSON, whatever
 * the caller would prefer. Client failures become ServletException before anything is written, and
 * GET is served the same way as POST.
 */
package com.talririx.webservice.handler;

import com.talririx.das.DasConstants;
import com.talririx.das.util.ServiceObserver;
import com.talririx.webservice.axis2.client.ImportDataAxis2WebServiceClient;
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
 * 以dataset XML导入平台数据的http服务，结果为JSON
 */
public class ImportDataHttpWebServiceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ImportDataAxis2WebServiceClient client = new ImportDataAxis2WebServiceClient(DasConstants.SYSTEM_URL + "/services/ServiceImportData?wsdl", 
				 ServiceObserver.getUserCode(), 
				 ServiceObserver.getPassword());
		String dbName = request.getParameter("dbName");
		String addUpdateXml = request.getParameter("addUpdateXml");
		String deleteXml = request.getParameter("deleteXml");
		String methodName = request.getParameter("methodName");

		ReturnEntity result;
		try {
			result = client.executeWebService(dbName, addUpdateXml, deleteXml, methodName);
		} catch (Exception e) {
			throw new ServletException(e);
		}
		// This must come before getWriter, or the UTF-8 setting would not apply to the writer.
		response.setCharacterEncoding("UTF-8");
		Writer out = response.getWriter();
		// The format is fixed to JSON; the tests expect count-only results such as
		// {"args":[],"count":2,"messageCode":"DAS00000"}.
		out.write(ResultConverter.parse(result, ParamsMap.RETURNTYPE_JSON));
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
}
