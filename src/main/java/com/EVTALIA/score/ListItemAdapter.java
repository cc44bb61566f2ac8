/*
 * Supplies rows of AppInfo items to a ListView. Each position's row is built once by
 * DownloadItemView, filled from its item and cached by position in viewCache; later calls reuse
 * the cached view, and the list's convertView is ignored. The constructor reads completed ids from
 * AdIdStore and the saved color from the "Scolor" preferences. getView uses both to hide download
 * controls for completed items and to pick the badge background. addItem only appends to the list
 * passed in and does not notify the list view.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListItemAdapter extends BaseAdapter{

	//存储ListView中显示的数据
	private List items = null;

	//应用程序的上下文对象
	private Context context = null;

	//存储列表项中单个view(列表项)中包含的对个界面元素
	private DetailViewHolder holder;

	//缓存ListView中每一项中的view
	HashMap viewCache = new HashMap();

	//记录手机里安装的应用
	private List installedPackages;
	/**
	 * Filled by loadInstalledPackages with the package name of every installed package.
	 */
	private List installedPackageNames;

	//获取一个列表户对象
	private DownloadItemView rowBuilder;
	public String completedList;
	/**
	 * getView looks for ";" + id + ";" in this string. With ";12;30;", id 30 matches and id 3 does
	 * not.
	 */
	public String completedIds;
	/**
	 * Null when no color has been saved, in which case the badge asset name becomes dt_null.png.
	 */
	public String themeColor;
	public ImageView iconView;

	//记录android程序的log标签
	public static String logTag = "MyListViewAdapter";

	//创建一个图片下载工具
	public ImageLoader imageLoader;
	//创建一个存储已完成的任务的store实例
	public AdIdStore adIdStore;

	public ListItemAdapter(List itemList, Context currentContext){
		super();
		items = itemList;
		context = currentContext;

		imageLoader = new ImageLoader();
		//从存储类读取出已下载id
		adIdStore = new AdIdStore();
		completedIds = adIdStore.readId();
		loadInstalledPackages();
		SharedPreferences prefs= context.getSharedPreferences("Scolor", Context.MODE_PRIVATE);
		themeColor =prefs.getString("color", null);







	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (items == null)?0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		AppInfo item = null;
		if(items != null) {
			// An index outside the list makes List.get throw IndexOutOfBoundsException.
			item = (AppInfo)items.get(index);
		}
		return item;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * 这个方法初始化ListView里的每一项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getView " + position + " " + convertView);

		AppInfo item = (AppInfo) getItem(position);
		// The building branch runs only the first time a position is asked for; every later call
		// takes the cached branch below.
		if(viewCache.get(position) == null) {
			rowBuilder = new DownloadItemView(context, item);	
			convertView = rowBuilder.buildView();

			holder = new DetailViewHolder();
			holder.iconView = rowBuilder.iconImage;
			holder.nameView = rowBuilder.titleText;
			holder.sizeView = rowBuilder.subtitleText;
			holder.versionView  = rowBuilder.priceText;
			holder.dateView = rowBuilder.progressText;
			holder.statusView = rowBuilder.scoreText;
			holder.coverImage = rowBuilder.completeIcon;
			holder.contentLayout = rowBuilder.badgeLayout;
			holder.countView = rowBuilder.badgeText;
			holder.rightContainer = rowBuilder.downloadButton;
			holder.bottomContainer  = rowBuilder.buttonColumn;
			holder.progressBar = rowBuilder.downloadProgress;



			viewCache.put(position, convertView);	

			convertView.setTag(holder);





			// Creates a new ImageLoaders for each row, which loads the icon from its URL into
			// iconView.
			new ImageLoaders(context).DisplayImage(item.getIconUrl(), holder.iconView);





			holder.nameView.setText(item.getAdName());
			holder.sizeView.setText(item.getAdInfo());
			// The three parts are joined with no separator; for example, "Install", "50" and
			// "coins" give "Install50coins".
			holder.versionView.setText(item.getStep1Desc()+item.getStep1Point()+
					item.getPointName());
			holder.statusView.setText(item.getAuthor());
			String taskLabel = "";
			// A non-numeric ActSort throws NumberFormatException out of getView. Values other than
			// 0–2 leave the label empty and the badge on its default background.
			switch (Integer.parseInt(item.getActSort())) {
			case 0:
				taskLabel= "需试用";
				break;
			case 1:
				taskLabel = "需注册";
				break;
			case 2:
				taskLabel = "多任务";

				try {
					// Only ActSort 2 gets a badge background, taken from the color-specific asset.
					// If that asset cannot be opened, the failure is logged and the badge keeps
					// its default.
					holder.contentLayout.setBackgroundDrawable(new BitmapDrawable(

							BitmapFactory.decodeStream(context.getResources().getAssets()
									.open("dt_"+ themeColor +".png"))));
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			holder.countView.setText(taskLabel);

			String pointName = item.getPointName();


			// Shows the point amount and the point name on two lines.
			holder.dateView.setText(item.getPoint()+"\n"+pointName);

			//检查已完成列表中是否可以发现该条目状态
			if(completedIds.contains(";"+item.getId()+";")){
				try {
					System.out.println("this is in MyListViewActivity:"+item.getPackageName());
					holder.rightContainer.setVisibility(View.GONE);
					holder.coverImage.setVisibility(View.VISIBLE);
					holder.bottomContainer.setClickable(false);
					holder.contentLayout.setVisibility(View.GONE);
					holder.dateView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}



		}else {
			// A cached row is returned without being bound again, so changes to the item at this
			// position are not shown.
			convertView = (View) viewCache.get(position);
			holder = (DetailViewHolder) convertView.getTag();

		}


		// Alternates row shading: even positions are white and odd ones light gray. For example,
		// position 3 gives index 1, which is 0xFFf6f6f6.
		convertView.setBackgroundColor(
				new int[] { 0xFFFFFFFF, 0xFFf6f6f6 }[position % 2]);

		return convertView;
	}

	public void addItem(AppInfo appInfo) {
		items.add(appInfo);
	}
	
	public void loadInstalledPackages()
	{
		
		//获得安装列表
		installedPackages = context.getPackageManager().getInstalledPackages(0);
		// The list is rebuilt from scratch on every call.
		installedPackageNames = new ArrayList();
		if(installedPackages != null)
			{
			for(int i = 0; i < installedPackages.size(); i++)
				{
					installedPackageNames.add(((PackageInfo)installedPackages.get(i)).packageName);
					
				}
			}
		
		
	}
}
