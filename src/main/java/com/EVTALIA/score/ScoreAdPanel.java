/*
 * Builds the screens of a points-for-ads wall as white vertical layouts, each of which starts an
 * AdRequestTask against a server script and is returned to the caller. JSON replies reach
 * dispatchLoad, which picks a showXList method by type number. Each of those turns the "scorelist"
 * array into AppInfo objects through parseAds, wraps them in an adapter, wires listeners and posts
 * a runnable to the UI thread. Later pages go through appendAds into the existing adapters, and
 * footers from createFooterView offer the reload button. State is shared through fields and
 * statics: the last constructed panel, retryHandler, reloadHandler, retryCount and the per-list ad
 * lists, so showMainList must run before appendAds can fall back to reloadHandler.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.device.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list keeps its view, adapter and AppInfo list in separate fields. parseAds writes those
 * list fields directly as well as returning them, so a field always refers to the latest parse for
 * its branch, even when a different show method asked for it.
 */
public class ScoreAdPanel {
	Context context;
	LinearLayout mainLayout;
	LinearLayout secondLayout;
	LinearLayout thirdLayout;
	LinearLayout signLayout;
	LinearLayout grayLayout;
	LinearLayout noImageLayout;
	/**
	 * Overwritten by every createFooterView call, so appendAds hides whichever footer was built
	 * last, whichever list it belongs to.
	 */
	private LinearLayout footerLayout;
	private LinearLayout retryLayout;
	public ListView mainListView;
	public ListView secondListView;
	public ListView thirdListView;
	public ListView signListView;
	public ListView fourthListView;
	public ListView jsonListView;
	public ListItemAdapter mainAdapter;
	public ListItemAdapter fourthAdapter;
	ScoreListAdapter secondAdapter;
	ScoreListAdapter thirdAdapter;
	public PopListAdapter jsonAdapter;
	AppListAdapter signAdapter;
	ProgressBar loadingBar;
	ProgressBar footerProgress;
	Handler uiHandler;
	int mainLastVisiblePosition;
	int lastVisiblePosition;
	int pageSize;
	View mainFooterView;
	private View secondFooterView;
	private View thirdFooterView;
	public static LinearLayout clickedDownloadButton;
	/**
	 * Scratch slot reused by parseAds and appendAds for the item being filled; after a parse it
	 * refers to the last item read.
	 */
	private AppInfo currentAd;
	List mainAds;
	List secondAds;
	private List signAds;
	private List fourthAds;
	private List jsonAds;
	List thirdAds;
	private static ScoreAdPanel instance;
	/**
	 * Running total of items received through appendAds, counted before the empty check; e.g.
	 * pages of 20 and 15 leave it at 35. Nothing here resets it.
	 */
	int loadedCount = 0;
	AdSize adSize;
	/**
	 * Cleared by appendAds when a page arrives empty; nothing in this class sets it back to true.
	 */
	public boolean hasMore = true;
	public static boolean canLoad = true;
	public static String lastResponse = "";
	/**
	 * Null after construction until createFooterView runs. Both retry paths call createFooterView
	 * just before sending message 0 here, which is what keeps this non-null at that point.
	 */
	public static Handler retryHandler;
	/**
	 * Assigned only in showMainList; appendAds sends to it after retries run out, so the main list
	 * must have been shown before an append can fail that far.
	 */
	public static Handler reloadHandler;
	/**
	 * One counter serves both the empty-main-list path and appendAds' parse-failure path, so
	 * together they allow three retries, not three each; nothing here resets it.
	 */
	public int retryCount = 0;

	/**
	 * Shared by the main list and the JSON list, so both report scrolling to the same listener
	 * instance.
	 */
	private AbsListView.OnScrollListener mainScrollListener = new LoadMoreScrollListener(
			this);

	private AdapterView.OnItemClickListener mainItemListener = new SoftItemClickListener(
			this);

	private AdapterView.OnItemClickListener secondItemListener = new AllItemClickListener(
			this);

	private AdapterView.OnItemClickListener thirdItemListener = new FeaturedItemClickListener(
			this);

	/**
	 * Shared by the second and third lists.
	 */
	private AbsListView.OnScrollListener secondScrollListener = new FooterScrollListener(
			this);

	/**
	 * Public and shared by the sign list and the fourth list.
	 */
	public AbsListView.OnScrollListener signScrollListener = new ScrollLoadListener(this);

	/**
	 * Each new panel replaces the static instance and clears retryHandler, so a footer must be
	 * rebuilt before any retry can be sent for this panel.
	 */
	public ScoreAdPanel(Context context) {
		this.context = context;
		instance = this;
		retryHandler = null;
	}

	/**
	 * Returns the most recently constructed panel, or null if none has been built yet.
	 */
	public static ScoreAdPanel getInstance() {
		return instance;
	}

	/**
	 * The request's final argument, 0, is one of the type numbers dispatchLoad switches on; the
	 * sibling builders pass 1, 2, 4, 8 and 3.
	 */
	public LinearLayout createMainLayout() {
		mainLayout = new LinearLayout(context);
		mainLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(layoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		adSize = AdSize.SIZE_0x0;
		AdRequestTask task = new AdRequestTask(context, adSize, 3, mainLayout,
				0, 0);
		task.execute(new String[] { "http://p.scoreads.example/sys/v_ver3.php" });

		return mainLayout;
	}

	/**
	 * Same setup as createMainLayout, asking the same script for type 1.
	 */
	public LinearLayout createSecondLayout() {
		secondLayout = new LinearLayout(context);
		secondLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		secondLayout.setLayoutParams(layoutParams);
		secondLayout.setOrientation(LinearLayout.VERTICAL);
		adSize = AdSize.SIZE_0x0;
		AdRequestTask task = new AdRequestTask(context, adSize, 3, mainLayout,
				0, 1);
		task.execute(new String[] { "http://p.scoreads.example/sys/v_ver3.php" });
		return secondLayout;
	}

	public LinearLayout createThirdLayout() {
		thirdLayout = new LinearLayout(context);
		thirdLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		thirdLayout.setLayoutParams(layoutParams);
		thirdLayout.setOrientation(LinearLayout.VERTICAL);
		adSize = AdSize.SIZE_0x0;
		AdRequestTask task = new AdRequestTask(context, adSize, 3, mainLayout,
				0, 2);
		task.execute(new String[] { "http://p.scoreads.example/sys/v_ver3.php" });
		return thirdLayout;
	}

	public LinearLayout createSignLayout() {
		signLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// TitleBarView.signNum must hold a decimal integer string, because parseInt is not guarded
		// here. A count of zero puts the asset image above anything else added to the layout.
		if ((Integer.parseInt(TitleBarView.signNum) == 0)) {
			try {
				ImageView image = new ImageView(context);
				// Width is a third of the screen and the top margin a tenth of its height; on a
				// 1080 by 1920 screen that is 360 px wide with a 192 px margin. Wrapping the
				// RelativeLayout params only carries their width and height over.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						new RelativeLayout.LayoutParams(DeviceInfo
								.getScreenWidth(context) / 3,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
				imageParams.topMargin = DeviceInfo
						.getScreenHeight(context) / 10;
				image.setLayoutParams(imageParams);
				image.setImageBitmap(BitmapFactory.decodeStream(context
						.getResources().getAssets().open("no.png")));
				signLayout.addView(image);
				signLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		signLayout.setBackgroundColor(Color.WHITE);
		signLayout.setLayoutParams(layoutParams);
		signLayout.setOrientation(LinearLayout.VERTICAL);
		adSize = AdSize.SIZE_0x0;
		// Unlike the main builders, this one hands its own layout to the task and asks the sign
		// script for type 8.
		new AdRequestTask(context, adSize, 3, signLayout, 0, 8)
				.execute(new String[] { "http://p.scoreads.example/sys/sign.php" });
		return signLayout;
	}

	public LinearLayout createGrayLayout() {
		grayLayout = new LinearLayout(context);
		grayLayout.setBackgroundColor(Color.parseColor("#adadad"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		grayLayout.setLayoutParams(layoutParams);
		grayLayout.setOrientation(LinearLayout.VERTICAL);
		adSize = AdSize.SIZE_0x0;
		AdRequestTask task = new AdRequestTask(context, adSize, 3, mainLayout,
				0, 4);
		task.execute(new String[] { "http://p.scoreads.example/sys/sign.php" });
		return grayLayout;
	}

	public LinearLayout createNoImageLayout() {
		noImageLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Same image logic as createSignLayout, keyed on TitleBarView.jobNum, which must also
		// parse as an integer.
		if ((Integer.parseInt(TitleBarView.jobNum) == 0)) {
			try {
				ImageView image = new ImageView(context);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						new RelativeLayout.LayoutParams(DeviceInfo
								.getScreenWidth(context) / 3,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
				imageParams.topMargin = DeviceInfo
						.getScreenHeight(context) / 10;
				image.setLayoutParams(imageParams);
				image.setImageBitmap(BitmapFactory.decodeStream(context
						.getResources().getAssets().open("no.png")));
				noImageLayout.addView(image);
				noImageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		noImageLayout.setBackgroundColor(Color.WHITE);
		noImageLayout.setLayoutParams(layoutParams);
		noImageLayout.setOrientation(LinearLayout.VERTICAL);// 纵向
		adSize = AdSize.SIZE_0x0;
		// Type 3 here is routed by dispatchLoad to showJsonList.
		AdRequestTask task = new AdRequestTask(context, adSize, 3,
				noImageLayout, 0, 3);
		task.execute(new String[] { "http://p.scoreads.example/sys/v_ver3.php" });
		return noImageLayout;
	}

	/**
	 * listType goes to LoadAdClickListener. The values callers pass (1, 2, 3) match the cases
	 * appendAds switches on for the main, second and third adapters, not dispatchLoad's numbering,
	 * where the main list is 0. Every call replaces footerLayout, footerProgress, uiHandler and
	 * retryHandler.
	 */
	public LinearLayout createFooterView(int listType) {
		System.out.println("get foot view...");
		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		Button button = new Button(context);
		button.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextSize(15.0F);
		button.setTextColor(Color.parseColor("#adadad"));
		button.setText("竟然没广告?必须怒刷一下!");
		this.footerProgress = new ProgressBar(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.footerProgress.setLayoutParams(layoutParams);
		// Starts hidden, so only the button is visible until something changes the bar's
		// visibility.
		this.footerProgress.setVisibility(View.GONE);
		// A no-argument Handler binds to the calling thread's Looper, so this builder must run on
		// a thread that has one.
		this.uiHandler = new Handler();
		// Rebuilt on each call, so retries always go to the newest footer's button.
		retryHandler = new ClickHandler(this, button);
		button.setOnClickListener(new LoadAdClickListener(this,
				button, listType));
		footerLayout.addView(button);
		System.out.println("this is addButton");
		footerLayout.addView(this.footerProgress);
		footerLayout.setBackgroundColor(Color.BLACK);
		return footerLayout;
	}

	// Removes a leading byte order mark from the response text.
	public static String stripBom(String text) {
		// Null passes through unchanged, and only one leading U+FEFF is removed. Every JSON entry
		// point here passes the text through this first, because a leading mark would make the
		// JSONObject constructor fail.
		if (text != null && text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		return text;
	}

	public void showMainList(String json, int listType) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		this.mainListView = new ListView(this.context);
		this.mainListView.setLayoutParams(layoutParams);
		mainAds = new ArrayList();
		mainAds = parseAds(json, listType);
		mainAdapter = new ListItemAdapter(mainAds, context);
		mainListView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
		mainListView.setDividerHeight(1);
		System.out.println("到达getView.."+mainAds.size());
		// Empty result: while retryCount is 0, 1 or 2, a footer is built (installing retryHandler)
		// but not attached, the count goes up and retryHandler gets message 0. After three empty
		// replies the count is 3, and the footer is attached to the list instead. The empty case
		// always ends by sending 1 to ScoreActivity.handler; a non-empty list sends 0.
		if (mainAds.size()<1) {
			if (retryCount < 3) {
				mainFooterView = createFooterView(1);
				ScoreActivity.handler.sendEmptyMessage(1);
				System.out.println("Q=" + retryCount);
				retryCount++;
				retryHandler.sendEmptyMessage(0);
			} else {
				mainFooterView = createFooterView(1);
				mainListView.addFooterView(mainFooterView);
			}
			ScoreActivity.handler.sendEmptyMessage(1);
		} else {
			// 列表末尾的加载更多按钮
			mainFooterView = createFooterView(1);
			// Footers are added before setAdapter, which older Android versions require for
			// addFooterView to work.
			mainListView.addFooterView(mainFooterView);
			ScoreActivity.handler.sendEmptyMessage(0);
		}
		// A new handler each time the main list is shown; appendAds depends on it existing.
		reloadHandler = new FooterHandler(this);
		mainListView.setOnScrollListener(mainScrollListener);
		mainListView.setOnItemClickListener(mainItemListener);
		mainListView.setAdapter(mainAdapter);
		((Activity) context).runOnUiThread(new AddListViewRunnable(this));
	}

	public void showJsonList(final String json, final int listType) {
		try {
			final JSONObject response = new JSONObject(stripBom(json));
			// The list is built only for a non-empty scorelist; an empty array leaves the panel
			// untouched. A missing key or malformed text is caught below and only logged.
			if(response.getJSONArray("scorelist").length() > 0){
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				this.jsonListView = new ListView(context);
				this.jsonListView.setLayoutParams(layoutParams);
				jsonAds = new ArrayList();
				// parseAds with type 3 also replaces mainAds, so after this mainAds and jsonAds
				// refer to the same list object.
				jsonAds = parseAds(json, listType);
				jsonAdapter = new PopListAdapter(jsonAds, context);
				jsonListView.setDivider(new ColorDrawable(Color
						.parseColor("#dddddd")));
				jsonListView.setDividerHeight(1);
				jsonListView.setOnScrollListener(mainScrollListener);
				jsonListView.setOnItemClickListener(mainItemListener);
				jsonListView.setAdapter(jsonAdapter);
				((Activity) context).runOnUiThread(new AddBadgeRunnable(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showSecondList(String json, int listType) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.secondListView = new ListView(context);
		this.secondListView.setLayoutParams(layoutParams);
		pageSize = 50;
		this.secondAds = new ArrayList();
		this.secondAds = parseAds(json, listType);
		this.secondAdapter = new ScoreListAdapter(this.secondAds, context);
		this.secondListView.setDividerHeight(1);
		// The footer is added only when at most one item came back; longer lists get none from
		// this method.
		if (this.secondAds.size() <= 1) {
			this.secondFooterView = createFooterView(2);
			this.secondListView.addFooterView(this.secondFooterView);
		}
		this.secondListView.setDivider(new ColorDrawable(Color
				.parseColor("#dddddd")));
		this.secondListView.setDividerHeight(1);
		this.secondListView.setOnScrollListener(this.secondScrollListener);
		this.secondListView.setOnItemClickListener(this.secondItemListener);
		secondListView.setAdapter(secondAdapter);
		((Activity) this.context).runOnUiThread(new AddBottomRunnable(this));
	}

	public void showThirdList(String json, int listType) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		thirdListView = new ListView(context);
		thirdListView.setLayoutParams(layoutParams);
		pageSize = 50;
		thirdAds = new ArrayList();
		// Type 2 is not one of parseAds' named branches, so it lands in the final branch, which
		// fills thirdAds.
		thirdAds = parseAds(json, listType);
		thirdAdapter = new ScoreListAdapter(thirdAds, context);
		thirdListView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
		thirdListView.setDividerHeight(1);
		if (thirdAds.size() <= 1) {
			thirdFooterView = createFooterView(3);
			thirdListView.addFooterView(thirdFooterView);
		}
		thirdListView.setOnScrollListener(this.secondScrollListener);
		thirdListView.setOnItemClickListener(this.thirdItemListener);
		thirdListView.setAdapter(this.thirdAdapter);
		((Activity) context).runOnUiThread(new AddHeaderRunnable(this));
	}

	public void showSignList(String json, int listType) {
		try {
			final JSONObject response = new JSONObject(stripBom(json));
			// Same guard as showJsonList: nothing is built for an empty array, and parse errors
			// are only logged.
			if(response.getJSONArray("scorelist").length() > 0){
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				signListView = new ListView(context);
				signListView.setLayoutParams(layoutParams);
				pageSize = 50;
				signAds = new ArrayList();
				// Type 8 takes the sign branch of parseAds, which reads fewer keys and adds
				// S2Status.
				signAds = parseAds(json, listType);
				signAdapter = new AppListAdapter(signAds, context);
				signListView.setDivider(new ColorDrawable(Color
						.parseColor("#dddddd")));
				signListView.setDividerHeight(1);
				signListView.setOnScrollListener(this.signScrollListener);
				signListView.setAdapter(this.signAdapter);
				((Activity) context).runOnUiThread(new AddTitleRunnable(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showFourthList(String json, int listType) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fourthListView = new ListView(context);
		fourthListView.setLayoutParams(layoutParams);
		pageSize = 50;
		fourthAds = new ArrayList();
		// Parsed as type 2, so this reuses parseAds' final branch and also replaces thirdAds;
		// fourthAds and thirdAds then refer to the same list.
		fourthAds = parseAds(json, listType);
		fourthAdapter = new ListItemAdapter(fourthAds, context);
		fourthListView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
		fourthListView.setDividerHeight(1);
		fourthListView.setOnScrollListener(this.signScrollListener);
		fourthListView.setAdapter(this.fourthAdapter);
		((Activity) context).runOnUiThread(new AddIconRunnable(this));
	}

	/**
	 * Maps a request's type number to a show method. Numbers 5 to 7, or any other unknown type,
	 * fall to default and the reply is dropped. Type 4 is parsed as type 2.
	 */
	public void dispatchLoad(String json, int listType) {
		switch (listType) {
		default:
			break;
		case 0:
			System.out.println("数据到达getdata《《《《《...");
			showMainList(json, 0);
			break;
		case 1:
			showSecondList(json, 1);
			break;
		case 2:
			showThirdList(json, 2);
			break;
		case 3:
			showJsonList(json, 3);
			break;
		case 4:
			showFourthList(json, 2);
			break;
		case 8:
			showSignList(json, 8);
			break;
		}
	}

	/**
	 * Uses the footer numbering: 1 appends to mainAdapter, 2 to secondAdapter, 3 to thirdAdapter.
	 * Other values parse the page but update no adapter.
	 */
	public void appendAds(String json, int listType) {
		System.out.println("arraive Load..." + listType);
		try {
			JSONArray jsonArray = new JSONObject(stripBom(json))
					.getJSONArray("scorelist");
			int len = jsonArray.length();
			loadedCount = (loadedCount + len);
			// Any non-empty page hides the last-built footer before items are added.
			if (len != 0) {
				this.footerLayout.setVisibility(View.GONE);
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					// getString throws JSONException when a key is missing. Items added before the
					// bad one stay in the adapter, but the notify step below is skipped and the
					// catch block runs instead.
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setAdUrl(item.getString("AdUrl"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setAdInfo(item.getString("AdInfo"));
					currentAd.setAdDesc(item.getString("AdDesc"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setId(item.getString("Id"));
					currentAd.setActSort(item.getString("ActSort"));
					currentAd.setVersion(item.getString("Ver"));
					currentAd.setImage1(item.getString("Img1"));
					currentAd.setImage2(item.getString("Img2"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					switch (listType) {
					default:
						break;
					case 1:
						mainAdapter.addItem(currentAd);
						System.out.println("this is mAdapter...");
						break;
					case 2:
						secondAdapter.addItem(currentAd);
						break;
					case 3:
						thirdAdapter.addItem(currentAd);
					}
				}
			} else {
				// An empty page shows a toast and clears hasMore. The notify switch below still
				// runs.
				Toast.makeText(context, "别划了," + "真没有了!", Toast.LENGTH_SHORT).show();
				hasMore = false;
			}
			switch (listType) {
			default:
				break;
			case 1:
				mainAdapter.notifyDataSetChanged();
				System.out.println("mAdapter shuxin...");
				ScoreActivity.handler.sendEmptyMessage(0);
				break;
			case 2:
				secondAdapter.notifyDataSetChanged();
				break;
			case 3:
				thirdAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("this is jsonExc。。。");
			// Same retry budget as showMainList. While retryCount is under 3, a footer is rebuilt
			// and retryHandler gets message 0. At 3, reloadHandler gets message 0 and the user is
			// told to restart.
			if (retryCount < 3) {
				mainFooterView = createFooterView(1);
				ScoreActivity.handler.sendEmptyMessage(1);
				System.out.println("Q=" + retryCount);
				retryCount++;
				retryHandler.sendEmptyMessage(0);
			} else {
				reloadHandler.sendEmptyMessage(0);
				Toast.makeText(context, "重试失败,请重新启动", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Branch by type: 0 and 3 fill mainAds, 8 fills signAds, 1 fills secondAds, and anything else
	 * fills thirdAds. Each branch puts a new list in the field before reading, so lists already
	 * held by adapters keep their old contents. On a JSON error the items read so far are
	 * returned, never null; e.g. if the third entry lacks "Img2", the result holds two items.
	 */
	public List parseAds(String json, int listType) {
		if (listType == 0) {
			mainAds = new ArrayList<AppInfo>();
			try {
				JSONArray jsonArray = new JSONObject(stripBom(json))
						.getJSONArray("scorelist");
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setAdUrl(item.getString("AdUrl"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setAdInfo(item.getString("AdInfo"));
					currentAd.setAdDesc(item.getString("AdDesc"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setId(item.getString("Id"));
					currentAd.setActSort(item.getString("ActSort"));
					currentAd.setVersion(item.getString("Ver"));
					currentAd.setImage1(item.getString("Img1"));
					currentAd.setImage2(item.getString("Img2"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					mainAds.add(currentAd);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				System.out.println("json 为空..");
			}
			return mainAds;
		} else if (listType == 3) {
			mainAds = new ArrayList<AppInfo>();
			try {
				JSONArray jsonArray = new JSONObject(stripBom(json))
						.getJSONArray("scorelist");
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setAdUrl(item.getString("AdUrl"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setAdInfo(item.getString("AdInfo"));
					currentAd.setAdDesc(item.getString("AdDesc"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setId(item.getString("Id"));
					currentAd.setActSort(item.getString("ActSort"));
					currentAd.setVersion(item.getString("Ver"));
					currentAd.setImage1(item.getString("Img1"));
					currentAd.setImage2(item.getString("Img2"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					mainAds.add(currentAd);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return mainAds;
		} else if (listType == 8) {
			// The sign branch leaves AdUrl, AdInfo, AdDesc, Id, ActSort, Ver and the images unset,
			// and additionally reads S2Status.
			signAds = new ArrayList<AppInfo>();
			try {
				JSONArray jsonArray = new JSONObject(stripBom(json))
						.getJSONArray("scorelist");
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					currentAd.setStep2Status(item.getString("S2Status"));
					signAds.add(currentAd);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return signAds;
		} else if (listType == 1) {
			secondAds = new ArrayList<AppInfo>();
			try {
				JSONArray jsonArray = new JSONObject(stripBom(json))
						.getJSONArray("scorelist");
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setAdUrl(item.getString("AdUrl"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setAdInfo(item.getString("AdInfo"));
					currentAd.setAdDesc(item.getString("AdDesc"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setId(item.getString("Id"));
					currentAd.setActSort(item.getString("ActSort"));
					currentAd.setVersion(item.getString("Ver"));
					currentAd.setImage1(item.getString("Img1"));
					currentAd.setImage2(item.getString("Img2"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					secondAds.add(currentAd);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return secondAds;
		} else {
			thirdAds = new ArrayList<AppInfo>();
			try {
				JSONArray jsonArray = new JSONObject(stripBom(json))
						.getJSONArray("scorelist");
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					currentAd = new AppInfo();
					JSONObject item = jsonArray.getJSONObject(i);
					currentAd.setAdName(item.getString("AdName"));
					currentAd.setIconUrl(item.getString("Icon"));
					currentAd.setAdUrl(item.getString("AdUrl"));
					currentAd.setPackageName(item.getString("PN"));
					currentAd.setPoint(item.getString("Point"));
					currentAd.setAdInfo(item.getString("AdInfo"));
					currentAd.setAdDesc(item.getString("AdDesc"));
					currentAd.setKey(item.getString("Key"));
					currentAd.setPointName(item.getString("PtName"));
					currentAd.setId(item.getString("Id"));
					currentAd.setActSort(item.getString("ActSort"));
					currentAd.setVersion(item.getString("Ver"));
					currentAd.setImage1(item.getString("Img1"));
					currentAd.setImage2(item.getString("Img2"));
					currentAd.setStepNum(item.getString("StepNum"));
					currentAd.setStep1Desc(item.getString("S1Desc"));
					currentAd.setStep1Point(item.getString("S1Pt"));
					currentAd.setStep2Desc(item.getString("S2Desc"));
					currentAd.setStep2Point(item.getString("S2Pt"));
					currentAd.setStep3Desc(item.getString("S3Desc"));
					currentAd.setStep3Point(item.getString("S3Pt"));
					thirdAds.add(currentAd);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return thirdAds;
		}

	}

	/**
	 * Needs showSecondList to have run first, since secondAdapter is only created there.
	 */
	public void refreshSecondAdapter() {
		this.secondAdapter.notifyDataSetChanged();
	}

	/**
	 * Built like the footer but installs no retryHandler. It replaces loadingBar and uiHandler,
	 * and the bar starts hidden.
	 */
	public LinearLayout createRetryLayout() {
		retryLayout = new LinearLayout(context);
		retryLayout.setOrientation(LinearLayout.VERTICAL);// 纵向
		Button button = new Button(context);
		button.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setText("怒刷一下!");
		button.setBackgroundColor(Color.parseColor("#adadad"));
		this.loadingBar = new ProgressBar(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.loadingBar.setLayoutParams(layoutParams);
		this.loadingBar.setVisibility(View.GONE);
		this.uiHandler = new Handler();
		button.setOnClickListener(new ShowProgressClickListener(this,
				button));
		retryLayout.addView(button);
		retryLayout.addView(this.loadingBar);
		return this.retryLayout;
	}

	public WebView createHelpWebView() {
		WebView view = new WebView(context);
		WebSettings settings = view.getSettings();
		// JavaScript is enabled for the page loaded from the app's bundled assets.
		settings.setJavaScriptEnabled(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view.loadUrl("file:///android_asset/android.html");
		return view;
	}

	public WebView createSuggestWebView() {
		WebView view = new WebView(context);
		WebSettings settings = view.getSettings();
		// Same WebView setup, but the page is fetched from the network.
		settings.setJavaScriptEnabled(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view
				.loadUrl("http://www.scoreads.example/suggest.html");
		return view;
	}

	public LinearLayout createRewardTextLayout() {
		LinearLayout layout = new LinearLayout(context);
		TextView view = new TextView(context);
		view.setText("更多奖励计划,敬请期待!");
		layout.addView(view);
		return layout;
	}
}
