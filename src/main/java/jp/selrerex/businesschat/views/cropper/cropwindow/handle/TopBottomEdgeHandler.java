/*
 * Moves a top or bottom crop edge to the touch point, then restores the target aspect ratio by
 * resizing the height about its centre. mEdge is adjusted first. CropCalculator then gives the
 * height that the current left, right and ratio call for, and TOP and BOTTOM move by equal halves
 * to reach it. TOP and then BOTTOM are checked against imageRect and the snap margin. When one is
 * flagged and mEdge's bounds check permits it, that side is snapped, the opposite side is shifted
 * by the negated snap offset, and mEdge is recomputed from the ratio.
 */
package jp.selrerex.businesschat.views.cropper.cropwindow.handle;

import android.graphics.Rect;

import jp.selrerex.businesschat.views.cropper.util.CropCalculator;
import jp.selrerex.businesschat.views.cropper.cropwindow.edge.CropEdge;

class TopBottomEdgeHandler extends EdgeHandler
{
	private CropEdge mEdge;

	TopBottomEdgeHandler(CropEdge edge)
	{
		// The edge goes in the superclass's second slot with null in the first, the reverse of
		// LeftRightEdgeHandler.
		super(null, edge);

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

		// 固定比率Aspect Ratio、左辺X座標、右辺X座標,
		// を元に正しい高さを求める.
		float newHeight = CropCalculator.calculateHeight(left, right, targetAspectRatio);
		// Example: top 50, bottom 150 and a required height of 120 give an offset of 20, so the
		// edges become 40 and 160 and the centre stays at 100.
		float offset = newHeight - (bottom - top);
		float newTop = top - offset / 2;
		float newBottom = bottom + offset / 2;

		// DESCRIPTION
		// 正しい上下辺の座標を設定する.
		CropEdge.TOP.setCoordinate(newTop);
		CropEdge.BOTTOM.setCoordinate(newBottom);

		// DESCRIPTION
		// 編集領域矩形上辺座標がbackgroundRectangleの境界線内におさまらない場合は、
		// 強制的に上辺の座標をbackgroundRectangleの内部に移動し、枠が固定比率を保つように調整する.
		if (CropEdge.TOP.isOutsideMargin(imageRect, snapMargin) &&
				!mEdge.isNewRectangleOutOfBounds(CropEdge.TOP, imageRect, targetAspectRatio))
		{

			float offsetToSnap = CropEdge.TOP.snapToRect(imageRect);
			CropEdge.BOTTOM.offset(-offsetToSnap);

			// This runs after the snap so that mEdge is fitted to the snapped edges; the BOTTOM
			// check below then sees these coordinates.
			mEdge.adjustCoordinate(targetAspectRatio);
		}


		// DESCRIPTION
		// 編集領域矩形下辺座標がbackgroundRectangleの境界線内におさまらない場合は、
		// 強制的に下辺の座標をbackgroundRectangleの内部に移動し、枠が固定比率を保つように調整する.
		if (CropEdge.BOTTOM.isOutsideMargin(imageRect, snapMargin) &&
				!mEdge.isNewRectangleOutOfBounds(CropEdge.BOTTOM, imageRect, targetAspectRatio))
		{

			float offsetToSnap = CropEdge.BOTTOM.snapToRect(imageRect);
			CropEdge.TOP.offset(-offsetToSnap);

			mEdge.adjustCoordinate(targetAspectRatio);
		}

	}
}
