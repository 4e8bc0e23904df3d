/*
 * Holds an album's display name and the cover image path shown in the album grid.
 */
package com.dalrolix.common.activity.selectpic.model;

public class ChosePicAlbumInfo {

	public String name;
	public String cover;

	public ChosePicAlbumInfo(String name, String cover) {
		this.name = name;
		this.cover = cover;
	}
}
