// Stands in for the app server (OC4J): the handler of the HTTP request a thread serves.
package com.evermind.server.http;

import javax.servlet.http.HttpServletRequest;

public class HttpRequestHandler
{
	public HttpServletRequest request;

	public HttpRequestHandler(HttpServletRequest request)
	{
		this.request = request;
	}
}
