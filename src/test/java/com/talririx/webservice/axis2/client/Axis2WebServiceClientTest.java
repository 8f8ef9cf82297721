/*
 * Drives each Axis2 client (common, import, incremental query, code tables and app-user map)
 * against the services started by PlatformStandIn.start() at the SERVICES root. All tests share
 * one in-memory data store, so each test uses its own tables (STAFF, ORG, DEPT, ...) to keep
 * counts independent of test order, and reads back through the common client what the other
 * clients wrote. params turns compact "COLUMN=value" text into request maps, and assertFails
 * expects a WebServiceClientException; the HTTP handler tests reuse both.
 */
package com.talririx.webservice.axis2.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talririx.das.DasConstants;
import com.talririx.das.service.release.PlatformStandIn;
import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.QueryDataReturn;
import com.talririx.webservice.client.QueryReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Axis2 clients against the platform stand-in of stubs/.
 */
public class Axis2WebServiceClientTest {
	/**
	 * This is the root for every service address; each client appends a service name and usually
	 * ?wsdl.
	 */
	public static final String SERVICES = DasConstants.SYSTEM_URL + "/services/";

	private final CommonAxis2WebServiceClient common = new CommonAxis2WebServiceClient(SERVICES + "ServiceCommon?wsdl", "admin", "admin");

	@BeforeClass
	public static void startPlatform() throws Exception {
		// Both test classes call this; start() returns at once when already running, so they share
		// the same services and data.
		PlatformStandIn.start();
	}

	/**
	 * Each record text is split on ',' into columns and each column on '='. For example,
	 * "TABLENAME=STAFF,ID=1" becomes one map {TABLENAME=STAFF, ID=1}. Values must not contain ','
	 * or '=', and a column without '=' throws ArrayIndexOutOfBoundsException. With no records,
	 * only the result type is set.
	 */
	public static ParamsMap params(String resultType, String... records) {
		ParamsMap params = new ParamsMap();
		params.setResultType(resultType);
		for (String record : records) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (String column : record.split(",")) {
				map.put(column.split("=")[0], column.split("=")[1]);
			}
			params.addParam(map);
		}
		return params;
	}

	private Object[] query(String resultType, String filters) throws WebServiceClientException {
		// The cast is needed because query is typed to return a ReturnEntity. The records come
		// back as null, not as an empty array, when nothing matches.
		return ((QueryReturnEntity) common.query(params(resultType, filters))).getDatas();
	}

	@Test
	public void commonInsertUpdateDeleteAndQuery() throws Exception {
		// Inserting two rows counts 2 and updating ID 1 counts 1. Deleting ID 2 counts 1, and
		// deleting it again counts 0 because the row is already gone.
		assertEquals(2, common.insert(params(null, "TABLENAME=STAFF,ID=1,NAME=张三", "TABLENAME=STAFF,ID=2,NAME=李四")).getCount());
		assertEquals(1, common.update(params(null, "TABLENAME=STAFF,ID=1,NAME=王五")).getCount());
		assertEquals(1, common.delete(params(null, "TABLENAME=STAFF,ID=2")).getCount());
		assertEquals(0, common.delete(params(null, "TABLENAME=STAFF,ID=2")).getCount());

		// Only ID 1 remains, carrying the name from the update; in JSON each record is one JSON
		// text.
		assertArrayEquals(new Object[] { "{\"ID\":\"1\",\"NAME\":\"王五\"}" }, query("JSON", "TABLENAME=STAFF"));
		// In XML each column becomes a child element of <data>; the check uses contains because
		// the record text holds more around that element.
		String xml = (String) query(ParamsMap.RETURNTYPE_XML, "TABLENAME=STAFF,NAME=王五")[0];
		assertTrue(xml, xml.contains("<data><ID>1</ID><NAME>王五</NAME></data>"));
		// The old name no longer matches anything, and an empty match gives null datas.
		assertNull(query("JSON", "TABLENAME=STAFF,NAME=李四"));

		// Nothing listens on port 1, yet the test expects this query to return an entity with null
		// datas rather than throw, unlike the insert in the failure test.
		CommonAxis2WebServiceClient nowhere = new CommonAxis2WebServiceClient("http://localhost:1/services/ServiceCommon", "a", "a");
		assertNull(((QueryReturnEntity) nowhere.query(new ParamsMap())).getDatas());
	}

	@Test
	public void importInsertUpdateDelete() throws Exception {
		ImportDataAxis2WebServiceClient client = new ImportDataAxis2WebServiceClient(SERVICES + "ServiceImportData?wsdl", "admin", "admin");
		// Each element of <dataset> is one record, with its tag as the table (queried below as
		// ORG) and its attributes as the columns, so two elements count 2.
		assertEquals(2, client.insert("db", "<dataset><ORG ID=\"1\" NAME=\"总部\"/><ORG ID=\"2\" NAME=\"分部\"/></dataset>").getCount());
		assertEquals(1, client.update("db", "<dataset><ORG ID=\"2\" NAME=\"二部\"/></dataset>").getCount());
		assertEquals(1, client.delete("db", "<dataset><ORG ID=\"1\"/></dataset>").getCount());
		// After the update and the delete only ID 2 is left, with its new name, and the common
		// client reads it from the same store.
		assertArrayEquals(new Object[] { "{\"ID\":\"2\",\"NAME\":\"二部\"}" }, query("JSON", "TABLENAME=ORG"));
	}

	@Test
	public void queryDataSinceVersion() throws Exception {
		QueryDataAxis2WebServiceClient client = new QueryDataAxis2WebServiceClient(SERVICES + "ServiceQueryData?wsdl", "admin", "admin");
		common.insert(params(null, "TABLENAME=DEPT,ID=1,NAME=a", "TABLENAME=DEPT,ID=2,NAME=b", "TABLENAME=DEPT,ID=3,NAME=c"));
		// Version 0 asks for everything: returnAll is set and all three DEPT rows come back.
		QueryDataReturn all = (QueryDataReturn) client.query("db", "DEPT", 0, "JSON");
		assertTrue(all.isReturnAll());
		assertEquals(3, all.getAddOrUpdateRecords().length);

		common.update(params(null, "TABLENAME=DEPT,ID=1,NAME=x"));
		common.delete(params(null, "TABLENAME=DEPT,ID=2"));
		common.insert(params(null, "TABLENAME=DEPT,ID=4,NAME=d"));
		// Asking from the version returned above yields only later changes. The updated ID 1 and
		// the new ID 4 come back as add-or-update records, and the deleted ID 2 comes back with
		// its last values as a delete record.
		QueryDataReturn since = (QueryDataReturn) client.query("db", "DEPT", all.getNextVersion(), "JSON");
		assertArrayEquals(new String[] { "{\"ID\":\"1\",\"NAME\":\"x\"}", "{\"ID\":\"4\",\"NAME\":\"d\"}" }, since.getAddOrUpdateRecords());
		assertArrayEquals(new String[] { "{\"ID\":\"2\",\"NAME\":\"b\"}" }, since.getDeleteRecords());
		// Each of the three changes advances the version by one, so nextVersion grows by exactly
		// 3.
		assertEquals(all.getNextVersion() + 3, since.getNextVersion());
		assertTrue(since.isSuccess() && !since.isReturnAll());
	}

	@Test
	public void datadicsAndCodesByPage() throws Exception {
		QueryDatadicAxis2WebServiceClient client = new QueryDatadicAxis2WebServiceClient(SERVICES + "ServiceCode?wsdl", "admin", "admin");
		common.insert(params(null, "TABLENAME=DATADIC,ID=NATION,NAME=民族", "TABLENAME=CODE,ID=01,DATADICCODE=NATION,NAME=汉族",
				"TABLENAME=CODE,ID=02,DATADICCODE=NATION,NAME=蒙古族", "TABLENAME=CODE,ID=03,DATADICCODE=NATION,NAME=回族"));
		Object[] datadics = ((QueryReturnEntity) client.queryDatadics(1, 100, "JSON")).getDatas();
		// The check uses contains rather than equality, because the other test class adds DATADIC
		// entries to the same store.
		assertTrue(Arrays.asList(datadics).contains("{\"ID\":\"NATION\",\"NAME\":\"民族\"}"));

		// Page 2 of size 2 holds only the third NATION code, so pages count from 1, and page 1
		// holds codes 01 and 02.
		Object[] page = ((QueryReturnEntity) client.queryCodes("NATION", 2, 2, "JSON")).getDatas();
		assertArrayEquals(new Object[] { "{\"ID\":\"03\",\"DATADICCODE\":\"NATION\",\"NAME\":\"回族\"}" }, page);
		// Page 3 starts past the last code and gives null datas.
		assertNull(((QueryReturnEntity) client.queryCodes("NATION", 3, 2, "JSON")).getDatas());
	}

	@Test
	public void appUserMapIsReplaced() throws Exception {
		SyncAppUserMapAxis2WebServiceClient client = new SyncAppUserMapAxis2WebServiceClient(SERVICES + "ServiceSyncAppUserMap?wsdl", "admin", "admin");
		// Two DATA elements count 2. The next sync of one element counts 1, and the query then
		// shows only that element, so a sync replaces the whole mapping.
		assertEquals(2, client.synchroniseMapData("<DATAS><DATA><APPCODE>oa</APPCODE></DATA><DATA><APPCODE>hr</APPCODE></DATA></DATAS>").getCount());
		assertEquals(1, client.synchroniseMapData("<DATAS><DATA><APPCODE>crm</APPCODE><USERCODE>u1</USERCODE></DATA></DATAS>").getCount());
		assertArrayEquals(new Object[] { "{\"APPCODE\":\"crm\",\"USERCODE\":\"u1\"}" }, query("JSON", "TABLENAME=APPUSERMAP"));
	}

	@Test
	public void failuresArriveAsWebServiceClientException() throws Exception {
		ImportDataAxis2WebServiceClient nowhere = new ImportDataAxis2WebServiceClient("http://localhost:1/services/ServiceImportData", "a", "a");
		// Three kinds of failure must all arrive as WebServiceClientException: a body that is not
		// JSON, an unknown table, and a service that cannot be reached.
		assertFails(() -> common.executeWebService("insert", "not json"));
		assertFails(() -> query("JSON", "TABLENAME=NO_SUCH_TABLE"));
		assertFails(() -> nowhere.insert("db", "<dataset/>"));
	}

	/**
	 * This interface lets the lambdas throw the checked WebServiceClientException, which Supplier
	 * does not allow.
	 */
	public interface Call {
		Object run() throws WebServiceClientException;
	}

	public static void assertFails(Call call) {
		try {
			call.run();
			// This line runs only when run returns normally; the AssertionError from fail is not
			// caught below, so it fails the test.
			fail("no WebServiceClientException");
		} catch (WebServiceClientException expected) {
		}
	}

}
