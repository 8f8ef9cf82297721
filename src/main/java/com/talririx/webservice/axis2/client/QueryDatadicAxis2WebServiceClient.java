/*
 * Queries a remote data dictionary service: one call pages through dictionaries, the other pages
 * through the codes of one dictionary. Both send their arguments positionally, set the SOAP action
 * on the shared Options, expect a QueryReturnEntity and pass it to parseReturnEntity, which turns
 * the OMText entries of the reply into plain strings before returning it.
 */
package com.talririx.webservice.axis2.client;

import com.talririx.webservice.client.QueryReturnEntity;
import com.talririx.webservice.client.ReturnEntity;
import com.talririx.webservice.client.WebServiceClientException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMText;
import org.apache.axis2.AxisFault;

/**
 * 基于axis2的调用webservice的通用客户端
 * 
 */
public class QueryDatadicAxis2WebServiceClient extends Axis2WebServiceClient {

	
	public QueryDatadicAxis2WebServiceClient(String wsdlUrl, String userName, String password) {
		super(wsdlUrl, userName, password);
	}
	/**
	 * 查询数据字典
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param returnType
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity queryDatadics(int pageNo, int pageSize, String returnType) throws WebServiceClientException {
		

		// pageNo and pageSize are boxed to Integer and sent with the return type in this order.
		Object[] paras = new Object[] { pageNo, pageSize, returnType };
		Class[] returnTypes = new Class[] { QueryReturnEntity.class };

		options.setAction("queryDatadics");
		QName method = new QName("http://code.release.service.das.talririx.com", "queryDatadics");
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			return parseReturnEntity((ReturnEntity) response[0]);
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}
	}

	/**
	 * 查询数据字典下的代码
	 * 
	 * @param datadicCode
	 * @param pageNo
	 * @param pageSize
	 * @param returnType
	 * @return
	 * @throws WebServiceClientException
	 */
	public ReturnEntity queryCodes(String datadicCode, int pageNo, int pageSize, String returnType) throws WebServiceClientException {

		// Same shape as queryDatadics, with the dictionary code placed first.
		Object[] paras = new Object[] { datadicCode, pageNo, pageSize, returnType };
		Class[] returnTypes = new Class[] { QueryReturnEntity.class };

		options.setAction("queryCodes");
		QName method = new QName("http://code.release.service.das.talririx.com", "queryCodes");
		try {
			Object[] response = serviceClient.invokeBlocking(method, paras, returnTypes);

			return parseReturnEntity((ReturnEntity) response[0]);
		} catch (AxisFault e) {
			throw new WebServiceClientException("调用服务时出错",e);
		}

	}

	/**
	 * Mutates and returns the same object: each OMText entry becomes its text, so callers can cast
	 * the datas to String[]; when the datas are null the entity is returned untouched.
	 */
	private ReturnEntity parseReturnEntity(ReturnEntity returnEntity) {
		// 将返回的OMText数据转换为字符串
		Object[] obj = ((QueryReturnEntity) returnEntity).getDatas();
		if (obj != null) {
			String[] result = new String[obj.length];
			for (int i = 0; i < obj.length; i++) {
				result[i] = ((OMText) obj[i]).getText();
			}

			((QueryReturnEntity) returnEntity).setDatas(result);
			return returnEntity;
		} else {
			return returnEntity;
		}
	}
}
