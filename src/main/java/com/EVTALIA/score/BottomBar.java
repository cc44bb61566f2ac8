/*
 * Builds the strip at the bottom of the screen: a logo, a help icon with a text label, and a
 * feedback icon with a text label, laid out left to right. Sizes and margins are fractions of the
 * screen size from DeviceInfo. Two listeners open PopDetailActivity with different "name" extras:
 * RewardClickListener passes 4 and FeedbackClickListener passes 2. Construct the bar with a
 * Context, then call createBar to get the layout to attach.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

import java.io.IOException;

public class BottomBar {

	Context context;

	private LinearLayout rootLayout;

	public ImageView logoImage,
			// 帮助的图标
			helpIcon,

			feedbackIcon,

			secondaryImage;

	public TextView feedbackLabel, rewardLabel;

	public MenuPopup dataHolder;

	public BottomBar(Context context) {
		this.context = context;
	}

	/**
	 * This field holds a RewardClickListener, which opens PopDetailActivity with name 4. It is
	 * used by feedbackIcon and feedbackLabel.
	 */
	public View.OnClickListener openFeedbackListener = new RewardClickListener(
			this);

	/**
	 * This field holds a FeedbackClickListener, which opens PopDetailActivity with name 2. It is
	 * used by helpIcon and rewardLabel.
	 */
	public View.OnClickListener openHelpListener = new FeedbackClickListener(
			this);

	/**
	 * Each call builds new views and overwrites the public view fields, so those fields refer to
	 * the views from the most recent call.
	 */
	public LinearLayout createBar() {

		rootLayout = new LinearLayout(this.context);

		// The height is 4% of the screen height, and integer division runs first. For example,
		// 1280 / 100 = 12, then 12 * 4 = 48 px.
		LayoutParams barParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DeviceInfo.getScreenHeight(context)
						/ 100 * 4);

		barParams.gravity = Gravity.CENTER;

		rootLayout.setLayoutParams(barParams);


		LayoutParams lastLayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		lastLayout.weight = 1;
		lastLayout.gravity = Gravity.CENTER;

		logoImage = new ImageView(context);
		try {
			logoImage.setImageBitmap(BitmapFactory.decodeStream(context.getResources()
					.getAssets().open("Logo-bottombar.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

	
		// The logo is a quarter of the screen width, with a left margin of 3% of the width.
		LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 4,
				LayoutParams.FILL_PARENT);
		logoParam.gravity = Gravity.CENTER;
		// The multiplication runs before the division, so on a 720 px screen this gives 720 * 3 /
		// 100 = 21 px.
		logoParam.leftMargin = DeviceInfo.getScreenWidth(context) * 3 / 100;
		

		logoImage.setLayoutParams(logoParam);
		

		helpIcon = new ImageView(context);
		helpIcon.setOnClickListener(openHelpListener);
		// The help icon is 1/20 of the screen width, so 36 px on a 720 px screen. Its left margin
		// is 1/8 of the width.
		LinearLayout.LayoutParams helpParam = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 20,
				LayoutParams.FILL_PARENT);
		helpParam.leftMargin = DeviceInfo.getScreenWidth(context) / 8;
		helpParam.gravity = Gravity.CENTER_VERTICAL;
		helpIcon.setLayoutParams(helpParam);
		try {
			helpIcon.setImageBitmap(BitmapFactory.decodeStream(context.getResources()
					.getAssets().open("ib.png")));
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		rewardLabel = new TextView(context);
		rewardLabel.setTextSize(11);
		rewardLabel.setText("赚取奖励说明");
		rewardLabel.setOnClickListener(openFeedbackListener);
		rewardLabel.setTextColor(Color.WHITE);
		rewardLabel.setGravity(Gravity.CENTER);
		rewardLabel.setOnClickListener(openHelpListener);
		LinearLayout.LayoutParams rewardParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rewardParam.leftMargin = DeviceInfo.getScreenWidth(context) / 50;
		rewardLabel.setLayoutParams(rewardParam);

		feedbackIcon = new ImageView(context);
		// The feedback icon has the same 1/20 width as the help icon. Its left margin is also 1/20
		// of the width.
		LinearLayout.LayoutParams feedbackImageParam = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 20,
				LayoutParams.FILL_PARENT);
		feedbackImageParam.leftMargin = DeviceInfo.getScreenWidth(context) / 20;
		feedbackImageParam.gravity = Gravity.CENTER_VERTICAL;// 图片的竖直对齐

		feedbackIcon.setLayoutParams(feedbackImageParam);
		try {
			feedbackIcon.setImageBitmap(BitmapFactory.decodeStream(context.getResources()
					.getAssets().open("icon-bottombar.png")));
		} catch (IOException e) {

			e.printStackTrace();
		}
		feedbackIcon.setOnClickListener(openFeedbackListener);

		feedbackLabel = new TextView(context);
		feedbackLabel.setTextSize(11);
		feedbackLabel.setText("问题反馈");
		feedbackLabel.setOnClickListener(openFeedbackListener);
		feedbackLabel.setTextColor(Color.WHITE);
		feedbackLabel.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams feedBackParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		feedBackParam.leftMargin = DeviceInfo.getScreenWidth(context) / 50;
		feedbackLabel.setLayoutParams(feedBackParam);

		// The order of these addView calls sets the left-to-right order of the items in the bar.
		rootLayout.addView(logoImage);
		rootLayout.addView(helpIcon);
		rootLayout.addView(rewardLabel);
		rootLayout.addView(feedbackIcon);
		
		rootLayout.addView(feedbackLabel);

		// 系统自带的背景图资源
		rootLayout.setBackgroundResource(android.R.drawable.screen_background_dark);

		return rootLayout;
	}
	
}
