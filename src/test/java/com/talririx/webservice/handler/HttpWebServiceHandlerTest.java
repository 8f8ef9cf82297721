/*
 * Starts the web application from src/main/webapp in an embedded Jetty on a free port and calls
 * its servlet paths (common, importData, queryData, queryDatadic, syncAppUserMap, platform) over
 * real HTTP with the http clients. The calls reach the services started by
 * PlatformStandIn.start(). Replies are the JSON or XML text the servlets write, so count-only
 * replies are compared exactly and records with contains. The tables (POST, ROLE, AREA, EDU,
 * BANKTYPE) differ from those in the Axis2 tests because both classes share one store in one JVM.
 */
package com.talririx.webservice.handler;

import static com.talririx.webservice.axis2.client.Axis2WebServiceClientTest.SERVICES;
import static com.talririx.webservice.axis2.client.Axis2WebServiceClientTest.assertFails;
import static com.talririx.webservice.axis2.client.Axis2WebServiceClientTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talririx.das.service.release.PlatformStandIn;
import com.talririx.webservice.client.WebServiceClientException;
import com.talririx.webservice.http.client.CommonHttpWebServiceClient;
import com.talririx.webservice.http.client.HttpWebServiceClient;
import com.talririx.webservice.http.client.ImportDataHttpWebServiceClient;
import com.talririx.webservice.http.client.QueryDataHttpWebServiceClient;
import com.talririx.webservice.http.client.QueryDatadicHttpWebServiceClient;
import com.talririx.webservice.http.client.SyncAppUserMapHttpWebServiceClient;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The http clients and the servlets of web.xml, hosted by Jetty, against the platform stand-in.
 */
public class HttpWebServiceHandlerTest {
	/**
	 * This is the count-only reply the servlets write: messageCode, an empty args array and the
	 * count put in by String.format, with no datas key.
	 */
	private static final String OK = "{\"args\":[],\"count\":%d,\"messageCode\":\"DAS00000\"}";

	private static Server server;
	/**
	 * startWebApp sets this to the root URL with a trailing slash, so paths are appended directly.
	 */
	private static String web;

	private final CommonHttpWebServiceClient common = new CommonHttpWebServiceClient(web + "common", "admin", "admin");

	@BeforeClass
	public static void startWebApp() throws Exception {
		PlatformStandIn.start();
		// Port 0 lets the operating system pick a free port; the real port is read back after
		// start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first class loading makes the servlets run on this classpath's classes and
		// das.properties.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		// The port is valid only after start, because before that the connector is not bound.
		web = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stopWebApp() throws Exception {
		server.stop();
	}

	@Test
	public void commonClient() throws Exception {
		// A JSON result type gives the exact count-only text: 2 for the two inserts, then 1 for
		// the delete.
		assertEquals(String.format(OK, 2), common.insert(params("JSON", "TABLENAME=POST,ID=1,NAME=经理", "TABLENAME=POST,ID=2,NAME=主管")));
		assertEquals(String.format(OK, 1), common.delete(params("JSON", "TABLENAME=POST,ID=2")));
		// In XML the records are nested under <datas>, each as a <data> element.
		assertTrue(common.query(params("XML", "TABLENAME=POST")).contains("<datas><data><ID>1</ID><NAME>经理</NAME></data></datas>"));
		// A servlet failure reaches the http client as a WebServiceClientException, because
		// execute wraps I/O errors and non-2xx statuses.
		assertFails(() -> common.query(params("JSON", "TABLENAME=NO_SUCH_TABLE")));
	}

	@Test
	public void importDataClient() throws Exception {
		ImportDataHttpWebServiceClient client = new ImportDataHttpWebServiceClient(web + "importData", "admin", "admin");
		// ROLE elements carry their columns as attributes. This path answers in JSON, so each step
		// returns the count-only text.
		assertEquals(String.format(OK, 2), client.insert("db", "<dataset><ROLE ID=\"1\" NAME=\"管理员\"/><ROLE ID=\"2\" NAME=\"访客\"/></dataset>"));
		assertEquals(String.format(OK, 1), client.update("db", "<dataset><ROLE ID=\"2\" NAME=\"用户\"/></dataset>"));
		assertEquals(String.format(OK, 1), client.delete("db", "<dataset><ROLE ID=\"1\"/></dataset>"));
		// After the update and the delete only ID 2 remains, with its new name.
		assertTrue(common.query(params("JSON", "TABLENAME=ROLE")).contains("\"datas\":[{\"ID\":\"2\",\"NAME\":\"用户\"}]"));
	}

	@Test
	public void queryDataClient() throws Exception {
		common.insert(params("JSON", "TABLENAME=AREA,ID=1,NAME=北京"));
		// Version 0 returns every AREA row and sets returnAll.
		String result = new QueryDataHttpWebServiceClient(web + "queryData", "admin", "admin").query("db", "AREA", 0, "JSON");
		assertTrue(result, result.contains("\"addOrUpdateRecords\":[{\"ID\":\"1\",\"NAME\":\"北京\"}]"));
		assertTrue(result, result.contains("\"returnAll\":true"));
	}

	@Test
	public void queryDatadicClientWithAndWithoutDatadicCode() throws Exception {
		common.insert(params("JSON", "TABLENAME=DATADIC,ID=EDU,NAME=学历", "TABLENAME=CODE,ID=1,DATADICCODE=EDU,NAME=本科"));
		QueryDatadicHttpWebServiceClient client = new QueryDatadicHttpWebServiceClient(web + "queryDatadic", "admin", "admin");
		// With no dictionary code the call lists dictionaries, and contains tolerates entries from
		// other tests.
		assertTrue(client.queryDatadics(1, 100, "JSON").contains("{\"ID\":\"EDU\",\"NAME\":\"学历\"}"));
		// With a dictionary code the call lists that dictionary's codes; in this XML the columns
		// appear alphabetically as DATADICCODE, ID, NAME.
		assertTrue(client.queryCodes("EDU", 1, 10, "XML").contains("<datas><data><DATADICCODE>EDU</DATADICCODE><ID>1</ID><NAME>本科</NAME></data></datas>"));
	}

	@Test
	public void syncAppUserMapClient() throws Exception {
		SyncAppUserMapHttpWebServiceClient client = new SyncAppUserMapHttpWebServiceClient(web + "syncAppUserMap", "admin", "admin");
		// &amp; in the XML is stored as a literal &. The '+' and the space survive form encoding,
		// where '+' unencoded would read back as a space. The one DATA element counts 1.
		assertEquals(String.format(OK, 1), client.synchroniseMapData("<DATAS><DATA><APPCODE>R&amp;D</APPCODE><PHONE>+86 10</PHONE></DATA></DATAS>"));
		assertTrue(common.query(params("JSON", "TABLENAME=APPUSERMAP")).contains("\"datas\":[{\"APPCODE\":\"R&D\",\"PHONE\":\"+86 10\"}]"));
	}

	/**
	 * Builds the paramXml document by plain concatenation, so the values must already be XML-safe.
	 * It appends ?wsdl to serviceUrl and puts the admin account both inside the XML and in Basic
	 * authentication, then encodes the whole document as one form value.
	 */
	private String platform(String serviceUrl, String returnType, String method, String datas) throws WebServiceClientException {
		HttpWebServiceClient client = new HttpWebServiceClient(web + "platform", "admin", "admin");
		String paramXml = "<PARAM><SERVICEURL>" + serviceUrl + "?wsdl</SERVICEURL><USERNAME>admin</USERNAME><PASSWORD>admin</PASSWORD><RETURNTYPE>" + returnType
				+ "</RETURNTYPE><METHOD>" + method + "</METHOD><DATAS>" + datas + "</DATAS></PARAM>";
		return client.execute("paramXml=" + client.getEncodeValue(paramXml));
	}

	@Test
	public void generalPlatformHandlerRoutes() throws Exception {
		// METHOD names the ServiceCommon operation; the test sends both INSERT and Query, so
		// either case is accepted.
		assertEquals(String.format(OK, 1), platform(SERVICES + "ServiceCommon", "JSON", "INSERT", "<DATA><TABLENAME>BANK</TABLENAME><ID>1</ID><NAME>工行</NAME></DATA>"));
		String query = platform(SERVICES + "ServiceCommon", "XML", "Query", "<DATA><TABLENAME>BANK</TABLENAME><ID>1</ID></DATA>");
		assertTrue(query, query.contains("<datas><data><ID>1</ID><NAME>工行</NAME></data></datas>"));

		// Services other than ServiceCommon get an empty METHOD and take their arguments from the
		// DATA children, here a data source, a table and version 0.
		String since = platform(SERVICES + "ServiceQueryData", "JSON", "", "<DATA><DATASOURCE>db</DATASOURCE><TABLENAME>BANK</TABLENAME><VERSION>0</VERSION></DATA>");
		assertTrue(since, since.contains("\"addOrUpdateRecords\":[{\"ID\":\"1\",\"NAME\":\"工行\"}]"));

		common.insert(params("JSON", "TABLENAME=CODE,ID=1,DATADICCODE=BANKTYPE,NAME=国有", "TABLENAME=CODE,ID=2,DATADICCODE=BANKTYPE,NAME=股份"));
		// Page 2 of size 1 is the second BANKTYPE code.
		String codes = platform(SERVICES + "ServiceCode", "JSON", "", "<DATA><PAGE>2</PAGE><PAGESIZE>1</PAGESIZE><DATADICCODE>BANKTYPE</DATADICCODE></DATA>");
		assertTrue(codes, codes.contains("\"datas\":[{\"ID\":\"2\",\"DATADICCODE\":\"BANKTYPE\",\"NAME\":\"股份\"}]"));

		// Two DATA elements are synced as two mappings, giving a count of 2.
		assertEquals(String.format(OK, 2), platform(SERVICES + "ServiceSyncAppUserMap", "JSON", "", "<DATA><APPCODE>oa</APPCODE></DATA><DATA><APPCODE>hr</APPCODE></DATA>"));

		// only addresses of the platform in das.properties are called
		assertFails(() -> platform(SERVICES.replace("localhost", "127.0.0.1") + "ServiceCommon", "JSON", "Query", "<DATA><TABLENAME>BANK</TABLENAME></DATA>"));
	}

}
