/*
 * Stand-in for the data access platform server (stubs/, see README): the incremental query service.
 */
package com.talririx.das.service.release.querydata;

import com.talririx.das.service.release.PlatformStore;
import com.talririx.das.service.release.Reply;

/**
 * 查询表中某版本之后新增、修改和删除的记录，记录为JSON文本。只有一个库，datasource不作区分。
 */
public class ServiceQueryData {

	public Reply query(String datasource, String tableName, long beginVersion, String returnType) {
		Reply reply = new Reply();
		reply.setAddOrUpdateRecords(Reply.json(PlatformStore.since(tableName, beginVersion, false)));
		reply.setDeleteRecords(Reply.json(PlatformStore.since(tableName, beginVersion, true)));
		reply.setCount(reply.getAddOrUpdateRecords().length + reply.getDeleteRecords().length);
		reply.setNextVersion((int) PlatformStore.version());
		reply.setReturnAll(beginVersion == 0);
		return reply;
	}

}
