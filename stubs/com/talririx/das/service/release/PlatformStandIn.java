/*
 * Stand-in for the data access platform server (stubs/, see README): starts its SOAP services with
 * Axis2 on the port of das.systemUrl in das.properties.
 */
package com.talririx.das.service.release;

import com.talririx.das.DasConstants;
import com.talririx.das.service.release.appusermap.ServiceSyncAppUserMap;
import com.talririx.das.service.release.code.ServiceCode;
import com.talririx.das.service.release.importdata.ServiceImportData;
import com.talririx.das.service.release.querydata.ServiceQueryData;

import java.net.URL;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.transport.http.SimpleHTTPServer;

/**
 * 平台替身的启动类，服务地址为 /services/类名
 */
public class PlatformStandIn {
	private static SimpleHTTPServer server;

	/**
	 * 启动各服务，已启动时不做任何事
	 */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		ConfigurationContext ctx = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
		ctx.setContextRoot("/");
		AxisConfiguration axisConfig = ctx.getAxisConfiguration();
		for (Class<?> service : new Class<?>[] { ServiceCommon.class, ServiceImportData.class, ServiceQueryData.class, ServiceCode.class, ServiceSyncAppUserMap.class })
			axisConfig.addService(AxisService.createService(service.getName(), axisConfig));
		server = new SimpleHTTPServer(ctx, new URL(DasConstants.SYSTEM_URL).getPort());
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("平台替身已启动：" + DasConstants.SYSTEM_URL + "/services/");
	}

}
