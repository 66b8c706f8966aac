/*
 * Contract for mapping list positions to section groups and back, for indexed lists.
 */
package com.drarono.autoownershome.widget;

/**
 * 分组列表索引接口
 */
public interface SectionIndexer {

	Object[] getSections();
	
	//返回Section开始的position
	
	int getPositionForSection(int sectionIndex);
	
	//返回position所属的Section
	
	int getSectionForPosition(int position);
}
