package com.branelix.gaoyongcuntao.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children sit left to right in their measured sizes and wrap to a new row when a row
 * is full.
 */
public class CustomLayout extends ViewGroup {
	
	private static final String TAG = "CustomLayout";
	
	public CustomLayout(Context context) {
		super(context);
	}

	public CustomLayout(Context context , AttributeSet attr) {
		this(context ,attr ,0);
	}
	public CustomLayout(Context context , AttributeSet attr, int defStyleAttr) {
		super(context, attr ,defStyleAttr);
	}

	/**
	 * 测量整个界面(测量尺寸并且存储)
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//给内部的所有的子VIew测量
		measureChildren( widthMeasureSpec, heightMeasureSpec);
		
		//记录ViewGroup的测量尺寸
		setMeasuredDimension(
				getDefaultSize(getSuggestedMinimumWidth() , widthMeasureSpec ) , getDefaultSize(getSuggestedMinimumHeight() , heightMeasureSpec) );
	}
	
	/**
	 * 是指VIewgroup 中所有的子View的布局
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		int childCount = getChildCount();
		//当前View的左边坐标
		int left = 0;
		//当前行的顶部坐标
		int top = 0;
		//当前View的右边坐标
		int right = 0;
		//当前View的底部坐标
		int bottom = 0;
		//记录每一行的最高的VIew的高度
		int rowHeight = 0;
		for(int i=0 ; i<childCount; i++){
			View child = getChildAt(i);
			//每个界面的测量尺寸
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// A child goes on the current row only if its right edge stays inside the width; for
			// width 300, widths 200 and 200 give two rows.
			if( left + cw <= getWidth() ){
				//还可以沿着左右的方向继续布局
				bottom = top+ch;
			}else{
				//左右已经没有了，布局就需要进行移行
				top += rowHeight;
				bottom = top+ch;
				left = 0;
				rowHeight = 0;
			}
			right=cw+left;
			//记录当前行的最大高度
			if(ch>rowHeight){
				rowHeight = ch;
			}
			
			child.layout(left, top, right, bottom);
			//下一个View从当前View的右边开始
			left = right;
		}
	}

}
