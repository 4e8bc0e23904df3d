package com.dalrolix.common.activity.selectpic.model;

/**
 * One picture of the image grid: the path passed to the image loader and whether it is selected.
 */
public class ChosePicImageInfo {

	public String path;
	public boolean isSelected;

	public ChosePicImageInfo(String path, boolean isSelected) {
		this.path = path;
		this.isSelected = isSelected;
	}
}
