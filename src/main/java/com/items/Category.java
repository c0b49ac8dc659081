package com.items;

/**
 * One category row of the category screen: its name, colour (6 hex digits without '#'), the name
 * of its drawable and how many puzzles (subcategories) it holds.
 */
public class Category {

	private String category;
	private String color;
	private String image;
	private int numOfPuzzle;

	public Category(String category, String color, String image, int numOfPuzzle) {
		this.category = category;
		this.color = color;
		this.image = image;
		this.numOfPuzzle = numOfPuzzle;
	}

	public String getCategory() {
		return category;
	}

	public String getColor() {
		return color;
	}

	public String getImage() {
		return image;
	}

	public int getNumOfPuzzle() {
		return numOfPuzzle;
	}
}
