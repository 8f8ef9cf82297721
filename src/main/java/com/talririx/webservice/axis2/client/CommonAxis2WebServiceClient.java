/*
 * Sends insert, update, delete and query operations to a remote JSON-based service as a single
 * string argument and maps the reply onto ReturnEntity or QueryReturnEntity. The public operations
 * serialize ParamsMap contents to JSON and funnel into executeWebService, which appends ByJSON to
 * the operation name, sets the SOAP action on the shared Options and blocks for the reply. Query
 * replies arrive as OMText nodes and are flattened to strings, and query then reshapes them with
 * ResultConverter.
 */
package com.talririx.webservice.axis2.client;

import com.talririx.webservice.client.ParamsMap;
import com.talririx.webservice.client.QueryReturnEntity;
import com.talririx.webservice.client.ResultConverter;
import com.talririx.webservice.client.ReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.axiom.om.OMText;
import org.apache.axis2.AxisFault;

/**
 * 基于axis2的调用webservice的通用客户端
 * 
 */
public class CommonAxis2WebServiceClient extends Axis2WebServiceClient {

	public static final String METHOD_INSERT = "insert";
	public static final String METHOD_UPDATE = "update";
	public static final String METHOD_DELETE = "delete";
	public static final String METHOD_QUERY = "query";

	public CommonAxis2WebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}

	public ReturnEntity executeWebService(String methodName, String jsonParam) throws WebServiceClientException {
		if (!checkValid()) {
			return new ReturnEntity("DAS00005", new Object[] { "请检查通用客户端是否设置了服务地址、服务名称等。" }, 0);
		}
		// The reply class is chosen from the bare name, before the suffix is added; only query
		// expects QueryReturnEntity.
		Class returnType = (METHOD_QUERY.equals(methodName)) ? QueryReturnEntity.class : ReturnEntity.class;
		methodName += "ByJSON";
		QName method = new QName("http://release.service.das.talririx.com", methodName);

		Object[] paras = new Object[] { jsonParam };
		Class[] returnTypes = new Class[] { returnType };

		// The action is written to the Options shared by the whole instance, so every call
		// overwrites the previous one.
		options.setAction(methodName);
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			ReturnEntity returnEntity = (ReturnEntity) response[0];
			// The suffixed name is tested here, e.g. queryByJSON starts with query and takes this
			// branch.
			if (methodName.startsWith(METHOD_QUERY)) {
				// 将返回的OMText数据转换为字符串
				Object[] obj = ((QueryReturnEntity) returnEntity).getDatas();
				if (obj != null) {
					String[] result = new String[obj.length];
					for (int i = 0; i < obj.length; i++) {
						result[i] = ((OMText) obj[i]).getText();
					}

					((QueryReturnEntity) returnEntity).setDatas(result);
				}
			}

			return returnEntity;
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}
	}

	/**
	 * 数据入库操作
	 * 
	 * @param data
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity insert(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_INSERT, data.getParamMaps());
	}

	/**
	 * 数据修改操作
	 * 
	 * @param data
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity update(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_UPDATE, data.getParamMaps());
	}

	/**
	 * 数据删除操作
	 * 
	 * @param data
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity delete(ParamsMap data) throws WebServiceClientException {
		return executeWebService(METHOD_DELETE, data.getParamMaps());
	}

	/**
	 * 查询操作
	 * 
	 * @param data
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity query(ParamsMap data) throws WebServiceClientException {
		// Only the first map is sent, as a single JSON object; with no maps an empty
		// QueryReturnEntity is returned without calling the service.
		if (data.getParamMaps().size() > 0) {
			ReturnEntity returnEntity = executeWebService(METHOD_QUERY, JSONObject.fromObject(data.getParamMaps().get(0)).toString());
			// The String[] cast depends on executeWebService having already replaced the OMText
			// entries with strings.
			String[] result = ResultConverter.parse((String[]) ((QueryReturnEntity) returnEntity).getDatas(), data.getResultType());
			((QueryReturnEntity) returnEntity).setDatas(result);
			return returnEntity;
		} else {
			return new QueryReturnEntity();
		}
	}

	/**
	 * Serializes the whole list as one JSON array, e.g. two maps become [{...},{...}].
	 */
	private ReturnEntity executeWebService(String methodName, List<Map<String, Object>> dataList) throws WebServiceClientException {
		return executeWebService(methodName, JSONArray.fromObject(dataList).toString());
	}

}
