/*
 * Sends one API call per request() call. It takes the parameter bundle from a RequestBase's
 * RequestEntity and adds the access token, api key, compression flag and client info. It signs all
 * of them with getSig and posts them to the fixed API endpoint through the shared RMConnectCenter.
 * The body is a URL-encoded form for text/plain entities or a MultipartHttpEntity for multipart
 * ones. A reply recognised by JsonUtils.parseError becomes an RRException; any other reply is
 * parsed into the request's generic response type.
 */
package com.meltavex.mobile.rmsdk.oauth.beanrequest;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.AppInfo;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;
import com.meltavex.mobile.rmsdk.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class BeanRequest
{
    /**
     * Created on the first getInstance call, and the Context given then is kept for the life of
     * the process.
     */
    private static BeanRequest instance;

    private Context context;
    private RMConnectCenter connectCenter;
    /**
     * Reloaded from the connect center at the start of every request, so a value set through
     * setUserInfo holds only until the next request.
     */
    private UserInfo userInfo;
    
    private BeanRequest(Context context)
    {
    	this.context = context;
    	if(connectCenter == null)
    	{
    		connectCenter =  RMConnectCenter.getInstance(this.context);
    	}
    }

    /**
     * Turns each bundle entry into a form pair, reading every value with getString; a null bundle
     * gives null rather than an empty list.
     */
    private static List<NameValuePair> toNameValuePairs(Bundle b)
    {
        if (b == null)
            return null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        for (String key : b.keySet())
        {
            nameValuePairs.add(new BasicNameValuePair(key, b.getString(key)));
        }

        return nameValuePairs;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static BeanRequest getInstance(Context context)
    {
        if (instance == null)
            instance = new BeanRequest(context);

        return instance;
    }

    /**
     * Error codes thrown here are -1 when the network is down, -4 when a token-required call has
     * no access token and -2 when the server returns no body; server errors keep the code the
     * reply carries.
     */
    public <T> T request(RequestBase<T> requestBase) throws RRException
    {
    	if(!connectCenter.isNetworkAvailable()){
			throw new RRException(-1, "the network is not available", null);
    	}
        AppInfo appInfo = connectCenter.getAppInfo();
        RequestEntity requestEntity = requestBase.getRequestEntity();
        Bundle requestParams = requestEntity.getBasicParams();
        HttpEntity entity = null;
        if (requestParams == null)
            throw new RRException("Basic Params MUST NOT be NULL");
        this.userInfo = this.connectCenter.getUserInfo();
        
        // 1: token is optional, 2: token is required
        switch (requestBase.getSessionConfig()) {
		// Session config 1 adds the token only when one exists, 2 demands it, and any other value
		// sends no access_token.
		case 1:
			if(userInfo!=null && userInfo.getAccessToken() != null)
				requestParams.putString("access_token", userInfo.getAccessToken());
			break;
		case 2:
			if(userInfo != null && userInfo.getAccessToken() != null)
				requestParams.putString("access_token", userInfo.getAccessToken());
			else
				throw new RRException(-4, "用户没有登陆", null);
			break;
		}
    
		requestParams.putString("api_key", appInfo.getApiKey());
		requestParams.putString("gz", "compression");
		requestParams.putString("client_info",EnvironmentUtil.getInstance(context).getClientInfo());
		  
		// The signature must be computed after every other parameter is in the bundle and before
		// sig itself is added, because getSig covers exactly the bundle's contents at that moment.
		String secKey = appInfo.getAppSecret();
		String sig = getSig(requestParams, secKey);
		requestParams.putString("sig", sig);
        String contentType = requestEntity.getContentType();
        if (contentType == null)
            throw new RRException("Content Type MUST be specified");

        if (contentType.equals("text/plain"))
        {
            List<NameValuePair> nvp = toNameValuePairs(requestParams);
            if (nvp != null)
                try
                {
                    entity = new UrlEncodedFormEntity(nvp, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    throw new IllegalArgumentException(
                            "Unable to encode http parameters.");
                }
        }
        else if (contentType.equals("multipart/form-data"))
        {
            // Stores the signed bundle back on the entity so MultipartHttpEntity builds its parts
            // from the same parameters that were signed.
            requestEntity.setBasicParams(requestParams);
            entity = new MultipartHttpEntity(requestEntity);
            
        }
        String jsonString = null;
        try
        {
        	jsonString = connectCenter.getResource(String.class,
            		"https://api.m.meltavex.com/api/", "POST", entity);
        	String tag = "[[RRConnect::request::" + requestBase + "]] " + jsonString
				+ "<<<<<<<<<<<";
        }
        catch (RRException e)
        {
            throw e;
        }


        if (jsonString != null)
        {
            // A non-null result means the body is an error reply; the exception carries the server
            // code, its message and the connect center's text for that code.
            RRFailureResponse errResp = JsonUtils.parseError(jsonString);
            if (errResp != null)
            {
            	String tag = "[[response]] " + errResp.toString();
            	errResp.getErrorCode();
            	// 2002: the server no longer accepts the access token, so whoever registered to sign in again is told
            	// (read once: the screen that set it may clear it on the main thread meanwhile)
            	RMConnectCenter.OnAccessTokenExpiredListener expired = connectCenter.getOnAccessTokenExpiredListener();
            	if (errResp.getErrorCode() == 2002 && expired != null)
            		expired.onAccessTokenExpired();
            	throw new RRException(errResp.getErrorCode(), errResp.getErrorMessage(), connectCenter.getErrorStringByCode(errResp.getErrorCode()));
            }
            return JsonUtils.parse(jsonString, requestBase.getGenericType());
        }else{
        	throw new RRException(-2, context.getString(ResourcesUtils.getStringId(context, "renren_network_server_error")), null);
        }
    }
    /**
     * 获取签名
     */
    private String getSig(Bundle params,String secretKey) {
		if (params == null) 
		{
			return null;
		} 
		else if (params != null && params.size() == 0) 
		{
			return "";
		} 
		else 
		{
			// Worked example: params a=1 and b=hello with secret S give the string a=1b=helloS,
			// and its MD5 is the sig; a null bundle gives null and an empty one gives an empty
			// string.
			TreeMap<String, String> treemap = new TreeMap<String, String>();
			
			for (String key : params.keySet()) {
				String value = params.getString(key);
				treemap.put(key, value);
			}
			String tag = "[[getSig]] params sorted is : " + treemap.toString();
			Set<String> keys = treemap.keySet();
			Vector<String> vecValue = new Vector<String>();
			for (String k : keys) {
				String value = treemap.get(k);
				// Only the first 50 characters of each value take part in the signature, though
				// the full value is still sent.
				if (value.length() > 50) {
					value = value.substring(0, 50);
				}
				vecValue.add(k + "=" + value);
			}
			tag = "[[getSig]] after operate, the params is : " + vecValue;
			String[] paramArray = new String[vecValue.size()];
			vecValue.toArray(paramArray);
			// sort the array
			for (int i = 0; i < paramArray.length; i++) {
				for (int j = paramArray.length - 1; j > i; j--) {
					if (paramArray[j].compareTo(paramArray[j - 1]) < 0) {
						String temp = paramArray[j];
						paramArray[j] = paramArray[j - 1];
						paramArray[j - 1] = temp;
					}
				}
			}
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < paramArray.length; i++) {
				buffer.append(paramArray[i]);
			}
			// The app secret goes last, right after the pairs, with no separator.
			buffer.append(secretKey);
			
			return StringUtils.MD5Encode(buffer.toString());
		}
	}
    
    public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
}
