/*
 * Combines four child animation views into one scene whose size is the background's: setting the
 * position places ql, hl and ship relative to bg and to each other, drawing paints them back to
 * front, and cancelling reaches each non-null child.
 */
package com.prirator.xyz.business.signmanagement.views.ship;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.business.signmanagement.views.IAnimView;

public class ShipSceneAnimView implements IAnimView
{
	private IAnimView bgView;
	private IAnimView shipView;
	private IAnimView qlView;
	private IAnimView hlView;
	
	public ShipSceneAnimView(IAnimView bgView,IAnimView shipView,IAnimView qlView,IAnimView hlView)
	{
		this.bgView = bgView;
		this.shipView = shipView;
		this.qlView = qlView;
		this.hlView = hlView;
		Point position = new Point();
		this.setposition(position);
	}

	@Override
	public void drawAnim(Canvas canvas)
	{
		bgView.drawAnim(canvas);
		hlView.drawAnim(canvas);
		shipView.drawAnim(canvas);
		qlView.drawAnim(canvas);
	}

	@Override
	public Rect getRect()
	{
		return bgView.getRect();
	}

	@Override
	public void setposition(Point point)
	{
		bgView.setposition(new Point(point.x, point.y));
		Rect bgRect = bgView.getRect();
		Rect qlRect = qlView.getRect();
		// Bottom-aligns ql with bg: at origin, with bg 500 px and ql 100 px tall, ql's top lands
		// at 400.
		qlView.setposition(new Point(point.x, point.y + bgRect.height() - qlRect.height()));
		Rect hlRect = hlView.getRect();
		hlView.setposition(new Point(point.x, qlView.getRect().top - hlRect.height() / 2 + 20));
		Rect shipRect = shipView.getRect();
		// Ship is centred on bg's width and its bottom sits 70% of ql's height below ql's top, so
		// ql, drawn after it, paints over its lower part.
		shipView.setposition(new Point(point.x + bgRect.width() / 2 - shipRect.width() / 2, (int)(qlView.getRect().top + qlRect.height()*0.7-shipRect.height())));
	}

	@Override
	public void cancle()
	{
		if(bgView != null)
		{
			bgView.cancle();
		}
		if(shipView != null)
		{
			shipView.cancle();
		}
		if(qlView != null)
		{
			qlView.cancle();
		}
		if(hlView != null)
		{
			hlView.cancle();
		}
	}
}
