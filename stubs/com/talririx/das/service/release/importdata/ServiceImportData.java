/*
 * Stand-in for the data access platform server (stubs/, see README): the dataset import service.
 */
package com.talririx.das.service.release.importdata;

import com.talririx.das.service.release.PlatformStore;
import com.talririx.das.service.release.Reply;

import java.util.Iterator;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;

/**
 * 以&lt;dataset&gt;&lt;TABLE COL="v"/&gt;&lt;/dataset&gt;导入数据：addUpdateXml的记录按方法新增或修改，deleteXml的记录删除。
 * 只有一个库，dbName不作区分。
 */
public class ServiceImportData {

	public Reply insert(String dbName, String addUpdateXml, String deleteXml) throws XMLStreamException {
		return importData(PlatformStore.INSERT, addUpdateXml, deleteXml);
	}

	public Reply update(String dbName, String addUpdateXml, String deleteXml) throws XMLStreamException {
		return importData(PlatformStore.UPDATE, addUpdateXml, deleteXml);
	}

	/**
	 * addUpdateXml中的记录仍作修改
	 */
	public Reply delete(String dbName, String addUpdateXml, String deleteXml) throws XMLStreamException {
		return importData(PlatformStore.UPDATE, addUpdateXml, deleteXml);
	}

	private Reply importData(String method, String addUpdateXml, String deleteXml) throws XMLStreamException {
		int count = change(method, addUpdateXml);
		return new Reply(count + change(PlatformStore.DELETE, deleteXml));
	}

	private int change(String method, String xml) throws XMLStreamException {
		int count = 0;
		for (Iterator<OMElement> rows = PlatformStore.children(xml); rows.hasNext();) {
			OMElement row = rows.next();
			count += PlatformStore.change(method, row.getLocalName(), PlatformStore.columns(row));
		}
		return count;
	}

}
