/*
 * Stand-in for the data access platform server (stubs/, see README): the app-user map service.
 */
package com.talririx.das.service.release.appusermap;

import com.talririx.das.service.release.PlatformStore;
import com.talririx.das.service.release.Reply;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;

/**
 * 以&lt;DATAS&gt;&lt;DATA&gt;各字段&lt;/DATA&gt;&lt;/DATAS&gt;替换应用用户映射表（APPUSERMAP）
 */
public class ServiceSyncAppUserMap {

	public Reply synchroniseMapData(String xml) throws XMLStreamException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Iterator<OMElement> datas = PlatformStore.children(xml); datas.hasNext();)
			rows.add(PlatformStore.columns(datas.next()));
		return new Reply(PlatformStore.replace(PlatformStore.APPUSERMAP, rows));
	}

}
