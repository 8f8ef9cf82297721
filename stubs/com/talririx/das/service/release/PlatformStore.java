/*
 * Stand-in for the data access platform server (stubs/, see README): the one in-memory store that
 * all its services share.
 */
package com.talririx.das.service.release;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import net.sf.json.JSONObject;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

/**
 * 内存中的表：记录由表名和ID确定，每次变更都使版本号加一
 */
public class PlatformStore {
	/** 记录所在的表 */
	public static final String TABLENAME = "TABLENAME";
	/** 记录的主键 */
	public static final String ID = "ID";
	/** 数据字典表 */
	public static final String DATADIC = "DATADIC";
	/** 代码表，DATADICCODE列为所属数据字典 */
	public static final String CODE = "CODE";
	public static final String DATADICCODE = "DATADICCODE";
	/** 应用用户映射表 */
	public static final String APPUSERMAP = "APPUSERMAP";

	public static final String INSERT = "insert";
	public static final String UPDATE = "update";
	public static final String DELETE = "delete";

	private static final Map<String, Map<String, Row>> tables = new LinkedHashMap<String, Map<String, Row>>();
	private static final List<Row> deleted = new ArrayList<Row>();
	private static long version;

	static {
		for (String table : new String[] { DATADIC, CODE, APPUSERMAP })
			tables.put(table, new LinkedHashMap<String, Row>());
	}

	private static class Row {
		final String table;
		final Map<String, String> columns;
		final long version = ++PlatformStore.version;

		Row(String table, Map<String, String> columns) {
			this.table = table;
			this.columns = columns;
		}
	}

	/**
	 * 按method（insert、update、delete）变更一条记录，返回变更的记录数
	 */
	public static synchronized int change(String method, String table, Map<String, String> columns) {
		Map<String, Row> rows = tables.get(table);
		if (rows == null)
			tables.put(table, rows = new LinkedHashMap<String, Row>());
		String id = columns.get(ID);
		Row old = rows.get(id);
		if (INSERT.equals(method)) {
			rows.put(id, new Row(table, columns));
			return 1;
		}
		if (old == null)
			return 0;
		if (UPDATE.equals(method)) {
			Map<String, String> merged = new LinkedHashMap<String, String>(old.columns);
			merged.putAll(columns);
			rows.put(id, new Row(table, merged));
		} else {
			rows.remove(id);
			deleted.add(new Row(table, old.columns));
		}
		return 1;
	}

	/**
	 * 以rows整体替换表中的记录
	 */
	public static synchronized int replace(String table, List<Map<String, String>> rows) {
		Map<String, Row> current = existing(table);
		for (Row old : current.values())
			deleted.add(new Row(table, old.columns));
		current.clear();
		for (int i = 0; i < rows.size(); i++)
			current.put(String.valueOf(i), new Row(table, rows.get(i)));
		return rows.size();
	}

	/**
	 * 表中各列等于filters的记录
	 */
	public static synchronized List<Map<String, String>> select(String table, Map<String, String> filters) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Row row : existing(table).values())
			if (row.columns.entrySet().containsAll(filters.entrySet()))
				result.add(row.columns);
		return result;
	}

	/**
	 * 版本号大于beginVersion的新增或修改的记录，deletedRows为true时是删除的记录
	 */
	public static synchronized List<Map<String, String>> since(String table, long beginVersion, boolean deletedRows) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Row row : deletedRows ? deleted : existing(table).values())
			if (row.table.equals(table) && row.version > beginVersion)
				result.add(row.columns);
		return result;
	}

	public static synchronized long version() {
		return version;
	}

	private static Map<String, Row> existing(String table) {
		Map<String, Row> rows = tables.get(table);
		if (rows == null)
			throw new IllegalArgumentException("未知的表：" + table);
		return rows;
	}

	/**
	 * JSON记录的各列，TABLENAME除外
	 */
	public static Map<String, String> columns(JSONObject record) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (Object key : record.keySet())
			if (!TABLENAME.equals(key))
				columns.put((String) key, String.valueOf(record.get(key)));
		return columns;
	}

	/**
	 * XML的各个子元素
	 */
	@SuppressWarnings("unchecked")
	public static Iterator<OMElement> children(String xml) throws XMLStreamException {
		return AXIOMUtil.stringToOM(xml).getChildElements();
	}

	/**
	 * 元素的各属性和各子元素为列
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> columns(OMElement element) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (Iterator<OMAttribute> i = element.getAllAttributes(); i.hasNext();) {
			OMAttribute attribute = i.next();
			columns.put(attribute.getLocalName(), attribute.getAttributeValue());
		}
		for (Iterator<OMElement> i = element.getChildElements(); i.hasNext();) {
			OMElement child = i.next();
			columns.put(child.getLocalName(), child.getText());
		}
		return columns;
	}

}
