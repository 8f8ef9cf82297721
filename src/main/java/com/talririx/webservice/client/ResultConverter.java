/*
 * Reshapes service results into the caller's requested format, JSON or XML, using json-lib; the
 * format name is compared ignoring case.
 */
package com.talririx.webservice.client;

import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

public class ResultConverter {

	/**
	 * JSON returns the array as is; XML rewrites each JSON string as XML inside the same array and
	 * returns it; any other type returns the input unchanged.
	 */
	public static String[] parse(String[] result, String resultType) {
		if (ParamsMap.RETURNTYPE_JSON.equalsIgnoreCase(resultType)) {
			return result;
		} else if (ParamsMap.RETURNTYPE_XML.equalsIgnoreCase(resultType)) {
			XMLSerializer ss = new XMLSerializer();
			ss.setTypeHintsCompatibility(true);
			// Type hints are off so the XML carries no type attributes.
			ss.setTypeHintsEnabled(false);
			ss.setRootName("data");
			JSONObject param = null;
			if(result!=null)
				for (int i = 0; i < result.length; i++) {
					param = JSONObject.fromObject(result[i]);
					result[i] = ss.write(param);
				}
			return result;
		}
		return result;
	}
	
	public static String parse(ReturnEntity returnEntity, String resultType) {
		if (ParamsMap.RETURNTYPE_JSON.equalsIgnoreCase(resultType)) {
			return JSONObject.fromObject(returnEntity).toString();
		} else if (ParamsMap.RETURNTYPE_XML.equalsIgnoreCase(resultType)) {
			XMLSerializer ss = new XMLSerializer();
			ss.setTypeHintsCompatibility(true);
			ss.setTypeHintsEnabled(false);
			ss.setRootName("root");
			ss.setElementName("data");
			
			JSONObject param = JSONObject.fromObject(returnEntity);
			return ss.write(param);		
		}
		// Any other type falls back to JSON.
		return JSONObject.fromObject(returnEntity).toString();
	}
	

}
