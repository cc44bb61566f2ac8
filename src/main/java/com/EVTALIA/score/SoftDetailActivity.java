/*
 * Builds an app detail page entirely in code for one reward offer passed in the launching Intent
 * as the serializable "appInfo" extra. onCreate picks a primary and a secondary header color from
 * a theme index stored in shared preferences, then wraps the tree from buildLayout in a
 * ScrollView. buildLayout creates the header bar and then calls the other build methods in display
 * order. Each of them reads appInfo and sizes its views as fractions of the screen width and
 * height from DeviceInfo. The back area and the title share one BackClickListener. The install
 * button and the expand button each get a listener that receives this activity.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.EVTALIA.Views.LoadingDialog;
import com.EVTALIA.device.DeviceInfo;

import java.io.IOException;

/**
 * 软件详情 页面
 */

public class SoftDetailActivity extends Activity {
	/**
	 * One listener instance is shared by the back-arrow area and the title label, so tapping
	 * either does the same thing.
	 */
	public OnClickListener clickListener = new BackClickListener(this);
	public LinearLayout rootLayout;
	public LinearLayout titleRow;
	public LinearLayout headerBar;
	public LinearLayout infoLayout;
	public LinearLayout iconContainer;
	public LinearLayout detailsLayout;
	public LinearLayout metaRow;
	public LinearLayout arrowContainer;
	public LinearLayout spareLayout;
	public LinearLayout screenshotRow;
	public LinearLayout tipBar;
	public LinearLayout titleCenter;
	public ImageView appIcon;
	public ImageView arrowIcon;
	public ImageView spareImage;
	public ImageView zmlIcon;
	public ImageView screenshotOne;
	public ImageView screenshotTwo;
	public ImageView bannerImage;
	public TextView appNameText;
	public TextView subtitleText;
	public TextView descriptionText;
	public TextView updateText;
	public TextView sizeText;
	public TextView extraText;
	public TextView extraTextTwo;
	public TextView hintText;
	public TextView detailLabel;
	public TextView spareText;
	public ImageButton expandButton;
	public Button installButton;
	public AppInfo appInfo;
	public int colorIndex = 0;
	/**
	 * Hex color strings set in onCreate and parsed by buildLayout. They must be set before
	 * buildLayout runs.
	 */
	public String primaryColor;
	/**
	 * Reassigned by buildAppInfo and buildScreenshots, so after layout it holds the loader used
	 * for the second screenshot.
	 */
	public ImageLoaders imageLoader;
	public ScrollView scrollView;
	public LoadingDialog loadingView;
	public String secondaryColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which happens at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取屏幕默认颜色值
		SharedPreferences preferences = getSharedPreferences("Scolor",
				Context.MODE_APPEND);
		// The stored value is a theme index as text; "d" and an empty value (no settings from the
		// server yet) are treated as index 0, as the wall does.
		String colorValue = preferences.getString("color", "");
		if (colorValue.equals("d") || colorValue.equals("")) {
			colorValue = "0";
		}
		// 根据颜色值设置主屏幕的主题色调
		switch (Integer.parseInt(colorValue)) {
		case 0:
			primaryColor = "#f54533";
			secondaryColor = "#fc832f";
			break;
		case 1:
			primaryColor = "#000000";
			secondaryColor = "#747474";
			break;
		case 2:
			primaryColor = "#006db1";
			secondaryColor = "#1aa9f4";
			break;
		case 3:
			primaryColor = "#60a004";
			secondaryColor = "#82d40a";
			break;
		case 4:
			primaryColor = "#7f4fc0";
			secondaryColor = "#9e64ea";
			break;
		case 5:
			primaryColor = "#d12c16";
			secondaryColor = "#f83619";
			break;
		case 6:
			primaryColor = "#ffad00";
			secondaryColor = "#ffcf00";
			break;
		}
		// Must be read before buildLayout, because every builder reads appInfo. The launching
		// Intent has to carry extras with an AppInfo under "appInfo".
		appInfo = (AppInfo) getIntent().getExtras().getSerializable("appInfo");
		ScrollView scrollView = new ScrollView(this);
		// The whole page scrolls as one column, including the header.
		scrollView.addView(buildLayout());
		setContentView(scrollView);
	}

	public LinearLayout buildLayout() {
		// Children are added top to bottom: header, divider, app summary, reward steps, install
		// button, intro heading, description, expand button, screenshot heading and screenshots.
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 在这里,进行标题栏的设置
		headerBar = new LinearLayout(this);
		headerBar.setBackgroundColor(Color.parseColor(primaryColor));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceInfo.getScreenHeight(this)/100*8);
		headerBar.setLayoutParams(titleParams);
		rootLayout.addView(headerBar);
		LinearLayout divider = new LinearLayout(this);
		// A fixed 3-pixel strip in the secondary color under the header, not scaled to the screen.
		divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3));
		divider.setBackgroundColor(Color.parseColor(secondaryColor));
		rootLayout.addView(divider);

		// 提示条的设置在这里
		tipBar = new LinearLayout(this);
		// 4% of the height, for example 76 pixels at 1920.
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfo.getScreenHeight(this)*4/100);
		tipParams.gravity = Gravity.CENTER;
		tipBar.setLayoutParams(tipParams);
		tipBar.setBackgroundColor(Color.parseColor("#fdbf67"));
		ImageView tipIcon = new ImageView(this);
		LinearLayout.LayoutParams tipIconParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/20, LayoutParams.MATCH_PARENT);
		tipIconParams.gravity = Gravity.CENTER;
		tipIconParams.leftMargin = DeviceInfo.getScreenWidth(this)/50;
		tipIcon.setLayoutParams(tipIconParams);
		try {
			tipIcon.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("tips-icon.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Called only for its side effect of filling headerBar, which is already attached to
		// rootLayout. It must run after headerBar is created.
		buildTitleBar();
		rootLayout.addView(buildAppInfo());
		rootLayout.addView(buildRewardSteps());
		rootLayout.addView(buildInstallButton());
		TextView introTitle = new TextView(this);
		introTitle.setText("软件介绍");
		introTitle.setTextSize(18);
		LinearLayout introTitleRow = new LinearLayout(this);
		// This one params object is also given to screenshotTitleRow, so both headings share a top
		// margin of height/40 and a left margin of 4% of the width. At 1080×1920 these are 48 and
		// 43 pixels.
		LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		introParams.gravity = Gravity.CENTER;
		introParams.topMargin = DeviceInfo.getScreenHeight(this)/40;
		introParams.leftMargin = DeviceInfo.getScreenWidth(this)*4/100;
		introTitleRow.setLayoutParams(introParams);
		TextView screenshotTitle = new TextView(this);
		screenshotTitle.setText("软件截图");
		screenshotTitle.setTextSize(18);
		LinearLayout screenshotTitleRow = new LinearLayout(this);
		screenshotTitleRow.setLayoutParams(introParams);
		screenshotTitleRow.addView(screenshotTitle);
		introTitleRow.addView(introTitle);
		rootLayout.addView(introTitleRow);
		rootLayout.addView(buildDescription());
		rootLayout.addView(buildExpandButton());
		rootLayout.addView(screenshotTitleRow);
		rootLayout.addView(buildScreenshots());
		return rootLayout;
	}

	/**
	 * Splits headerBar into two halves of equal weight. The left half holds the clickable back
	 * area (arrow, one tenth of the width) and the title. The right half holds the zml icon. It
	 * returns null.
	 */
	public ImageView buildTitleBar() {
		LinearLayout backLayout = new LinearLayout(this);
		backLayout.setLayoutParams(new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/10, LayoutParams.MATCH_PARENT));
		titleRow = new LinearLayout(this);
		titleRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleCenter = new LinearLayout(this);
		titleCenter.setGravity(Gravity.CENTER);
		arrowContainer = new LinearLayout(this);
		arrowContainer.setOrientation(LinearLayout.HORIZONTAL);
		arrowContainer.setGravity(Gravity.RIGHT);
		// Shared by titleRow and arrowContainer. Weight 1 on both with MATCH_PARENT widths makes
		// them split the bar equally.
		android.widget.LinearLayout.LayoutParams halfWidthParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		halfWidthParams.weight = 1;
		halfWidthParams.gravity = Gravity.CENTER;
		titleRow.setLayoutParams(halfWidthParams);
		arrowContainer.setLayoutParams(halfWidthParams);
		arrowIcon = new ImageView(this);
		try {
			arrowIcon.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("jiantou.png")));
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*36/1000, DeviceInfo.getScreenHeight(this)*3/100);
		arrowIconParams.gravity = Gravity.CENTER;
		arrowIconParams.leftMargin = DeviceInfo.getScreenWidth(this)/100;
		arrowIcon.setLayoutParams(arrowIconParams);
		backLayout.setOnClickListener(clickListener);

		backLayout.addView(arrowIcon);

		detailLabel = new TextView(this);
		detailLabel.setTextColor(Color.WHITE);
		detailLabel.setTextSize(16);
		android.widget.LinearLayout.LayoutParams detailLabelParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailLabelParams.gravity = Gravity.CENTER;
		detailLabelParams.leftMargin = DeviceInfo.getScreenWidth(this)/40;
		detailLabel.setLayoutParams(detailLabelParams);
		detailLabel.setText("软件详情");
		detailLabel.setOnClickListener(clickListener);

		zmlIcon = new ImageView(this);

		try {
			zmlIcon.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("zml.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		android.widget.LinearLayout.LayoutParams zmlIconParams = new android.widget.LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/10, DeviceInfo.getScreenHeight(this)/100*7);
		zmlIconParams.rightMargin = 0;
		zmlIconParams.gravity = Gravity.CENTER;
		// Half the width plus one tenth pushes the icon toward the right edge. At a width of 1080
		// this is 540 + 108 = 648 pixels.
		zmlIconParams.leftMargin = DeviceInfo.getScreenWidth(this)/2
				+ DeviceInfo.getScreenWidth(this)/10;
		zmlIcon.setLayoutParams(zmlIconParams);
		titleRow.addView(backLayout);
		titleRow.addView(detailLabel);
		arrowContainer.addView(zmlIcon);
		headerBar.addView(titleRow);
		headerBar.addView(arrowContainer);
		return null;
	}

	/**
	 * Puts the title and the zml icon straight into headerBar, with no back area and no half-width
	 * containers. It overwrites the detailLabel and zmlIcon fields, and headerBar must already
	 * exist.
	 */
	public TextView buildDetailTitle() {
		detailLabel = new TextView(this);
		detailLabel.setTextColor(Color.WHITE);
		detailLabel.setTextSize(16);
		android.widget.LinearLayout.LayoutParams detailLabelParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		detailLabelParams.gravity = Gravity.CENTER;
		detailLabelParams.leftMargin = DeviceInfo.getScreenWidth(this)/40;
		detailLabel.setLayoutParams(detailLabelParams);
		detailLabel.setText("软件详情");
		detailLabel.setOnClickListener(clickListener);

		zmlIcon = new ImageView(this);

		try {
			zmlIcon.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("zml.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		android.widget.LinearLayout.LayoutParams zmlIconParams = new android.widget.LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/10, DeviceInfo.getScreenHeight(this)/100*7);
		zmlIconParams.rightMargin = 0;
		zmlIconParams.gravity = Gravity.CENTER;
		zmlIconParams.leftMargin = DeviceInfo.getScreenWidth(this)/2
				+ DeviceInfo.getScreenWidth(this)/10;
		zmlIcon.setLayoutParams(zmlIconParams);
		headerBar.addView(detailLabel);
		headerBar.addView(zmlIcon);
		return null;
	}

	public LinearLayout buildAppInfo() {
		// The summary block is 80% of the width by 8% of the height, with a top margin of
		// height/30, for example 864×153 and 64 pixels at 1080×1920.
		infoLayout = new LinearLayout(this);

		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*8/10, DeviceInfo.getScreenHeight(this)*8/100);
		infoLayoutParams.topMargin = DeviceInfo.getScreenHeight(this)/30;
		infoLayout.setLayoutParams(infoLayoutParams);
		appIcon = new ImageView(this);
		imageLoader = new ImageLoaders(this);
		imageLoader.DisplayImage(appInfo.getIconUrl(), appIcon);

		LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*17/100, LayoutParams.WRAP_CONTENT);
		iconContainerParams.leftMargin = DeviceInfo.getScreenWidth(this)/22;
		iconContainer = new LinearLayout(this);
		iconContainer.setLayoutParams(iconContainerParams);
		LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceInfo.getScreenHeight(this)/100*8);
		appIconParams.gravity = Gravity.CENTER;
		appIcon.setLayoutParams(appIconParams);
		iconContainer.addView(appIcon);

		// 下面对详细信息栏进行新建
		android.widget.LinearLayout.LayoutParams detailsLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the text column take whatever width is left in infoLayout after the icon
		// column.
		detailsLayoutParams.weight = 1;
		detailsLayoutParams.gravity = Gravity.CENTER;
		detailsLayoutParams.leftMargin = DeviceInfo.getScreenWidth(this)*4/100;

		detailsLayout = new LinearLayout(this);
		detailsLayout.setLayoutParams(detailsLayoutParams);

		metaRow = new LinearLayout(this);
		LinearLayout.LayoutParams metaRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		metaRowParams.gravity = Gravity.CENTER;
		metaRow.setLayoutParams(metaRowParams);
		metaRow.setOrientation(LinearLayout.HORIZONTAL);
		appNameText = new TextView(this);
		appNameText.setTextSize(15);
		appNameText.setText(appInfo.getAdName());
		appNameText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		updateText = new TextView(this);
		updateText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		updateText.setTextSize(8);
		updateText.setText(appInfo.getAuthor());
		updateText.setTextColor(Color.parseColor("#b9b9b9"));
		// Replaces the params set just above. The author text sits width/5 to the right of the
		// version, for example 216 pixels at a width of 1080.
		LinearLayout.LayoutParams upDateParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		upDateParams.leftMargin = DeviceInfo.getScreenWidth(this)/5;
		updateText.setLayoutParams(upDateParams);
		sizeText = new TextView(this);
		sizeText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		sizeText.setTextSize(8);
		sizeText.setText(appInfo.getVersion());
		sizeText.setTextColor(Color.parseColor("#b9b9b9"));
		subtitleText = new TextView(this);
		// The ad info line is cut to one line so the summary keeps its fixed 8% height.
		subtitleText.setMaxLines(1);
		subtitleText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		subtitleText.setTextSize(11);
		subtitleText.setText(appInfo.getAdInfo());
		subtitleText.setTextColor(Color.parseColor("#b9b9b9"));
		// The text column stacks the name, then the one-line ad info, then a row with the version
		// followed by the author.
		detailsLayout.setOrientation(LinearLayout.VERTICAL);
		metaRow.addView(sizeText);
		metaRow.addView(updateText);
		detailsLayout.addView(appNameText);
		detailsLayout.addView(subtitleText);
		detailsLayout.addView(metaRow);

		infoLayout.addView(iconContainer);
		infoLayout.addView(detailsLayout);
		// Wraps the summary so the safe icon, one eighth of the width, sits to its right at the
		// summary's height.
		LinearLayout summaryRow = new LinearLayout(this);
		summaryRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		summaryRow.addView(infoLayout);
		ImageView safeIcon = new ImageView(this);
		safeIcon.setLayoutParams(new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/8, LayoutParams.MATCH_PARENT));
		try {
			safeIcon.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("Safe.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}	
		summaryRow.addView(safeIcon);
		return summaryRow;
	}

	// 对step的设置，在此设置
	public LinearLayout buildRewardSteps() {
		// Reward steps card: a heading, then as many step rows as parseInt(getStepNum())
		// gives, then the do-not-uninstall warning. Each step row is a circled number with the
		// step text, followed by the reward in red prefixed with +.
		LinearLayout stepsCard=new LinearLayout(this);
		// The card is 90% of the width, with a top margin of height/40 and a left margin of
		// width/100.
		LayoutParams layoutParams=new LayoutParams(DeviceInfo.getScreenWidth(this)*9/10, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.topMargin=DeviceInfo.getScreenHeight(this)/40;
		layoutParams.leftMargin=DeviceInfo.getScreenWidth(this)/100;
		stepsCard.setLayoutParams(layoutParams);
		stepsCard.setOrientation(LinearLayout.VERTICAL);
		TextView headingText = new TextView(this);
		headingText.setText("如何获取奖励？");
		headingText.setTextSize(18);
		LinearLayout headingRow=new LinearLayout(this);
		headingRow.setBackgroundColor(Color.parseColor("#f6f6f6"));		
		headingRow.addView(headingText);
		// All three step rows are built every time. The switch below decides how many are
		// attached. The heading, step 2 and the warning rows are grey, so the rows alternate with
		// steps 1 and 3.
		LinearLayout step1Row = new LinearLayout(this);
		step1Row.setOrientation(LinearLayout.HORIZONTAL);
		TextView step1Text=new TextView(this);
		step1Text.setTextSize(12);
		step1Text.setText("\u2460"+appInfo.getStep1Desc());
		TextView step1RewardText = new TextView(this);
		step1RewardText.setTextSize(12);
		step1RewardText.setTextColor(Color.RED);
		step1RewardText.setText("+"+appInfo.getStep1Point());
		step1Row.addView(step1Text);
		step1Row.addView(step1RewardText);
		
		LinearLayout step2Row=new LinearLayout(this);
		step2Row.setOrientation(LinearLayout.HORIZONTAL);
		step2Row.setBackgroundColor(Color.parseColor("#f6f6f6"));		
		TextView step2Text=new TextView(this);
		step2Text.setTextSize(12);
		step2Text.setText("\u2461"+appInfo.getStep2Desc());
		TextView step2RewardText = new TextView(this);
		step2RewardText.setTextSize(12);
		step2RewardText.setTextColor(Color.RED);
		step2RewardText.setText("+"+appInfo.getStep2Point());
		step2Row.addView(step2Text);
		step2Row.addView(step2RewardText);
		
		LinearLayout step3Row=new LinearLayout(this);
		step3Row.setOrientation(LinearLayout.HORIZONTAL);
		TextView step3Text=new TextView(this);
		step3Text.setTextSize(12);
		step3Text.setText("\u2462"+appInfo.getStep3Desc());
		TextView step3RewardText = new TextView(this);
		step3RewardText.setTextSize(12);
		step3RewardText.setTextColor(Color.RED);
		step3RewardText.setText("+"+appInfo.getStep3Point());
		step3Row.addView(step3Text);
		step3Row.addView(step3RewardText);
				
		TextView warningText = new TextView(this);
		warningText.setText("在所有步骤未完成前请勿卸载软件!");
		warningText.setTextSize(15);
		warningText.setTextColor(Color.RED);
		LinearLayout warningRow=new LinearLayout(this);
		warningRow.setBackgroundColor(Color.parseColor("#f6f6f6"));
		warningRow.addView(warningText);
		
		stepsCard.addView(headingRow);
		//判断赚钱的数量
		switch (Integer.parseInt(appInfo.getStepNum())) {
		case 1:
			stepsCard.addView(step1Row);
			stepsCard.addView(warningRow);
			break;
		case 2:
			stepsCard.addView(step1Row);
			stepsCard.addView(step2Row);
			stepsCard.addView(warningRow);
			break;
		case 3:
			stepsCard.addView(step1Row);
			stepsCard.addView(step2Row);
			stepsCard.addView(step3Row);			
			stepsCard.addView(warningRow);
			break;
		}

		
		return stepsCard;
	}

	// 这里是进行立即安装按钮的置在这里
	public Button buildInstallButton() {
		installButton = new Button(this);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*9/10, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DeviceInfo.getScreenWidth(this)*5/100;
		layoutParams.topMargin = DeviceInfo.getScreenHeight(this)/40;
		installButton.setLayoutParams(layoutParams);
		try {
			installButton.setBackgroundDrawable(new BitmapDrawable(getResources()
					.getAssets().open("Download-Detail.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The click listener gets the activity, so it can reach appInfo and the other public
		// fields.
		installButton.setOnClickListener(new DownloadClickListener(this));
		installButton.setText("马上安装");
		installButton.setTextColor(Color.WHITE);
		return installButton;

	}

	// 游戏描述文字
	public TextView buildDescription() {
		descriptionText = new TextView(this);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*9/10, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DeviceInfo.getScreenWidth(this)*5/100;
		layoutParams.topMargin = DeviceInfo.getScreenHeight(this)/40;
		descriptionText.setLayoutParams(layoutParams);
		// Only three lines show at first. The view is kept in a field so code holding the activity
		// can change it later.
		descriptionText.setMaxLines(3);
		// <BR> markers in the description are turned into line breaks before display.
		descriptionText.setText(appInfo.getAdDesc().replace("<BR>", "\n"));
		return descriptionText;
	}

	// 下载游戏详情的下拉按钮
	public ImageButton buildExpandButton() {
		expandButton = new ImageButton(this);
		expandButton.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams expandButtonParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)/10, LayoutParams.WRAP_CONTENT);
		// The button is one tenth of the width with an 86% left margin, so it ends at 96% of the
		// width, near the right edge under the description.
		expandButtonParams.leftMargin = DeviceInfo.getScreenWidth(this)*86/100;
		expandButton.setLayoutParams(expandButtonParams);
		try {
			expandButton.setImageBitmap(BitmapFactory.decodeStream(getResources()
					.getAssets().open("Down-Detail.png")));

		} catch (IOException e) {
			e.printStackTrace();
		}
		// The toggle listener gets the activity, so it can reach descriptionText and expandButton
		// through their fields.
		expandButton.setOnClickListener(new DetailToggleListener(this));
		return expandButton;

	}

	// 下为显示两张截图的方法
	public LinearLayout buildScreenshots() {
		// The row matches the install button: 90% of the width with a 5% left margin.
		LayoutParams screenshotRowParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*9/10, LayoutParams.WRAP_CONTENT);
		screenshotRowParams.leftMargin = DeviceInfo.getScreenWidth(this)*5/100;
		screenshotRowParams.topMargin = DeviceInfo.getScreenHeight(this)/40;
		screenshotRow = new LinearLayout(this);
		screenshotRow.setOrientation(LinearLayout.HORIZONTAL);
		screenshotRow.setLayoutParams(screenshotRowParams);
		screenshotOne = new ImageView(this);
		new ImageLoaders(this).DisplayImage(appInfo.getImage1(), screenshotOne);
		// Each screenshot is 40% of the width by 5/12 of the height. With the second one's 10%
		// left margin, the pair fills the row's 90%. At 1080×1920 each is 432×800, with a
		// 108-pixel gap.
		screenshotOne.setLayoutParams(new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*4/10, DeviceInfo.getScreenHeight(this)*5/12));
		screenshotTwo = new ImageView(this);
		LayoutParams screenshotTwoParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this)*4/10, DeviceInfo.getScreenHeight(this)*5/12);
		screenshotTwoParams.leftMargin = DeviceInfo.getScreenWidth(this)*10/100;
		screenshotTwo.setLayoutParams(screenshotTwoParams);
		System.out
				.println("this is ImageUrl" + appInfo.getImage1());
		// A new loader replaces the imageLoader field, which keeps the last loader used.
		imageLoader = new ImageLoaders(this);
		imageLoader.DisplayImage(appInfo.getImage2(),
				screenshotTwo);
		screenshotRow.addView(screenshotOne);
		screenshotRow.addView(screenshotTwo);
		return screenshotRow;

	}

}
