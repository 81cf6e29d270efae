package com.example.qdpaypage.widget;

/**
 * 字符串数组的滚轮适配器：每个元素是滚轮上的一项。
 */
public class StrericWheelAdapter implements WheelAdapter {

	private String[] strContents;

	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	@Override
	public int getItemsCount() {
		return strContents.length;
	}

	/**
	 * 越界时返回 null
	 */
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < strContents.length) {
			return strContents[index];
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (String s : strContents) {
			if (s != null && s.length() > max) {
				max = s.length();
			}
		}
		return max;
	}
}
