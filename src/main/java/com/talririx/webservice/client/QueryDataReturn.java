/*
 * Carries the reply of an incremental data query: records added or updated and records deleted as
 * strings, whether the full set was returned, the version to ask from next, and a success flag.
 */
package com.talririx.webservice.client;

/**
 * 数据查询结果
 */
public class QueryDataReturn extends ReturnEntity {
	private static final long serialVersionUID = 1L;

	private String[] addOrUpdateRecords;
	private String[] deleteRecords;
	private boolean returnAll;
	private int nextVersion;
	/**
	 * success starts as true, while returnAll and nextVersion start at false and 0.
	 */
	private boolean success = true;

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

	public String[] getAddOrUpdateRecords() {
		return addOrUpdateRecords;
	}

	public void setAddOrUpdateRecords(String[] addOrUpdateRecords) {
		this.addOrUpdateRecords = addOrUpdateRecords;
	}

}
