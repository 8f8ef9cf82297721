/*
 * Tests both parse forms of ResultConverter: one turns an array of JSON row texts into XML inside
 * the same array, and one serializes a whole result entity as JSON or XML.
 */
package com.talririx.webservice.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultConverterTest {

	@Test
	public void rowsStayJsonOrAreRewrittenAsXmlInPlace() {
		String[] rows = { "{\"ID\":\"1\",\"NAME\":\"张三\"}" };
		// For JSON the very same array comes back with its contents unchanged.
		assertSame(rows, ResultConverter.parse(rows, "json"));
		assertArrayEquals(new String[] { "{\"ID\":\"1\",\"NAME\":\"张三\"}" }, rows);

		// XML conversion overwrites each element of the passed array and returns that array, and
		// each row ends with CRLF after its <data> element.
		String[] result = ResultConverter.parse(rows, ParamsMap.RETURNTYPE_XML);
		assertSame(rows, result);
		assertTrue(rows[0], rows[0].endsWith("<data><ID>1</ID><NAME>张三</NAME></data>\r\n"));
		assertNull(ResultConverter.parse((String[]) null, ParamsMap.RETURNTYPE_XML));
	}

	@Test
	public void entityIsWrittenAsJsonUnlessXml() {
		QueryReturnEntity entity = new QueryReturnEntity();
		entity.setMessageCode("DAS00000");
		entity.setCount(1);
		entity.setDatas(new String[] { "a" });
		// Properties appear in alphabetical order, and args that were never set appear as an empty
		// array.
		String json = "{\"args\":[],\"count\":1,\"datas\":[\"a\"],\"messageCode\":\"DAS00000\"}";
		assertEquals(json, ResultConverter.parse(entity, ParamsMap.RETURNTYPE_JSON));
		// An unrecognised type such as CSV falls back to JSON.
		assertEquals(json, ResultConverter.parse(entity, "CSV"));
		// The type name "xml" is accepted in lower case.
		assertTrue(ResultConverter.parse(entity, "xml").endsWith("<root><args/><count>1</count><datas><data>a</data></datas><messageCode>DAS00000</messageCode></root>\r\n"));
	}

}
