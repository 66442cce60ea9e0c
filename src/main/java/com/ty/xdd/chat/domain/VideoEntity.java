package com.ty.xdd.chat.domain;

/**
 * 视频实体
 * **/
public class VideoEntity {

	public int ID;             //视频ID值
	public int duration;       //视频长度
	/**
	 * An int caps at 2147483647; the unit of size is not fixed here.
	 */
	public int size;           //视频大小
	public String title;       //视频显示名称
	public String filePath;    //视频路径
	
}
