/*
 * Maps one row of image_list onto private fields through @Column annotations, extending
 * CachedModel for its storage behaviour.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * 新闻正文中的一张图片，表 image_list（ImageListDao 按 news_id 存取，按 image_index 排序）
 */
@Table(NewsDetailImage.TABLE_NAME)
public class NewsDetailImage extends CachedModel {
	public static final String TABLE_NAME = "image_list";

	@Column("news_id")
	private String newsId;
	@Column("image_url")
	private String imageUrl;
	/**
	 * The only column given an explicit type, matching the int field.
	 */
	@Column(value = "image_index", type = "integer")
	private int imageIndex;
}
