/*
 * Holds one list entry: a number, a name, a category, market and image links, and an optional
 * bitmap. The bitmap always starts null, and it is set or cleared separately through setImg and
 * removeImage, so callers must handle a null image.
 */
package com.lorvolio.transformers;

import android.graphics.Bitmap;

public class UserResult {
	private int no;
	private String name;
	private String category;
	private String marketlink;
	private String imagelink;
	private Bitmap image;

	public int getNo() {
		return no;
	}

	public String getName() {
		return name;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The image link comes before the market link in the parameter order, unlike the field order
	 * above.
	 */
	public UserResult(int no, String name, String category, String imagelink,
			String marketlink) {
		this.no = no;
		this.name = name;
		this.category = category;
		this.imagelink = imagelink;
		this.marketlink = marketlink;

		image = null;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setImagelink(String imagelink) {
		this.imagelink = imagelink;
	}

	public String getImagelink() {
		return imagelink;
	}

	public void setMarketlink(String marketlink) {
		this.marketlink = marketlink;
	}

	public String getMarketlink() {
		return marketlink;
	}

	public Bitmap getImg() {
		return image;
	}

	public void setImg(Bitmap img) {
		image = img;
	}

	public void removeImage() {
		image = null;
	}

}
