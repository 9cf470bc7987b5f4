package data;

import lqs.kaisi.ddp.vivo.R;

/**
 * Picture of each level, one entry for every answer.
 */
public class Pic_Data {
	/**
	 * One slot per answer. Slots never passed to pic_data stay 0.
	 */
	public int[] imageIds = new int[new Answer_Data().jianti_answer_Strings.length];

	/**
	 * level must lie in 0 .. answer count - 1, or the array index throws.
	 */
	public void pic_data(int level) {
		// 关卡图片到位之前，每一关都显示同一张占位图
		imageIds[level] = R.drawable.level_pic;
	}
}
