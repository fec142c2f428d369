/*
 * Holds one map tile's level, row, column, image bytes and fetch time, along with a usage count
 * that the caller sets.
 */
package com.mellelin.mmap.helper;

import java.util.Date;

/**
 * 一张瓦片：级别、行列号、图片数据和获取时间；使用频率为0表示尚未存入缓存
 */
public class Tile {
	private final int level;
	private final int row;
	private final int column;
	/**
	 * The array is kept as passed, without a copy, so later changes to the caller's array show
	 * here.
	 */
	private final byte[] tile;
	private final Date time;
	private int freq = 0;

	public Tile(int level, int row, int column, byte[] tile, Date time) {
		this.level = level;
		this.row = row;
		this.column = column;
		this.tile = tile;
		this.time = time;
	}

	public int getLevel() {
		return level;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public byte[] getTile() {
		return tile;
	}

	public Date getTime() {
		return time;
	}

	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}
}
