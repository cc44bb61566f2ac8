/*
 * Keeps score text in a private file and sends add, cost, reset and query requests through
 * ScoreSubmitTask to DeviceInfo URLs. A non-positive add or cost is never sent; instead a
 * com.EVTALIA.result broadcast goes out with result 0 and type 1 for add or 2 for cost. queryScore
 * stores the caller in the static scoreCallback before starting the task, and query() passes the
 * score on to it.
 */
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
	/**
	 * Static, so all instances share it, and each queryScore call replaces it.
	 */
	public static ScoreManagers scoreCallback;
	public ScoreManager(Context context)
	{
		this.context=context;
	}
	
	public void writeFiles(String score) 
	{
		try
		{
			// MODE_PRIVATE replaces the file contents on each write; any error is printed and
			// dropped.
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
		// Stays null when the file is missing or unreadable; otherwise the bytes are decoded with
		// the platform default charset.
		String scoreStr=null;
		try
		{
			FileInputStream in=context.openFileInput(FILENAME);
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] buffer=new byte[1024];
			int len=0;
			while ((len=in.read(buffer))!=-1) 
			{
				out.write(buffer, 0, len);
			}
			scoreStr=out.toString();
			in.close();
			out.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return scoreStr;
	}

	public void addScore(double points)
	{
		if (points>0)
		{
			new ScoreSubmitTask(context,points,true).execute(DeviceInfo.SCORE_SET_URL);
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

	public void costScore(double points)
	{
		if (points>0)
		{
			// A cost is sent as a negative amount, for example 5 becomes −5, with the flag false
			// where an add passes true.
			points=-1*points;
			new ScoreSubmitTask(context,points,false).execute(DeviceInfo.SCORE_SET_URL);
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
	public void query(double score)
	{
		System.out.println("回调a="+score);
		if(scoreCallback!=null)
		{
			scoreCallback.query(score);
		}
		else
		{
			System.out.println("2scoreManager 为空");
		}
	}
	public void queryScore(ScoreManagers callback)
	{
		scoreCallback=callback;
		System.out.println("注册回调成功!");
		new ScoreSubmitTask(context,true).execute(DeviceInfo.SCORE_QUERY_URL);
		// A null callback has already been stored and the query still runs; query() then only
		// prints a message.
		if(callback==null)
		{
			System.out.println("S为空!");
		}
		else if(scoreCallback==null)
		{
			System.out.println("ScoreManagers为空!");
		}
	}

}
