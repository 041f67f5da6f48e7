/*
 * Collects one path's vertices in fixed point and renders them as a filled polygon plus one
 * stroked line per segment. newLines resets the shared state with the start point, transform and
 * stroke half-width. addPoint and addRelativePoint then append vertices, and end may close the
 * path. addPoint stores each transformed vertex and, when the stroke width is nonzero, a
 * four-corner record per segment whose corners grow the shared bounding box. calcDrawArea scales
 * that box into screen ints, and draw paints from the stored arrays.
 */
package jp.co.syvilor.element;

import jp.co.privivik.Painter;

class PathStrokeBuilder
{
	private SvgPath svgtPath;
	Transform myTransform;	
	/**
	 * isEnd turns a second end call into a no-op; setRect records whether updateDrawArea has
	 * seeded the box, so the first point replaces the start values written in newLines.
	 */
	private boolean isEnd,isClose,setRect;
	
	private int fpBaseRx1,fpBaseRx2,fpBaseRy1,fpBaseRy2;		//描画サイズ基準点(ループ中に変わる)
	private int fpSWH;		//太さの半分 FP
	private int fpPreX,fpPreY;		//前の点
	
	
	public PathStrokeBuilder()
	{
		isEnd=isClose=setRect=false;
	}
	
	/**
	 * Converts the stored points to float screen coords: used as they are when isOrg, otherwise
	 * scaled by zx/zy, then shifted by the offset. The buffers grow only when shorter than the
	 * point count.
	 */
	private void fill(Painter p,int zx,int zy,boolean isOrg,int offset_x,int offset_y)
	{
		if(xpF==null || xpF.length<basePointIndex){
			xpF= new float[basePointIndex];
			ypF= new float[basePointIndex];
		}

		//変換
		drawPosIndex=basePointIndex;
		
		int num=0;
		int i;
		float fx,fy;
		float fpX,fpY;
		for(i=0;i<basePointIndex;i++){
			//変換
			if(isOrg){
				fpX=FixedMath.toFloat(fpBaseXp[i]);
				fpY=FixedMath.toFloat(fpBaseYp[i]);
			}
			else{
				fpX=FixedMath.toFloat(FixedMath.Mul(fpBaseXp[i], zx));
				fpY=FixedMath.toFloat(FixedMath.Mul(fpBaseYp[i], zy));
			}
		
			//オフセット
			fx=fpX-offset_x;
			fy=fpY-offset_y;
			//同じ点を数える
			if(i>0 && fx==xpF[i-1] && fy==ypF[i-1]){
				num++;
			}
			xpF[i]=fx;
			ypF[i]=fy;
		}
		
		// Up to 30 repeats are left in place; beyond that the points are converted again and
		// packed, giving drawPosIndex minus num entries. For example, 50 points with 40 repeats
		// draw 10.
		if(num>30){
			//同じ点を除外して詰め直す
			drawPosIndex-=num;
			i=0;
			num=0;
			for(;num<basePointIndex;num++){
				//変換
				if(isOrg){
					fpX=FixedMath.toFloat(fpBaseXp[num]);
					fpY=FixedMath.toFloat(fpBaseYp[num]);
				}
				else{
					fpX=FixedMath.toFloat(FixedMath.Mul(fpBaseXp[num], zx));
					fpY=FixedMath.toFloat(FixedMath.Mul(fpBaseYp[num], zy));
				}
			
				//オフセット
				fx=fpX-offset_x;
				fy=fpY-offset_y;
				
				//同じ点は除外
				if(num>0 && fx==xpF[i-1] && fy==ypF[i-1])continue;
				xpF[i]=fx;
				ypF[i]=fy;
				i++;
			}
		}
		
		// A polygon needs three vertices; with fewer, nothing is drawn.
		if(drawPosIndex<3)return;
		
		//描画
		p.DrawFillPolygon(xpF, ypF,drawPosIndex, svgtPath.fillColor);
	}
	
	/**
	 * Writes into p1 and p2 the two corners lying half the stroke width either side of
	 * (fpX2,fpY2), across the segment from (fpX1,fpY1), working in untransformed coords; both
	 * corners are transformed at the end.
	 */
	private void getStrokePos(int fpX1,int fpY1,int fpX2,int fpY2,int [] p1,int [] p2)
	{
		int fpA;
		int fpDX=fpX2-fpX1;
		int fpDY=fpY2-fpY1;
		if(fpDX!=0)
			fpA=FixedMath.Div(fpDY, fpDX);	//傾きを求める
		else
			fpA=0;
		
		//方法(垂線)
		if(fpA==0 || FixedMath.toInt(FixedPoint.abs(fpA))>180){
			//x
			if(FixedMath.toInt(FixedPoint.abs(fpDX))==0){
				p1[0]=fpX2-fpSWH;
				p1[1]=fpY2;
				p2[0]=fpX2+fpSWH;
				p2[1]=fpY2;
			}
			else{
				p1[0]=fpX2;
				p1[1]=fpY2-fpSWH;
				p2[0]=fpX2;
				p2[1]=fpY2+fpSWH;
			}
		}
		else{
			//A)X座標を求める
			//平方根を求める
			int fp=FixedMath.Mul(fpA,fpA)/*A*A*/+FixedMath.intToFP(1)/*+1*/;
			fp=FixedPoint.abs(fp);
			fp=FixedMath.Sqrt(fp);
			
			p1[0]=fpX2-FixedMath.Div(FixedMath.Mul(fpA,fpSWH/*A*W*/),fp);
			
			//Y座標(傾きは垂線の傾きになる)
			int fpB=FixedMath.Div(FixedMath.intToFP(-1), fpA);		//垂線の傾き
			// y follows from the perpendicular slope -1/a through the end point, which equals y2
			// plus w/sqrt(a²+1).
			p1[1]=FixedMath.Mul(p1[0]-fpX2, fpB)+fpY2;
		
			//2点目を求める
			svgtPath.getPointSymmetry(p1[0],p1[1],fpX2,fpY2,p2);
		}
	
		//座標変換
		transform(p1[0], p1[1],p1);
		transform(p2[0], p2[1],p2);
	}
	
	private void setPoint(int x,int y){
		fpNx=x;
		fpNy=y;
	}
	
	private void transform(int x,int y,int []p){
		myTransform.transform(x, y, p);
	}
	
	/**
	 * Grows the bounding box to include (px,py); the first call after newLines collapses the box
	 * to that point.
	 */
	private void updateDrawArea(int px,int py)
	{
		if(setRect==false){
			setRect=true;
			fpBaseRx1=fpBaseRx2=px;
			fpBaseRy1=fpBaseRy2=py;
		}
		else{
			//最小位置(X)
			fpBaseRx1=(fpBaseRx1>px)?px:fpBaseRx1;
			//最小位置(Y)
			fpBaseRy1=(fpBaseRy1>py)?py:fpBaseRy1;
			//最大位置
			fpBaseRx2=(fpBaseRx2>=px)?fpBaseRx2:px;
			fpBaseRy2=(fpBaseRy2>=py)?fpBaseRy2:py;
		}
	}
	
	/**
	 * The first call also stores the current point (the start point after newLines) as point 0.
	 * Points are stored after myTransform, and a point equal to the last stored one is dropped
	 * without moving the current point.
	 */
	public void addPoint(int fpX,int fpY)
	{
		int [][]strokeRect;
		int []p=new int[2];		//座標変換用
		
		if(fpBaseXp==null){
			fpBaseXp=new int[5];
			fpBaseYp=new int[5];
		}
		
		if(basePointIndex==0){
			//始点追加
			transform(fpNx, fpNy,p);
			fpBaseXp[0]=p[0];
			fpBaseYp[0]=p[1];
			basePointIndex++;
		}
		
		transform(fpX, fpY,p);

		//同じ座標は除外
		if(p[0]==fpBaseXp[basePointIndex-1] && p[1]==fpBaseYp[basePointIndex-1]){
			return;
		}

		// The arrays start with five entries and then grow by exactly one per added point.
		if(fpBaseXp.length<basePointIndex+1){
			int []x=new int[basePointIndex+1];
			int []y=new int[basePointIndex+1];
			
			System.arraycopy(fpBaseXp, 0, x, 0, basePointIndex);
			System.arraycopy(fpBaseYp, 0, y, 0, basePointIndex);
			fpBaseXp=x;
			fpBaseYp=y;
		}
		
		//点を追加
		fpBaseXp[basePointIndex]=p[0];
		fpBaseYp[basePointIndex]=p[1];
		basePointIndex++;
		
		//太さが0の場合は輪郭の線は不要
		if(svgtPath.fpStrokeWidth==0){
			setPoint(fpX, fpY);
			if(setRect==false){
				updateDrawArea(fpBaseXp[0], fpBaseYp[0]);
			}
			updateDrawArea(p[0], p[1]);
			return;
		}
		
		//ストローク情報
		strokeRect = new int [4][2];
		
		//1,2のポイントを求める
		getStrokePos(fpX,fpY,fpPreX,fpPreY,strokeRect[0],strokeRect[1]);
		//3,4のポイントを求める
		getStrokePos(fpPreX,fpPreY,fpX,fpY,strokeRect[2],strokeRect[3]);

		//配列に追加
		if(fpBaseStrokeRect==null || baseStrokeRectIndex+1>fpBaseStrokeRect.length){
			fpBaseStrokeRect=SvgElement.addArray(fpBaseStrokeRect, strokeRect);
		}
		else{
			fpBaseStrokeRect[baseStrokeRectIndex]=strokeRect;
		}
		baseStrokeRectIndex++;
	
		for(int i=0;i<strokeRect.length;i++){
			updateDrawArea(strokeRect[i][0], strokeRect[i][1]);
		}

		setPoint(fpX, fpY);
		
		// The previous point moves only when a stroke record is made.
		fpPreX=fpX;
		fpPreY=fpY;
	}
	
	
	//相対
	public void addRelativePoint(int fpX,int fpY)
	{
		// Offsets are relative to the current point before the transform.
		addPoint((fpNx+fpX),(fpNy+fpY));
	}

	/**
	 * Scales the fixed-point box by the zoom unless both factors are exactly 1.0, then converts it
	 * to ints in rx1 through ry2.
	 */
	void calcDrawArea(int zx, int zy)
	{
		if(zx==FixedMath.intToFP(1) && zy==FixedMath.intToFP(1)){
			rx1=FixedMath.toInt(fpBaseRx1);
			ry1=FixedMath.toInt(fpBaseRy1);
			rx2=FixedMath.toInt(fpBaseRx2);
			ry2=FixedMath.toInt(fpBaseRy2);
		}
		else{
			rx1=FixedMath.toInt(FixedMath.Mul(fpBaseRx1, zx));
			ry1=FixedMath.toInt(FixedMath.Mul(fpBaseRy1, zy));
			rx2=FixedMath.toInt(FixedMath.Mul(fpBaseRx2, zx));
			ry2=FixedMath.toInt(FixedMath.Mul(fpBaseRy2, zy));
		}
		
		isVisible();
	}

	private float []xpF,ypF;
	private int basePointIndex;
	private int baseStrokeRectIndex;
	private int drawPosIndex;
	
	private int fpBaseXp[];
	private int fpBaseYp[];
	private Object fpBaseStrokeRect[];
	
	int fpSx,fpSy,fpNx,fpNy;			//開始点と現在の点
	
	int rx1,rx2,ry1,ry2;		//描画範囲(画面座標にしたもの)
	
	/**
	 * Fills first so the strokes paint over the fill, then draws one line per segment record.
	 */
	public void draw(Painter p, int zx,int zy,int offset_x, int offset_y,int sw,int sh){
		
		boolean isOrg;
		
		//トランスフォーム反映
		if(zx==FixedMath.intToFP(1) && zy==FixedMath.intToFP(1)){
			isOrg=true;
		}
		else{
			isOrg=false;
		}
		
		if(svgtPath.drawFill){
			fill(p,zx,zy,isOrg,offset_x,offset_y);
		}
		
		if(svgtPath.fpStrokeWidth==0)return;
		
		int []x=new int[4];
		int []y=new int[4];
		float []fx=new float [4];
		float []fy=new float [4];
		for(int i=0;i<baseStrokeRectIndex;i++){
			
			// Corners are read in the order 0, 1, 3, 2, going round the quad.
			int[][]sp=(int[][])fpBaseStrokeRect[i];

			if(isOrg){
				//変換
				//矩形(四角形)
				x[0]=FixedMath.toInt(sp[0][0])-offset_x;
				x[1]=FixedMath.toInt(sp[1][0])-offset_x;
				x[2]=FixedMath.toInt(sp[3][0])-offset_x;
				x[3]=FixedMath.toInt(sp[2][0])-offset_x;
				y[0]=FixedMath.toInt(sp[0][1])-offset_y;
				y[1]=FixedMath.toInt(sp[1][1])-offset_y;
				y[2]=FixedMath.toInt(sp[3][1])-offset_y;
				y[3]=FixedMath.toInt(sp[2][1])-offset_y;

				fx[0]=FixedMath.toFloat(sp[0][0])-offset_x;
				fx[1]=FixedMath.toFloat(sp[1][0])-offset_x;
				fx[2]=FixedMath.toFloat(sp[3][0])-offset_x;
				fx[3]=FixedMath.toFloat(sp[2][0])-offset_x;
				fy[0]=FixedMath.toFloat(sp[0][1])-offset_y;
				fy[1]=FixedMath.toFloat(sp[1][1])-offset_y;
				fy[2]=FixedMath.toFloat(sp[3][1])-offset_y;
				fy[3]=FixedMath.toFloat(sp[2][1])-offset_y;

			}
			else{
				//変換
				//矩形(四角形)
				x[0]=FixedMath.toInt(FixedMath.Mul(sp[0][0], zx))-offset_x;
				x[1]=FixedMath.toInt(FixedMath.Mul(sp[1][0], zx))-offset_x;
				x[2]=FixedMath.toInt(FixedMath.Mul(sp[3][0], zx))-offset_x;
				x[3]=FixedMath.toInt(FixedMath.Mul(sp[2][0], zx))-offset_x;
				y[0]=FixedMath.toInt(FixedMath.Mul(sp[0][1], zy))-offset_y;
				y[1]=FixedMath.toInt(FixedMath.Mul(sp[1][1], zy))-offset_y;
				y[2]=FixedMath.toInt(FixedMath.Mul(sp[3][1], zy))-offset_y;
				y[3]=FixedMath.toInt(FixedMath.Mul(sp[2][1], zy))-offset_y;

				fx[0]=FixedMath.toFloat(FixedMath.Mul(sp[0][0], zx))-offset_x;
				fx[1]=FixedMath.toFloat(FixedMath.Mul(sp[1][0], zx))-offset_x;
				fx[2]=FixedMath.toFloat(FixedMath.Mul(sp[3][0], zx))-offset_x;
				fx[3]=FixedMath.toFloat(FixedMath.Mul(sp[2][0], zx))-offset_x;
				fy[0]=FixedMath.toFloat(FixedMath.Mul(sp[0][1], zy))-offset_y;
				fy[1]=FixedMath.toFloat(FixedMath.Mul(sp[1][1], zy))-offset_y;
				fy[2]=FixedMath.toFloat(FixedMath.Mul(sp[3][1], zy))-offset_y;
				fy[3]=FixedMath.toFloat(FixedMath.Mul(sp[2][1], zy))-offset_y;
				
			}
						
			// The int copies serve only to detect records that collapse to one pixel; those
			// records are skipped.
			if(x[0]==x[1] && x[1]==x[2] && x[2]==x[3] && y[0]==y[1] && y[1]==y[2] && y[2]==y[3]){
				continue;
			}

			// The line runs from the midpoint of corners 0 and 1 to the midpoint of corners 2 and
			// 3. Its width is the distance between corners 0 and 1, which is the full stroke width
			// after transform and zoom.
			p.DrawPathLine((fx[0]+fx[1])*0.5f, (fy[0]+fy[1])*0.5f,
					(fx[2]+fx[3])*0.5f, (fy[2]+fy[3])*0.5f,
					(float)Math.sqrt((fx[1]-fx[0])*(fx[1]-fx[0])+(fy[1]-fy[0])*(fy[1]-fy[0])), svgtPath.strokeColor);

		}
		
	}

	/**
	 * Closing appends the start point through addPoint, so the closing segment also gets a stroke
	 * record; then it restores the current point that addPoint moved.
	 */
	public void end(boolean isClose) {
		
		if(isEnd)return;
		
		//閉じる場合は始点を追加する(現在の点は維持する)
		if(isClose){
			int px,py;
			px=fpNx;
			py=fpNy;
			addPoint(fpSx, fpSy);
			fpNx=px;
			fpNy=py;
		}
		this.isClose=isClose;
		isEnd=true;
	}

	/**
	 * False when there are no points, or when the box converted to ints is a single point, for
	 * example when all points lie within one pixel.
	 */
	public boolean isVisible() {
		if(fpBaseXp==null || basePointIndex==0)return false;
		return (rx1!=rx2 || ry1!=ry2);
	}

	//新しい線の開始(状態を初期化する)
	public void newLines(SvgPath svgtPath,int fpSx,int fpSy,Transform myTransform)
	{
		this.svgtPath=svgtPath;
		this.fpSx=fpSx;
		this.fpSy=fpSy;
		fpPreX=fpSx;
		fpPreY=fpSy;
		setPoint(fpSx, fpSy);
		fpBaseRx1=fpSx;
		fpBaseRy1=fpSy;
		fpBaseRx2=fpSx;
		fpBaseRy2=fpSy;
		this.myTransform=myTransform;
		isEnd=false;
		isClose=false;
		setRect=false;
		// Half the stroke width in fixed point, used by getStrokePos for the corner offsets.
		fpSWH=FixedMath.Div(svgtPath.fpStrokeWidth, FixedMath.intToFP(2));
		ry2=0;
		rx2=0;
		ry1=0;
		rx1=0;
		// The counts are reset but the arrays are kept and overwritten by later points.
		basePointIndex=0;
		baseStrokeRectIndex=0;
		drawPosIndex=0;
	}
	
}
