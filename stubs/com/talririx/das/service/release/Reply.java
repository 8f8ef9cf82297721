/*
 * Stand-in for the data access platform server (stubs/, see README): the reply of its services,
 * whose property names are those of the client's ReturnEntity, QueryReturnEntity and
 * QueryDataReturn.
 */
package com.talririx.das.service.release;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 服务的应答，args总是空
 */
public class Reply {
	/** 调用成功的消息代码 */
	public static final String SUCCESS = "DAS00000";

	private String messageCode = SUCCESS;
	private Object[] args;
	private int count;
	private String[] datas;
	private String[] addOrUpdateRecords;
	private String[] deleteRecords;
	private boolean returnAll;
	private int nextVersion;
	private boolean success = true;

	public Reply() {
	}

	public Reply(int count) {
		this.count = count;
	}

	/**
	 * 记录为JSON文本的查询应答
	 */
	public static Reply rows(List<Map<String, String>> rows) {
		Reply reply = new Reply(rows.size());
		reply.datas = json(rows);
		return reply;
	}

	public static String[] json(List<Map<String, String>> rows) {
		String[] result = new String[rows.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = JSONObject.fromObject(rows.get(i)).toString();
		return result;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String[] getDatas() {
		return datas;
	}

	public void setDatas(String[] datas) {
		this.datas = datas;
	}

	public String[] getAddOrUpdateRecords() {
		return addOrUpdateRecords;
	}

	public void setAddOrUpdateRecords(String[] addOrUpdateRecords) {
		this.addOrUpdateRecords = addOrUpdateRecords;
	}

	public String[] getDeleteRecords() {
		return deleteRecords;
	}

	public void setDeleteRecords(String[] deleteRecords) {
		this.deleteRecords = deleteRecords;
	}

	public boolean isReturnAll() {
		return returnAll;
	}

	public void setReturnAll(boolean returnAll) {
		this.returnAll = returnAll;
	}

	public int getNextVersion() {
		return nextVersion;
	}

	public void setNextVersion(int nextVersion) {
		this.nextVersion = nextVersion;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
