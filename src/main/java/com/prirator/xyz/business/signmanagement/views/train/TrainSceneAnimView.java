package com.prirator.xyz.business.signmanagement.views.train;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.prirator.xyz.business.signmanagement.views.IAnimView;

public class TrainSceneAnimView implements IAnimView
{
	private IAnimView trianView;
	private IAnimView yunView;
	private IAnimView trackView;
	private IAnimView shanView;
	private IAnimView bgView;

	public TrainSceneAnimView(IAnimView trianView, IAnimView yunView, IAnimView trackView, IAnimView shanView, IAnimView bgView)
	{
		this.trianView = trianView;
		this.yunView = yunView;
		this.trackView = trackView;
		this.shanView = shanView;
		this.bgView = bgView;
		Point position = new Point();
		// Lays children out from the origin at construction, so all five views must be non-null;
		// setposition dereferences them without checks.
		this.setposition(position);

	}

	@Override
	public void drawAnim(Canvas canvas)
	{
		// Back-to-front order: bg, shan, train, track, then yun on top of everything.
		bgView.drawAnim(canvas);
		shanView.drawAnim(canvas);
		trianView.drawAnim(canvas);
		trackView.drawAnim(canvas);
		yunView.drawAnim(canvas);
	}

	// 背景的大小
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
		// shan is offset by 20% of bg width and 30% of bg height, e.g. a 500x400 bg gives +100,
		// +120.
		shanView.setposition(new Point(point.x + (int)(bgRect.width() * 0.2), point.y +(int)(bgRect.height() * 0.3)));
		// track's top edge sits 50 px above bg's bottom edge.
		trackView.setposition(new Point(point.x, point.y + bgRect.height() - 50));
		Rect trainRect = trianView.getRect();
		// track must be placed before this line because train's y is read from track's rect; train is
		// right-aligned with bg.
		trianView.setposition(new Point(point.x + bgRect.width() - trainRect.width(), trackView.getRect().top - trainRect.height()));
		yunView.setposition(new Point(point.x, (int)(point.y + bgRect.height()*0.2)));
	}

	@Override
	public void cancle()
	{
		if(trianView != null)
		{
			trianView.cancle();
		}
		if(yunView != null)
		{
			yunView.cancle();
		}
		if(trackView != null)
		{
			trackView.cancle();
		}
		if(shanView != null)
		{
			shanView.cancle();
		}
		if(bgView != null)
		{
			bgView.cancle();
		}
	}

}
