package com.zalratec.fix.chalkboard.Adapter;

/**
 * Element type of MypictureFragment's gridItems list, which nothing fills yet.
 */
public class GridViewItem {
}
