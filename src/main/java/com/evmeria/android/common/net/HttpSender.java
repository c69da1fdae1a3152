/*
 * Sends API requests through Apache HttpClient and turns the replies into Response objects,
 * decrypting bodies that are not clear text and reporting timings and failures as analytics
 * events. Each requestToParse variant uses either the tag-keyed clients from HttpManager (kept
 * connections) or a fresh DefaultHttpClient per call. It reads the body, decodes it with
 * decodeApiData, and chooses a Response.parse overload by the body's first character. init must
 * run first, since it stores the context and key that decodeApiData, getPramasSign and the event
 * calls read. uploadFile and sendDataAysnc use the same execute helpers but return only a body
 * string or a ResponseState.
 */
package com.evmeria.android.common.net;

import android.content.Context;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.Base64;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.MultipartFilePart;
import com.evmeria.android.ilisten.MultipartFormEntity;
import com.evmeria.android.ilisten.MultipartTextPart;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSender {
	/**
	 * Tags passed to HttpManager.getHttpClient so POST and GET requests each go to their own
	 * client.
	 */
	private static final String HTTP_GET="tag_http_get";
	private static final String HTTP_POST="tag_http_post";
	private Context context;
	/**
	 * Value of the reply's "code" field that requestToParse maps to ERROR_TOKEN_INVALIDATE instead
	 * of handing the object to Response.parse.
	 */
	protected final int API_CODE_TOKEN_INVALID = -1011;
	/**
	 * IV bytes passed with SKEY to ApiSecUtil.decrypt; getBytes() here uses the platform default
	 * charset.
	 */
	private byte[] API_SEC_IV = "gcsbbisagoodfath".getBytes();
	/**
	 * Key set by init; used both to decrypt replies and to sign parameters, so calls made before
	 * init use the initial value.
	 */
	private String SKEY="";
	
	/**
	 * Must be called before any request, since context is read by every analytics call and SKEY by
	 * decoding and signing.
	 */
	protected void init(String seckey,Context context){
		this.SKEY=seckey;
		HttpManager.getHttpClient(HTTP_GET);
		HttpManager.getHttpClient(HTTP_POST);
		this.context=context;
	}
	
	/**
	 * Returns empty text for null or empty input. Clear text comes back with any leading UTF-8
	 * byte order mark removed. Otherwise the text is Base64-decoded, decrypted and read as UTF-8.
	 * A null decrypt result or an encoding failure yields an empty string rather than an
	 * exception.
	 */
	protected String decodeApiData(String data) {
		if (StringUtils.isEmpty(data))
			data = "";
		else {
			byte[] btArray = null;
			try {
				btArray = data.getBytes("UTF-8");
				if (btArray == null){
					data = "";
				}else{
					// strip a UTF-8 byte order mark
					if(btArray.length >= 3
							&& "EF".equals(Integer.toHexString(btArray[0] & 0xff).toUpperCase()) 
							&& "BB".equals(Integer.toHexString(btArray[1] & 0xff).toUpperCase()) 
							&& "BF".equals(Integer.toHexString(btArray[2] & 0xff).toUpperCase()))
						data = new String(btArray, 3, btArray.length-3);
					
					// Only text that ApiSecUtil does not report as clear text is treated as Base64
					// ciphertext; clear text passes through unchanged.
					if (!ApiSecUtil.isClearText(data)) {
						byte[] btDecode = ApiSecUtil.decrypt(SKEY.getBytes(), API_SEC_IV, Base64.decode(data, Base64.DEFAULT));

						if (btDecode == null) 
							data = "";
						else {
							try {
								data = new String(btDecode, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								data = "";
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				data="";
			}
		}
		
		return data;
	}

	
	/**
	 * Signs the parameters with SKEY; the TreeMap hands SignUtil the keys in ascending order
	 * regardless of insertion order.
	 */
	protected String getPramasSign(TreeMap<String, String> coreParams){
		return SignUtil.getSignature(coreParams,SKEY);
	}
	
	/**
	 * Puts the elapsed time in half-second bands up to 3 s, then one-second bands up to 5 s, and
	 * sends the band label as an event. For example 1234 ms gives 1.234F and the label 1.0~1.5,
	 * while 6000 ms gives 5.0~n.
	 */
	private void reportRequestTime(long timeBegin) {
		long timeDiff = System.currentTimeMillis() - timeBegin;
		float time = timeDiff / 1000F;
		String timeDesc = "";
		
		if (time < 0.5F) {
			timeDesc = "0.0~0.5";
		} else if (time < 1.0F) {
			timeDesc = "0.5~1.0";
		} else if (time < 1.5F) {
			timeDesc = "1.0~1.5";
		} else if (time < 2.0F) {
			timeDesc = "1.5~2.0";
		} else if (time < 2.5F) {
			timeDesc = "2.0~2.5";
		} else if (time < 3.0F) {
			timeDesc = "2.5~3.0";
		} else if (time < 4.0F) {
			timeDesc = "3.0~4.0";
		} else if (time < 5.0F) {
			timeDesc = "4.0~5.0";
		} else if (time >= 5.0F) {
			timeDesc = "5.0~n";
		}
		
		AppAgent.onEvent(context, "time_request_api", timeDesc);
	}
	
	/**
	 * Runs one request and sets Response.status. ERROR_CONN means no HTTP response came back.
	 * ERROR_SERVER covers a non-200 status, an empty body, or a body that starts with neither {
	 * nor [. ERROR_TOKEN_INVALIDATE marks the token code, and ERROR_PARSE any exception such as
	 * malformed JSON. Otherwise the status stays NORMAL after Response.parse. connKeep picks
	 * execute over executeConnShort.
	 */
	@SuppressWarnings("deprecation")
	private Response requestToParse(String apiMethod, HttpRequestBase httpRequest,boolean connKeep) {
		// 创建HttpResponse响应对象
		Response response=new Response();
		HttpResponse httpResponse = null;
		try{
			// Taken before execution so the reported time covers sending, waiting and reading the
			// body.
			long timeBegin = System.currentTimeMillis();
			
			if (connKeep)
				httpResponse = this.execute(httpRequest, apiMethod);
			else
				httpResponse = this.executeConnShort(httpRequest, apiMethod);
			
			// execute and executeConnShort catch their exceptions and return null, so null here is
			// how connection failures arrive.
			if (httpResponse == null) {
				response.status=ResponseState.ERROR_CONN;
				appAgentErrRequestCode(context,getApiLabel(apiMethod) + "rsp_null");
			
				// Each failure path pairs the error-code event with this event carrying the
				// half-hour-of-day bucket from StringUtils.
				AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
			}else{
				// 检验HTTP状态,200=正常
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				
				String httpStringData = "";
				
				// return string data
				try {
					// An OutOfMemoryError while reading leaves httpStringData empty, so a 200
					// reply then takes the content_null branch below.
					HttpEntity entity = httpResponse.getEntity();
					// 若有返回内容，读取返回内容
					httpStringData = EntityUtils.toString(entity).trim();
				}catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				if (statusCode == HttpStatus.SC_OK) {
					response.status=ResponseState.NORMAL;
					// 接口执行时长
					if(apiMethod.equals("ilisten.getAudioList")){
						reportRequestTime(timeBegin);
					}
					
					if (StringUtils.isEmpty(httpStringData)) {
						appAgentErrRequestCode(context,getApiLabel(apiMethod) + "content_null");
					
						AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
						response.status=ResponseState.ERROR_SERVER;
						// Returning here still runs the finally block, which consumes the entity.
						return response;
					}
				
					// The raw text as received is kept alongside the decoded JSON text.
					response.setEncryptStr(httpStringData);
					
					// 将返回数据解密
					String bodyStr = decodeApiData(httpStringData);
					response.setJsonStr(bodyStr.trim());
					
					// The first character of the decoded text picks the parser; anything else,
					// including an empty decode result, is a format error.
					if (bodyStr.startsWith("{")) {
						// parse json object
						JSONObject jsonObject = new JSONObject(bodyStr);
						
						 //token 失效
						int errCode = jsonObject.optInt("code");
						if( errCode == API_CODE_TOKEN_INVALID )
						{
							response.status=ResponseState.ERROR_TOKEN_INVALIDATE;
							
						}
						else
							response.parse(jsonObject);
					}else if (bodyStr.startsWith("[")) {
						// parse json array
						JSONArray jsonArray = new JSONArray(bodyStr);
						
						response.parse(jsonArray);
					}else{
						appAgentErrRequestCode(context, getApiLabel(apiMethod) + "200_formaterr");
					
						AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
						response.status=ResponseState.ERROR_SERVER;
					}
					
				}else {
					// 取消本此请求
					httpRequest.abort();
					response.status=ResponseState.ERROR_SERVER;
					appAgentErrRequestCode(context, getApiLabel(apiMethod) + String.valueOf(statusCode));
				
					AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
				}
			}
		}catch (Exception e) {
			// 取消本此请求
			response.status=ResponseState.ERROR_PARSE;
			// Any exception lands here as ERROR_PARSE, including JSON errors and anything thrown
			// by Response.parse.
			httpRequest.abort();
		}finally{
			// consumeContent finishes reading the entity so its connection can be released; this
			// runs on every path that got a response, including the early return.
			if(httpResponse != null)
			try {
				httpResponse.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
	
	
	/**
	 * Same flow as the three-argument requestToParse, but passes timeout to
	 * HttpManager.getHttpClient on the kept-connection path; with connKeep false the timeout is
	 * not used.
	 */
	@SuppressWarnings("deprecation")
	private Response requestToParse(String apiMethod, HttpRequestBase httpRequest,boolean connKeep,int timeout) {
		// 创建HttpResponse响应对象
		Response response=new Response();
		HttpResponse httpResponse = null;
		try{
			long timeBegin = System.currentTimeMillis();
			
			if (connKeep)
				httpResponse = this.execute(httpRequest, apiMethod,timeout);
			else
				httpResponse = this.executeConnShort(httpRequest, apiMethod);
			
			if (httpResponse == null) {
				response.status=ResponseState.ERROR_CONN;
				appAgentErrRequestCode(context,getApiLabel(apiMethod) + "rsp_null");
			
				AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
			}else{
				// 检验HTTP状态,200=正常
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				
				String httpStringData = "";
				
				// return string data
				try {
					HttpEntity entity = httpResponse.getEntity();
					// 若有返回内容，读取返回内容
					httpStringData = EntityUtils.toString(entity).trim();
				}catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				if (statusCode == HttpStatus.SC_OK) {
					response.status=ResponseState.NORMAL;
					// 接口执行时长
					if(apiMethod.equals("ilisten.getAudioList")){
						reportRequestTime(timeBegin);
					}
					
					if (StringUtils.isEmpty(httpStringData)) {
						appAgentErrRequestCode(context,getApiLabel(apiMethod) + "content_null");
					
						AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
						response.status=ResponseState.ERROR_SERVER;
						return response;
					}
				
					response.setEncryptStr(httpStringData);
					
					// 将返回数据解密
					String bodyStr = decodeApiData(httpStringData);
					response.setJsonStr(bodyStr.trim());
					
					if (bodyStr.startsWith("{")) {
						// parse json object
						JSONObject jsonObject = new JSONObject(bodyStr);
						
						 //token 失效
						int errCode = jsonObject.optInt("code");
						if( errCode == API_CODE_TOKEN_INVALID )
						{
							response.status=ResponseState.ERROR_TOKEN_INVALIDATE;
							
						}
						else
							response.parse(jsonObject);
					}else if (bodyStr.startsWith("[")) {
						// parse json array
						JSONArray jsonArray = new JSONArray(bodyStr);
						
						response.parse(jsonArray);
					}else{
						appAgentErrRequestCode(context, getApiLabel(apiMethod) + "200_formaterr");
					
						AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
						response.status=ResponseState.ERROR_SERVER;
					}
					
				}else {
					// 取消本此请求
					httpRequest.abort();
					response.status=ResponseState.ERROR_SERVER;
					appAgentErrRequestCode(context, getApiLabel(apiMethod) + String.valueOf(statusCode));
				
					AppAgent.onEvent(context, "err_request_time", StringUtils.getHalfHourOfDay());
				}
			}
		}catch (Exception e) {
			// 取消本此请求
			response.status=ResponseState.ERROR_PARSE;
			httpRequest.abort();
		}finally{
			if(httpResponse != null)
			try {
				httpResponse.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
	
	/**
	 * Uses the HttpManager clients selected by request type.
	 */
	public Response requestToParseConnKeep(String apiMethod, HttpRequestBase httpRequest) {
		return requestToParse(apiMethod, httpRequest, true);
	}
	
	
	public Response requestToParseConnKeep(String apiMethod, HttpRequestBase httpRequest,int timeout) {
		return requestToParse(apiMethod, httpRequest, true,timeout);
	}
	
	/**
	 * Uses a new client for this request alone.
	 */
	public Response requestToParseConnShort(String apiMethod, HttpRequestBase httpRequest) {
		return requestToParse(apiMethod, httpRequest, false);
	}
	
	
	/**
	 * Sends through the HttpManager client for the request's type. HttpPost and HttpGet are the
	 * only types sent; any other request returns null without a call. Every exception is caught,
	 * the request is aborted and null is returned.
	 */
	private HttpResponse execute(HttpRequestBase httpRequest, String apiMethod) {
		HttpResponse httpResponse = null;
		try {
			if (httpRequest != null) {
				if (httpRequest instanceof HttpPost) {
					httpResponse = HttpManager.getHttpClient(HTTP_POST).execute(httpRequest);
				} else if (httpRequest instanceof HttpGet) {
					httpResponse = HttpManager.getHttpClient(HTTP_GET).execute(httpRequest);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			httpRequest.abort();
		}catch (Exception e) {
			e.printStackTrace();
			// 取消本此请求
			httpRequest.abort();
		}
		
		return httpResponse;
	}
	/**
	 * Same as the execute above, with timeout handed to HttpManager.getHttpClient for each client
	 * lookup.
	 */
	private HttpResponse execute(HttpRequestBase httpRequest, String apiMethod,int timeout) {
		HttpResponse httpResponse = null;
		try {
			if (httpRequest != null) {
				if (httpRequest instanceof HttpPost) {
					httpResponse = HttpManager.getHttpClient(HTTP_POST,timeout).execute(httpRequest);
				} else if (httpRequest instanceof HttpGet) {
					httpResponse = HttpManager.getHttpClient(HTTP_GET,timeout).execute(httpRequest);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			httpRequest.abort();
		}catch (Exception e) {
			e.printStackTrace();
			// 取消本此请求
			httpRequest.abort();
		}
		
		return httpResponse;
	}
	
	/**
	 * Runs the request on a fresh client and reports only the outcome. It returns NORMAL for
	 * status 200, ERROR_SERVER for any other status, and ERROR_CONN when nothing came back. The
	 * body is never parsed.
	 */
	protected ResponseState sendDataAysnc(String apiMethod, HttpRequestBase httpRequest) {
		ResponseState state=ResponseState.NORMAL;
		// 创建HttpResponse响应对象
		HttpResponse httpResponse = this.executeConnShort(httpRequest, apiMethod);
		
		if (httpResponse == null) {
			state=ResponseState.ERROR_CONN;
		}else{
			// 检验HTTP状态,200=正常
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				state=ResponseState.NORMAL;
			}else {
				// 取消本此请求
				httpRequest.abort();
				state=ResponseState.ERROR_SERVER;
			}
		}
		// The entity is consumed for every reply, including non-200 ones; an IOException while
		// consuming aborts the request instead.
		if (httpResponse != null)
			try {
				httpResponse.getEntity().consumeContent();
			} catch (IOException e) {
				// 取消本此请求
				httpRequest.abort();
			}
		return state;
	}
	
	/**
	 * Posts the file, with fileParam as text fields, through the POST client and returns the
	 * trimmed body on status 200. Every other outcome, an empty body included, returns an empty
	 * string. urlStr also fills the apiMethod argument of execute.
	 */
	protected String uploadFile(Map<String, String> fileParam, File file, String urlStr, String name) {
		String body = "";

		
		HttpPost httpPost = createFileHttpPost(fileParam, file, urlStr, name);
		
		// 执行
		HttpResponse response = this.execute(httpPost, urlStr);
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				body = EntityUtils.toString(response.getEntity()).trim();
				response.getEntity().consumeContent();
				if (!StringUtils.isEmpty(body)) {
					return body;
				} else {
					return "";
				}
			} catch (ParseException e) {
				httpPost.abort();
			} catch (IOException e) {
				httpPost.abort();
			}

		} else {
			httpPost.abort();
		}
		return "";
	}
	
	/**
	 * Builds a multipart POST with one UTF-8 text part per map entry under its key, then the file
	 * under name.
	 */
	private HttpPost createFileHttpPost(Map<String, String> fileParam, File file, String urlStr, String name) {

		HttpPost post = new HttpPost(urlStr);

		MultipartFormEntity multipartEntity = new MultipartFormEntity();
		for (Map.Entry<String, String> entry : fileParam.entrySet()) {
			MultipartTextPart stringBody=null;
			try {
				stringBody = new MultipartTextPart(entry.getValue(), Charset.forName("UTF-8"));
			}catch (IllegalCharsetNameException e) {
				e.printStackTrace();
			}catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (OutOfMemoryError exp) {
			}
			multipartEntity.addPart(entry.getKey(), stringBody);
		}

		MultipartFilePart fileBody = new MultipartFilePart(file);
		multipartEntity.addPart(name, fileBody);
		post.setEntity(multipartEntity);
		
		return post;
	}


	
	/**
	 * Builds a new DefaultHttpClient with default params on each call, so it shares no connection
	 * with the HttpManager clients. Any failure aborts the request and returns null.
	 */
	private HttpResponse executeConnShort(HttpRequestBase httpRequest, String apiMethod) {

		HttpResponse httpResponse = null;
		if (httpRequest != null) {

			BasicHttpParams httpParams = new BasicHttpParams();
			final HttpClient httpClient = new DefaultHttpClient(httpParams);

			try {
				httpResponse = httpClient.execute(httpRequest);
			} catch (IOException e) {
				// 取消本此请求
				httpRequest.abort();
			} catch (Exception ex) {
				httpRequest.abort();
			}
		}

		return httpResponse;
	}
	
	/**
	 * Prefix for error-code events, chosen by HttpTools.isMethodOfGet; for example a 404 on a
	 * non-GET method becomes post_ plus HttpTools.API_POST plus _404.
	 */
	private String getApiLabel(String apiMethod) {
		return HttpTools.isMethodOfGet(apiMethod) ? "get_" +  HttpTools.API_GET + "_" : "post_" + HttpTools.API_POST + "_";
	}
	
	/**
	 * Sends err_request_code only when the code is non-empty and NetworkUtils reports a
	 * connection, so failures while offline are not counted under this event.
	 */
	private void appAgentErrRequestCode(Context context, String codeErr) {
		if (!StringUtils.isEmpty(codeErr) && NetworkUtils.isConnected(context))
			AppAgent.onEvent(context, "err_request_code", codeErr);
	}

}
