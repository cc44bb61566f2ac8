package com.EVTALIA.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.EVTALIA.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ScoreManager implements ScoreManagers
{
	public static final String FILENAME="score.set";
	private Context context;
	public static ScoreManagers scoreMagager;
	public ScoreManager(Context context)
	{
		this.context=context;
	}
	
	public void writeFiles(String score) 
	{
		try
		{
			FileOutputStream out=context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			out.write(score.getBytes());
			out.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String readFiles()
	{
		String scoreStr=null;
		try
		{
			FileInputStream in=context.openFileInput(FILENAME);
			ByteArrayOutputStream score=new ByteArrayOutputStream();
			byte[] buffer=new byte[1024];
			int len=0;
			while ((len=in.read(buffer))!=-1) 
			{
				score.write(buffer, 0, len);
			}
			scoreStr=score.toString();
			in.close();
			score.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return scoreStr;
	}

	public void addScore(double a)
	{
		if (a>0)
		{
			new ScoreSubmitTask(context,a,true).execute(DeviceInfo.SCORE_SET_URL);
		}
		else
		{
			Intent intent = new Intent();
	        intent.setAction("com.EVTALIA.result");
	        Bundle bundle = new Bundle();
	        bundle.putInt("type", 1);
	        bundle.putInt("result" ,0);
	        intent.putExtras(bundle);
	        context.sendBroadcast(intent);
		}
	}

	public void costScore(double a)
	{
		if (a>0)
		{
			a=-1*a;
			new ScoreSubmitTask(context,a,false).execute(DeviceInfo.SCORE_SET_URL);
		}
		else
		{
			Intent intent = new Intent();
	        intent.setAction("com.EVTALIA.result");
	        Bundle bundle = new Bundle();
	        bundle.putInt("type", 2);
	        bundle.putInt("result" ,0);
	        intent.putExtras(bundle);
	        context.sendBroadcast(intent);
		}
	}
	public void reSet()
	{
		new ScoreSubmitTask(context,false).execute(DeviceInfo.SCORE_RESET_URL);	
	}
	@Override
	public void query(double a)
	{
		System.out.println("回调a="+a);
		if(scoreMagager!=null)
		{
			scoreMagager.query(a);
		}
		else
		{
			System.out.println("2scoreManager 为空");
		}
	}
	public void queryScore(ScoreManagers Smr)
	{
		scoreMagager=Smr;
		System.out.println("注册回调成功!");
		new ScoreSubmitTask(context,true).execute(DeviceInfo.SCORE_QUERY_URL);
		if(Smr==null)
		{
			System.out.println("S为空!");
		}
		else if(scoreMagager==null)
		{
			System.out.println("ScoreManagers为空!");
		}
	}

}
