/*
 * Collects parameter maps for a request together with the format the caller wants results in, XML
 * unless set otherwise.
 */
package com.talririx.webservice.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParamsMap implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String RETURNTYPE_JSON = "JSON";

	public static final String RETURNTYPE_XML = "XML";

	private final List<Map<String, Object>> paramMaps = new ArrayList<Map<String, Object>>();

	private String resultType = RETURNTYPE_XML;

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public void addParam(Map<String, Object> paramMap) {
		// Null maps are skipped here.
		if (paramMap != null)
			paramMaps.add(paramMap);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it affect this object.
	 */
	public List<Map<String, Object>> getParamMaps() {
		return paramMaps;
	}

}
