/*
 * Supplies rows of AppInfo items to the score ListView. Each position's row is built once with
 * DownloadItemView, its views are kept in an ItemViewHolder, and the row is cached by position in
 * viewCache. The constructor reads completed ids from AdIdStore, the saved "Scolor" color and the
 * names of installed packages. getView uses the ids to mark completed items and the color to pick
 * the badge asset. addItem, called by ScoreListController.parseScoreList, appends to the list
 * given to the constructor.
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

public class ScoreListAdapter extends BaseAdapter{
	//存储ListView中显示的数据
	private List items = null;
	
	//应用程序的上下文对象
	private Context context = null;
	
	//存储列表项中单个view(列表项)中包含的对个界面元素
	private ItemViewHolder holder;
	
	//缓存ListView中每一项中的view
	HashMap viewCache = new HashMap();
	
	//记录手机里安装的应用
	private List installedPackages;
	/**
	 * Holds the package name of every installed package, collected in the constructor.
	 */
	private List installedPackageNames;
	
	 //获取一个列表户对象
	private DownloadItemView rowBuilder;
	/**
	 * Matched as ";" + id + ";". For example, ";5;42;" marks id 42 complete but not id 4.
	 */
	public String completedList;
	/**
	 * Null when no color has been saved; the badge asset name is then dt_null.png.
	 */
	public String themeColor;
	public ImageView iconView;
	
	 //记录android程序的log标签
	public static String logTag = "MyAdapter";

	//创建一个存储已完成的任务的store实例
	public AdIdStore adIdStore;
	/**
	 * 构造函数
	 * @param itemList
	 * @param context
	 */
	public ScoreListAdapter(List itemList, Context context)
	{
		super();
		this.items = itemList;
		this.context = context;
		
		//从存储类读取出已下载id
		adIdStore = new AdIdStore();
		completedList = adIdStore.readId();
		
		//读取本地颜色配置信息 
		SharedPreferences prefs= context.getSharedPreferences("Scolor", Context.MODE_PRIVATE);
		themeColor = prefs.getString("color", null);
		

		//获得安装列表
		installedPackages = context.getPackageManager().getInstalledPackages(0);
		installedPackageNames = new ArrayList();
		if(installedPackages != null)
		{
			for(int i = 0; i < installedPackages.size(); i++)
			{
				installedPackageNames.add(((PackageInfo)installedPackages.get(i)).packageName);
			}
		}
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (items == null)?0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		AppInfo item = null;
		if(items != null)
		{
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
		// The row is built and bound only on the first request for a position; convertView from
		// the list is overwritten.
		if(viewCache.get(position) == null) {
			rowBuilder = new DownloadItemView(context, item);	
			convertView = rowBuilder.buildView();
			
			holder = new ItemViewHolder();
			holder.icon =  rowBuilder.iconImage;
			holder.title = rowBuilder.titleText;
			holder.subtitle = rowBuilder.subtitleText;
			holder.points  = rowBuilder.priceText;
			holder.info = rowBuilder.progressText;
			holder.description = rowBuilder.scoreText;
			holder.status = rowBuilder.badgeText;
			
			holder.badgeLayout = rowBuilder.badgeLayout;
			holder.downloadButton = rowBuilder.downloadButton;
			holder.completeIcon = rowBuilder.completeIcon;
			holder.buttonColumn = rowBuilder.buttonColumn;
			// Cached before binding; the cache holds this same view, so later binding still shows
			// up.
			viewCache.put(position, convertView);	
			
			convertView.setTag(holder);
			//往holder中的imageview对象填充图片
			new ImageLoaders(context).DisplayImage(item.getIconUrl(), holder.icon);
			
			holder.title.setText(item.getAdName());
			holder.subtitle.setText(item.getAdInfo());
			holder.points.setText(item.getStep1Desc());
			holder.description.setText(item.getAuthor());
			String taskLabel = "";
			// A non-numeric ActSort throws NumberFormatException out of getView. Values other than
			// 0–2 leave an empty status label.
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
					// Only ActSort 2 loads the color-specific asset as the badge background. An
					// IOException is logged and the default stays.
					holder.badgeLayout.setBackgroundDrawable(new BitmapDrawable(
							
							BitmapFactory.decodeStream(context.getResources().getAssets()
									.open("dt_"+ themeColor +".png"))));
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
				
			default:
				break;
			}
			holder.status.setText(taskLabel);
			
			String pointName = item.getPointName();
			
				
				// Point amount above the point name.
				holder.info.setText(item.getPoint()+"\n"+pointName);
			
				//检查已完成列表中是否可以发现该条目状态
				if(completedList.contains(";"+item.getId()+";")){
					try {
						System.out.println("this is in MyListViewActivity:"+item.getPackageName());
						// If "Complete icon.png" cannot be opened, the IOException skips every
						// later step in this block, so the row keeps its download controls and
						// badge.
						holder.downloadButton.setBackgroundDrawable(new BitmapDrawable(
								context.getResources().getAssets()
										.open("Complete icon.png")));
						holder.buttonColumn.setClickable(false);
						holder.downloadButton.setVisibility(View.GONE);
						holder.completeIcon.setVisibility(View.VISIBLE);
						holder.badgeLayout.setVisibility(View.GONE);
						
						holder.info.setVisibility(View.GONE);
				
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					
				}
				
			
			
		}else {
			// Cached rows are returned without rebinding.
			convertView = (View) viewCache.get(position);
			holder = (ItemViewHolder) convertView.getTag();
			
		}
		
		
		// Even positions are white and odd ones 0xFFf6f6f6; position 1 gives index 1, which is
		// gray.
		convertView.setBackgroundColor(
				new int[] { 0xFFFFFFFF, 0xFFf6f6f6 }[position % 2]);
		
		return convertView;
	}
	public void addItem(AppInfo appInfo) {
		items.add(appInfo);
	}
}
