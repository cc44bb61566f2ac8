/*
 * Callback that receives the score passed on by ScoreManager.query.
 */
package com.EVTALIA.score;

/**
 * 积分回调接口类
 */
public interface ScoreManagers
{
	void query(double score);
}
