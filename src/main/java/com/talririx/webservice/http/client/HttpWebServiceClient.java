/*
 * Posts URL-encoded form parameters to one fixed address with HTTP Basic authentication and
 * returns the response body as UTF-8 text. Callers encode each value with getEncodeValue, join the
 * name=value pairs themselves and pass the string to execute. Each execute call opens a new
 * connection, and the object keeps no state beyond the address and the account.
 */
package com.talririx.webservice.http.client;

import com.talririx.webservice.client.WebServiceClientException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

/**
 * 基于http的调用服务的客户端，以表单方式提交参数
 * 
 */
public class HttpWebServiceClient {
	private static final String CHARSET = "UTF-8";

	String url;

	String userName;

	String password;

	public HttpWebServiceClient(String url, String userName, String password) {
		this.url = url;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * 按UTF-8对一个表单值编码
	 */
	public String getEncodeValue(String value) throws WebServiceClientException {
		try {
			// UTF-8 is a charset every JVM must support, so the catch exists only for the checked
			// exception. For example, "a b&c" encodes to "a+b%26c".
			return URLEncoder.encode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new WebServiceClientException("参数编码时出错", e);
		}
	}

	/**
	 * 以POST提交已编码的表单参数，带上HTTP基本认证，返回按UTF-8读取的应答内容。I/O出错或应答不是2xx时抛出
	 * WebServiceClientException。
	 */
	public String execute(String params) throws WebServiceClientException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// A null user name or password is joined as the text "null". For example,
			// "admin:admin" is sent as "Basic YWRtaW46YWRtaW4=".
			String auth = userName + ":" + password;
			conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(CHARSET)));
			// The whole body is written and closed first, because asking for the status below
			// completes the request.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params.getBytes(CHARSET));
			}
			int status = conn.getResponseCode();
			// Integer division keeps only the hundreds digit: 204/100 is 2 and passes, while
			// 404/100 is 4 and fails.
			if (status / 100 != 2) {
				// This is raised as an IOException so that the catch below wraps it like any
				// transport error.
				throw new IOException("服务应答 HTTP " + status);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				// read blocks until at least one byte arrives or returns -1 at end of stream, so
				// "> 0" ends the loop only at the end.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			// Decoding waits until all bytes are collected, so a multi-byte character split across
			// two 4096-byte reads stays intact.
			return body.toString(CHARSET);
		} catch (IOException e) {
			throw new WebServiceClientException("调用服务时出错", e);
		}
	}

}
