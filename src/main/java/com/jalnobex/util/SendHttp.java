/*
 * Sends HTTP requests through a static HttpClient taken from ConnectionManager and returns the
 * response body as a string. sendGet appends form-encoded parameters to the URL; on any caught
 * error it logs the error and returns null. sendPost sends a body-less POST with an XML content
 * type and UTF-8 charset parameters. It falls back to a new DefaultHttpClient when the shared
 * client is null.
 */
package com.jalnobex.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SendHttp {

	/**
	 * Shared by all calls and threads; sendPost may replace it.
	 */
	private static HttpClient httpClient = ConnectionManager.getHttpClient();
	private static Log logger = LogFactory.getLog(SendHttp.class);

	/**
	 * @param url
	 * @param params NameValuePair
	 * @return Get
	 */
	public static String sendGet(String url,  List<NameValuePair> params) {
		String body = null;
		HttpGet get = null;
		HttpResponse response = null;
		try {
			get = new HttpGet(url);
			if (null != params) {
				// Parameters are form-encoded and appended after '?'. For example, lon=114.0 and
				// lat=22.6 become url?lon=114.0&lat=22.6.
				String str = EntityUtils.toString(new UrlEncodedFormEntity(params));
				get.setURI(new URI(get.getURI().toString() + "?" + str));
			}
			response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			body = EntityUtils.toString(entity);
			if (entity != null) {
				// The body has already been read, so this only makes sure the stream is fully
				// consumed and the connection can be reused.
				EntityUtils.consumeQuietly(response.getEntity());
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
			logger.error("sendGet ParseException" + e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logger.error("sendGet UnsupportedEncodingException" + e);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("sendGet IOException" + e);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			logger.error("sendGet URISyntaxException" + e);
		} finally {
			// Runs on success and on failure alike, handing the connection back before the method
			// returns.
			if (get != null) {
				get.releaseConnection();
				get.abort();
			}
			if (response != null) {
				EntityUtils.consumeQuietly(response.getEntity());
			}
		}
		// Null when any of the caught exceptions occurred.
		return body;
	}
	
	/**
	 * @param url
	 * @return Post
	 */
	public static String sendPost(String url) {
		String body = null;
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		try {
			// These parameters are set on the shared client itself, so they stay in effect for
			// later requests through it, including sendGet.
			httpClient.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
			httpClient.getParams().setParameter(HTTP.CONTENT_ENCODING, "utf-8");
			HttpPost post = new HttpPost(url);
			post.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
			post.getParams().setParameter(HTTP.CONTENT_ENCODING, "utf-8");
			// No entity is attached, so the request carries only headers and whatever query the
			// URL holds.
			post.setHeader("Content-Type", "text/xml;charset=utf-8");
			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();
			body = EntityUtils.toString(entity);
			if (entity != null) {
				EntityUtils.consumeQuietly(response.getEntity());
			}
	
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return body;
	}
	 
	/**
	 * Manual check that posts to a sample address lookup URL and prints the reply.
	 */
	public static void main(String[] args) {
		String url = "http://address.example:8080/Address/getAddress?lon=114.00254&lat=22.67";
		System.out.println("--"+ SendHttp.sendPost(url));
	}
	
}
