/*
 * Posts the app id and the device id as a form to the URL given as the first execute argument,
 * then reads JobNum and SignNum from the JSON reply into static fields of TitleBarView. On the
 * background thread, sendRequest returns the body on HTTP 200, "" when there is no usable network,
 * and null for any other status or an I/O error. On the UI thread, handleResponse skips null; an
 * empty string fails to parse and is logged. stripBom removes a leading U+FEFF so JSONObject can
 * read the body.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.EVTALIA.device.DeviceInfo;

public class PostRequestTask extends AsyncTask {

	private Context context;
	public String jobNum;
	String requestUrl;
	public ScoreManager manager;
	int statusCode=0 ;
	public String appId;
	/**
	 * The context is used for the connectivity check and for DeviceInfo.getDeviceId.
	 */
	public PostRequestTask(Context c, String appid){
		context = c;
		appId = appid;
	}

	@Override
	protected void onPostExecute(Object result) {

		//result为对http请求的回馈

		handleResponse((String) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params[0] must be the request URL.
		return sendRequest((String[]) params);
	}






	protected String sendRequest(String... params)
	{
		/**
		 * 要执行post的http请求 将发送到指定的地址
		 * params[0] 服务器请求地址
		 */

		ConnectivityManager connManager = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// Without an active, available network no request is made and "" is returned at once.
		if (networkInfo != null && networkInfo.isAvailable()) {
			// 创建一个http请求对象
			try {
				HttpClient httpClient = new DefaultHttpClient(); 
				HttpPost httpPost=   new HttpPost(params[0]);
				//定义用来存放参数的list
				
				List <NameValuePair> postParams = new ArrayList<NameValuePair>();
				
				
				NameValuePair appidPair = new BasicNameValuePair("appid", appId);
				// The form carries two fields, appid and imei, encoded as UTF-8 below.
				NameValuePair imeiPair = new BasicNameValuePair("imei", DeviceInfo.getDeviceId(context));
			
				//将键值放入params中
				postParams.add(appidPair);
				postParams.add(imeiPair);
				
				//设置httppost请求参数
				httpPost.setEntity(new UrlEncodedFormEntity(postParams,"utf-8"));
				//发送http请求并等待返回响应
				HttpResponse httpResponse = httpClient.execute(httpPost);
				//判断响应是否成功(回应状态码是否为200)
				if(httpResponse.getStatusLine().getStatusCode()==200)
				{
					StringBuilder builder = new StringBuilder();
					//读取服务器响应
					BufferedReader reader = new BufferedReader(new InputStreamReader
							(httpResponse.getEntity().getContent()));
					
					// Lines are joined with no separators, which leaves JSON content intact.
					for (String line = reader.readLine(); line != null; line = reader.readLine())
					{
						builder.append(line);
					}
					return builder.toString();
				}
				else {
					return null;
				}
				

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		else {

			return "";
		}
		// Reached only after one of the exceptions above has been caught and logged.
		return null;



	}
	protected void handleResponse(String result)//处理请求结果
	{
		/*处理服务器的响应
		 * result:响应内容
		 */
		super.onPostExecute(result);

		if(null!=result)
		{

			JSONObject responseJson;
			try {
				// getString throws JSONException when a key is missing. The catch keeps any field
				// already set, so JobNum can be updated while SignNum is not.
				responseJson= new JSONObject(stripBom(result));
				
				TitleBarView.jobNum = responseJson.getString("JobNum");
				TitleBarView.signNum = responseJson.getString("SignNum");
				


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	public static String stripBom(String response) {
		/**
		 * 移除jsonString里的bom头
		 */
		final String bom = "\uFEFF";
		if (response != null && response.startsWith(bom)) {
			return response.substring(1);
		} else {
			return response;
		}
	}
	
}
