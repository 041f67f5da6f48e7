/*
 * Moves a left or right crop edge to the touch point, then restores the target aspect ratio by
 * resizing the width about its centre. mEdge is adjusted first. CropCalculator then gives the
 * width that the current top, bottom and ratio call for, and LEFT and RIGHT move by equal halves
 * to reach it. LEFT and then RIGHT are checked against imageRect and the snap margin. When one is
 * flagged and mEdge's bounds check permits it, that side is snapped, the opposite side is shifted
 * by the negated snap offset, and mEdge is recomputed from the ratio.
 */
package jp.selrerex.businesschat.views.cropper.cropwindow.handle;

import android.graphics.Rect;

import jp.selrerex.businesschat.views.cropper.util.CropCalculator;
import jp.selrerex.businesschat.views.cropper.cropwindow.edge.CropEdge;

class LeftRightEdgeHandler extends EdgeHandler
{

	private CropEdge mEdge;

	LeftRightEdgeHandler(CropEdge edge)
	{
		// The edge goes in the superclass's first slot with null in the second;
		// TopBottomEdgeHandler uses the reverse order.
		super(edge, null);

		mEdge = edge;
	}

	@Override
	void updateCropWindow(float x,
							float y,
							float targetAspectRatio,
							Rect imageRect,
							float snapMargin)
	{
		// DESCRIPTION
		// 背景内の矩形の大きさや位置が変わった場合、編集領域の矩形もそれに合わせて再設定する.
		mEdge.adjustCoordinate(x, y, imageRect, snapMargin, targetAspectRatio);
		float left = CropEdge.LEFT.getCoordinate(); 		// 編集領域矩形左上X座標
		float top = CropEdge.TOP.getCoordinate();			// 編集領域矩形左上Y座標
		float right = CropEdge.RIGHT.getCoordinate();		// 編集領域矩形右下X座標
		float bottom = CropEdge.BOTTOM.getCoordinate();		// 編集領域矩形右下Y座標

		// 固定比率Aspect Ratio、編集領域矩形左上Y座標、編集領域矩形右下Y座標,
		// を元に正しい幅を求める.
		float newWidth = CropCalculator.calculateWidth(top, bottom, targetAspectRatio);
		// Example: left 100, right 300 and a required width of 260 give an offset of 60, so the
		// sides become 70 and 330 and the centre stays at 200; a negative offset narrows the
		// window instead.
		float offset = newWidth - (right - left);
		float newLeft = left - offset / 2;
		float newRight = right + offset / 2;

		// DESCRIPTION
		// 正しい左右辺の座標を設定する.
		CropEdge.LEFT.setCoordinate(newLeft);
		CropEdge.RIGHT.setCoordinate(newRight);

		// DESCRIPTION
		// 編集領域矩形左辺座標がbackgroundRectangleの境界線内におさまらない場合は、
		// 強制的に左辺の座標をbackgroundRectangleの内部に移動し、枠が固定比率を保つように調整する.
		if (CropEdge.LEFT.isOutsideMargin(imageRect, snapMargin) &&
				!mEdge.isNewRectangleOutOfBounds(CropEdge.LEFT, imageRect, targetAspectRatio))
		{

			float offsetToSnap = CropEdge.LEFT.snapToRect(imageRect);
			CropEdge.RIGHT.offset(-offsetToSnap);

			// This runs after the snap so that mEdge is fitted to the snapped sides; the RIGHT
			// check below then sees the coordinates this step left.
			mEdge.adjustCoordinate(targetAspectRatio);
		}


		// DESCRIPTION
		// 編集領域矩形右辺座標がbackgroundRectangleの境界線内におさまらない場合は、
		// 強制的に右辺の座標をbackgroundRectangleの内部に移動し、枠が固定比率を保つように調整する.
		if (CropEdge.RIGHT.isOutsideMargin(imageRect, snapMargin) &&
				!mEdge.isNewRectangleOutOfBounds(CropEdge.RIGHT, imageRect, targetAspectRatio))
		{

			float offsetToSnap = CropEdge.RIGHT.snapToRect(imageRect);
			CropEdge.LEFT.offset(-offsetToSnap);

			mEdge.adjustCoordinate(targetAspectRatio);
		}

	}

}
