/*
 * Stand-in for the data access platform server (stubs/, see README): the data dictionary service.
 */
package com.talririx.das.service.release.code;

import com.talririx.das.service.release.PlatformStore;
import com.talririx.das.service.release.Reply;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 分页查询数据字典（DATADIC表）和一个字典的代码（CODE表），页号从1开始，记录为JSON文本
 */
public class ServiceCode {

	public Reply queryDatadics(int pageNo, int pageSize, String returnType) {
		return page(PlatformStore.select(PlatformStore.DATADIC, Collections.<String, String> emptyMap()), pageNo, pageSize);
	}

	public Reply queryCodes(String datadicCode, int pageNo, int pageSize, String returnType) {
		return page(PlatformStore.select(PlatformStore.CODE, Collections.singletonMap(PlatformStore.DATADICCODE, datadicCode)), pageNo, pageSize);
	}

	private Reply page(List<Map<String, String>> rows, int pageNo, int pageSize) {
		int from = Math.min((pageNo - 1) * pageSize, rows.size());
		return Reply.rows(rows.subList(from, Math.min(from + pageSize, rows.size())));
	}

}
