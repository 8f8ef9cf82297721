/*
 * Stand-in for the data access platform server (stubs/, see README): the common JSON service.
 */
package com.talririx.das.service.release;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 以JSON增删改查任意表的记录
 */
public class ServiceCommon {

	public Reply insertByJSON(String json) {
		return change(PlatformStore.INSERT, json);
	}

	public Reply updateByJSON(String json) {
		return change(PlatformStore.UPDATE, json);
	}

	public Reply deleteByJSON(String json) {
		return change(PlatformStore.DELETE, json);
	}

	/**
	 * json为一个对象：TABLENAME为表，其余各项为相等条件
	 */
	public Reply queryByJSON(String json) {
		JSONObject filters = JSONObject.fromObject(json);
		return Reply.rows(PlatformStore.select(filters.getString(PlatformStore.TABLENAME), PlatformStore.columns(filters)));
	}

	private Reply change(String method, String json) {
		int count = 0;
		for (Object record : JSONArray.fromObject(json))
			count += PlatformStore.change(method, ((JSONObject) record).getString(PlatformStore.TABLENAME), PlatformStore.columns((JSONObject) record));
		return new Reply(count);
	}

}
