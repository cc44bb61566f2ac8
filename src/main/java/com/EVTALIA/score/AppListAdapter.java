/*
 * Supplies the rows of a list of reward offers, each an AppInfo, for a ListView. Each row is built
 * once by SignInRewardPanel, its widgets are gathered into a DetailViewHolder, and they are filled
 * according to the offer's step count and step-2 status. The built row is then stored in viewCache
 * under its position. The constructor also reads the completed offer ids through AdIdStore and
 * snapshots the names of installed packages. Rows get alternating white and light grey
 * backgrounds.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * The caller's list is stored, not copied, so addItem appends to that same list. Entries are
	 * cast to AppInfo when read.
	 */
	private List items = null;
	private SignInRewardPanel itemView;
	static public String TAG = "MyListViewAdapter";
	private DetailViewHolder holder;
	public ImageView previewView;
	public String label;
	private List packages;
	private List packageNames;
	/**
	 * Maps a position, autoboxed to Integer, to the row built for it. Once a position is cached,
	 * getView returns that stored row and never rebuilds it, so later changes to that entry's data
	 * do not appear.
	 */
	HashMap viewCache = new HashMap();
	public AdIdStore adIdStore;
	public String completedIds;
	public ImageLoader imageLoader;

	/**
	 * Reads the completed offer ids and the installed package list once. Neither is refreshed later.
	 */
	public AppListAdapter(List appInfoList, Context directContext) {
		items = appInfoList;
		context = directContext;
		imageLoader = new ImageLoader();
		adIdStore = new AdIdStore();
		completedIds = adIdStore.readId();
		loadInstalledPackages();
	}

	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int location) {
		return items == null ? null : ((AppInfo) items.get(location));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup group) {
		System.out.println("getView " + position + " " + view);
		int[] colors = { 0xffffffff, 0xfff6f6f6 };
		View newView;

		AppInfo appInfo = ((AppInfo) getItem(position));
		// Builds and caches a row only on the first request for this position. The convertView
		// passed in is never reused.
		if (viewCache.get(position) == null) {
			itemView = new SignInRewardPanel(context, appInfo);
			newView = itemView.buildView();
			holder = new DetailViewHolder();
			holder.iconView = itemView.iconImage;
			holder.nameView = itemView.reward300Text;
			holder.sizeView = itemView.pointsLabel;
			holder.versionView = itemView.alertText;
			holder.dateView = itemView.statusText;
			holder.statusView = itemView.reward500Text;
			holder.countView = itemView.reward700Text;

			holder.progressText = itemView.completeTitle1;
			holder.percentText = itemView.subtitle1;
			holder.rewardText = itemView.gameTitle1;
			holder.actionButton = itemView.signInButton;

			holder.bottomContainer = itemView.buttonLayout;
			holder.progressBar = itemView.progressBar;
			holder.thumbImage = itemView.rewardImage2;
			holder.logoImage = itemView.rewardImage1;
			holder.leftContainer = itemView.rootLayout;
			holder.scoreView = itemView.rewardLabel1;
			holder.rankView = itemView.rewardLabel2;
			viewCache.put(position, newView);
			// 给convertView设置tag
			newView.setTag(holder);
			// The icon is requested only when the row is first built. Cached rows keep whatever
			// image was loaded then.
			new ImageLoaders(context).DisplayImage(appInfo.getIconUrl(), holder.iconView);
			try {
				// Only IOException is caught. A non-numeric getStepNum() or getStep2Status()
				// propagates out of getView.
				int step = Integer.parseInt(appInfo.getStepNum());
				System.out.println("#### this is step" + step);
				// Step 2 hides rewardLayout. Step 3 hides completeLayout and shows the pending
				// state when getStep2Status() is 0, otherwise the completed state. Other steps
				// change nothing here.
				switch (step) {
				case 2:
					itemView.rewardLayout.setVisibility(View.GONE);
					holder.thumbImage.setImageBitmap(BitmapFactory
							.decodeStream(context.getResources().getAssets()
									.open("Schedule-Reward1.png")));
					holder.scoreView.setTextColor(Color.parseColor("#669900"));
					holder.scoreView.setText(appInfo.getAdInfo());
					holder.rankView.setText(appInfo.getAdDesc());
					break;
				case 3:
					itemView.completeLayout.setVisibility(View.GONE);
					if (Integer.parseInt(appInfo.getStep2Status()) == 0) {
						holder.logoImage
								.setImageBitmap(BitmapFactory.decodeStream(context
										.getResources().getAssets()
										.open("Schedule-Reward2.png")));
						holder.nameView.setText("+" + appInfo.getStep1Point());
						holder.statusView.setText("+" + appInfo.getStep2Point());
						holder.countView.setText("+" + appInfo.getStep3Point());
						holder.rewardText.setText(appInfo.getStep3Desc());
						holder.percentText.setText(appInfo.getStep2Desc());
					} else {
						System.out.println("积分+" + appInfo.getStep1Point());
						holder.nameView.setText("+" + appInfo.getStep1Point());
						holder.statusView.setTextColor(Color.parseColor("#669900"));
						holder.statusView.setText("+" + appInfo.getStep2Point());
						holder.logoImage
								.setImageBitmap(BitmapFactory.decodeStream(context
										.getResources().getAssets()
										.open("Schedule-Reward3.png")));
						itemView.subtitle1.setText("恭喜!此阶段已完成");
						itemView.subtitle1.setTextColor(Color
								.parseColor("#669900"));
						itemView.gameTitle1.setText(appInfo.getStep3Desc());
					}

					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The ad description and the points text are filled for every step count, including
			// the cases the switch leaves alone.
			holder.versionView.setText(appInfo.getAdDesc());
			String pointName = appInfo.getPointName();
			String points = appInfo.getPoint();
			// Points and their name are joined with no separator.
			holder.dateView.setText(points + pointName);

		} else {
			// The holder field is set to the cached row's holder, so it always refers to the row
			// returned last.
			newView = (View) viewCache.get(position);
			holder = (DetailViewHolder) newView.getTag();

		}
		// Applied on both branches, so the stripe follows the position. For example, position 0 is
		// white (0xffffffff), 1 is 0xfff6f6f6, and 2 is white again.
		newView.setBackgroundColor(colors[position % colors.length]);
		return newView;
	}

	public void addItem(AppInfo app) {
		items.add(app);
	}

	public void loadInstalledPackages() {
		// Flags of 0 request only basic package info. packageNames keeps just the package names,
		// in the same order, and stays empty if the manager returns null.
		this.packages = context.getPackageManager().getInstalledPackages(0);
		packageNames = new ArrayList();

		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				packageNames.add(((PackageInfo) packages.get(i)).packageName);
			}
		}
	}
}
