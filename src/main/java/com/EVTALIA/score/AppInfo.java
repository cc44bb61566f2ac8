/*
 * A plain serializable record for one offer-wall entry: one private String field per value, each
 * with a getter and setter. Being Serializable lets DownloadClickListener put it into a Bundle
 * under "appData" when the detail page returns it. Every value is kept as text, including point,
 * stepNum and the step points, which read as numbers; nothing here parses or checks them.
 */
package com.EVTALIA.score;

import java.io.Serializable;

/**
 * 积分墙广告条目数据，字段与服务器返回的键对应关系见 ScoreAdPanel.parseAds
 */
public class AppInfo implements Serializable {

	private String adName;
	private String iconUrl;
	private String adUrl;
	private String packageName;
	/**
	 * point is held as received; callers that need a number must convert it themselves.
	 */
	private String point;
	private String adInfo;
	private String adDesc;
	private String key;
	private String pointName;
	private String id;
	private String actSort;
	private String version;
	private String image1;
	private String image2;
	/**
	 * Three fixed description and point pairs follow, so an entry can describe at most three
	 * steps.
	 */
	private String stepNum;
	private String step1Desc;
	private String step1Point;
	private String step2Desc;
	private String step2Point;
	private String step3Desc;
	private String step3Point;
	/**
	 * Only step 2 has a status field; steps 1 and 3 carry just a description and a point.
	 */
	private String step2Status;
	private String author;

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(String adInfo) {
		this.adInfo = adInfo;
	}

	public String getAdDesc() {
		return adDesc;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActSort() {
		return actSort;
	}

	public void setActSort(String actSort) {
		this.actSort = actSort;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getStepNum() {
		return stepNum;
	}

	public void setStepNum(String stepNum) {
		this.stepNum = stepNum;
	}

	public String getStep1Desc() {
		return step1Desc;
	}

	public void setStep1Desc(String step1Desc) {
		this.step1Desc = step1Desc;
	}

	public String getStep1Point() {
		return step1Point;
	}

	public void setStep1Point(String step1Point) {
		this.step1Point = step1Point;
	}

	public String getStep2Desc() {
		return step2Desc;
	}

	public void setStep2Desc(String step2Desc) {
		this.step2Desc = step2Desc;
	}

	public String getStep2Point() {
		return step2Point;
	}

	public void setStep2Point(String step2Point) {
		this.step2Point = step2Point;
	}

	public String getStep3Desc() {
		return step3Desc;
	}

	public void setStep3Desc(String step3Desc) {
		this.step3Desc = step3Desc;
	}

	public String getStep3Point() {
		return step3Point;
	}

	public void setStep3Point(String step3Point) {
		this.step3Point = step3Point;
	}

	public String getStep2Status() {
		return step2Status;
	}

	public void setStep2Status(String step2Status) {
		this.step2Status = step2Status;
	}

	public String getAuthor() {
		return author;
	}
}
