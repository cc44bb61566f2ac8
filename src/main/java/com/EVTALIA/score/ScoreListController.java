/*
 * Builds the load-more footer and appends each parsed page of score-list items to a
 * ScoreListAdapter. buildView creates the button, a hidden progress bar and the Handler that
 * LoadMoreClickListener posts to, so it must run before the first click. A tap leads to a delayed
 * request for pageIndex. parseScoreList then turns the reply's "scorelist" array into AppInfo
 * items, adds them to the adapter and asks ScoreAdPanel to refresh. The constructor stores itself
 * in the static instance, so getInstance returns the most recently constructed controller.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListController {
	
	Context context;
	/**
	 * Read by DelayedRequestRunnable as the page to request. In this class it is set only by the
	 * constructor.
	 */
	int pageIndex=0;
	ProgressBar progressBar;
	Handler handler;
	/**
	 * Overwritten by each constructor call, and null until the first one.
	 */
	public static ScoreListController instance;
	private LinearLayout rootLayout;
	private ScoreListAdapter adapter;
	private AppInfo currentItem;

	
	public ScoreListController(Context c, ScoreListAdapter adapter, int currentPage, List view){
		
		context = c;
		instance = this;
		this.pageIndex = currentPage;
		this.adapter = adapter;
	}
	
	public static ScoreListController getInstance(){
		return instance;
	}
	
	public LinearLayout buildView(){
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#fe7c00"));
		Button moreButton = new Button(context);
		moreButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		moreButton.setText("加载更多");
		
		progressBar = new ProgressBar(context);
		
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER_HORIZONTAL;
		progressBar.setLayoutParams(progressParams);
		// Stays hidden until LoadMoreClickListener shows it.
		progressBar.setVisibility(View.GONE);
		//button 添加点击事件
		handler = new Handler();
		moreButton.setOnClickListener(new LoadMoreClickListener(this,moreButton));
		rootLayout.addView(moreButton);
		rootLayout.addView(progressBar);
		return rootLayout;
		
	}
	public void parseScoreList(String result)
	{
		// 处理返回的积分列表json数据
				JSONObject responseJson;
				
				try {
					responseJson = new JSONObject(stripBom(result));
					JSONArray giftList = responseJson.getJSONArray("scorelist");
					
					int pLength = giftList.length();
					// An empty array adds nothing and only shows a toast.
					if(pLength != 0)
					{
					
						for(int i = 0; i < pLength; i++)
						{
						// 解析appinfo经典的jsonObject数据				
						currentItem= new AppInfo();
						// Every key below is required. A missing key throws JSONException and
						// stops the loop, but items from earlier in this page stay in the adapter.
						JSONObject giftObject = giftList.getJSONObject(i);
						currentItem.setAdName(giftObject.getString("AdName"));//显示的名称
						currentItem.setIconUrl(giftObject.getString("Icon"));//图标
						currentItem.setAdUrl(giftObject.getString("AdUrl"));//app链接
						currentItem.setPackageName(giftObject.getString("PN"));//包名
						currentItem.setPoint(giftObject.getString("Point"));//积分量(字串)
						currentItem.setAdInfo(giftObject.getString("AdInfo"));//内容描述一
						currentItem.setAdDesc(giftObject.getString("AdDesc"));//内容描述二
						currentItem.setKey(giftObject.getString("Key"));
						currentItem.setPointName(giftObject.getString("PtName"));
						currentItem.setId(giftObject.getString("Id"));//卡片ID
						currentItem.setActSort(giftObject.getString("ActSort"));//卡片类型
					currentItem.setVersion(giftObject.getString("Ver"));
					currentItem.setImage1(giftObject.getString("Img1"));
					currentItem.setImage2(giftObject.getString("Img2"));
					currentItem.setStepNum(giftObject.getString("StepNum"));
					currentItem.setStep1Desc(giftObject.getString("S1Desc"));
					currentItem.setStep1Point(giftObject.getString("S1Pt"));
					currentItem.setStep2Desc(giftObject.getString("S2Desc"));
					currentItem.setStep2Point(giftObject.getString("S2Pt"));
					currentItem.setStep3Desc(giftObject.getString("S3Desc"));
					currentItem.setStep3Point(giftObject.getString("S3Pt"));
					
					// A new AppInfo is created per element, so each adapter entry is a separate
					// object.
					adapter.addItem(currentItem);
						
					}}
					else{//没数据时提示
						Toast.makeText(context, "没有更多数据!", Toast.LENGTH_SHORT).show();
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The refresh always runs, even after an empty page or a parse failure.
				ScoreAdPanel.getInstance().refreshSecondAdapter();
	}
	public static String stripBom(String response) {
		/**
		 * 移除jsonString里的bom头
		 */
		if (response != null && response.startsWith("\uFEFF")) {
			// Drops a leading byte-order mark so JSONObject sees "{" first. Null passes through
			// unchanged.
			response = response.substring(1);
		}
		return response;
	}
}
