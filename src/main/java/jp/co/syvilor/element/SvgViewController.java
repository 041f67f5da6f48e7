/*
 * Holds a list of SVG elements and a view over them: a scroll offset (viewX, viewY) and a
 * fixed-point scale (fpWRate, fpHRate). It lays the elements out at the current scale and paints
 * the visible part onto a Surface. setSVGTElements must come first, because it installs the list,
 * applies the default scale and collects the link elements. zoom, fullScreen and setView change
 * the scale and then call doPositioning, which re-lays every element and recomputes the content
 * bounds, the scroll step sizes and the scroll limits. scroll, move and moveCorner shift the view,
 * and drawElements paints it. Link navigation keeps an index into the link list and passes the
 * selected element to an XLinkHandler.
 */
package jp.co.syvilor.element;

import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.privivik.Painter;
import jp.co.privivik.Surface;

public class SvgViewController {

	/**
	 * Null until setSVGTElements; every method that walks the elements returns early while it is
	 * null.
	 */
	private ArrayList<SvgElement> elementList = null;

	public final int screenX;
	public final int screenY;

	public int screenW, screenH;

	/**
	 * Fixed-point scale where FixedMath.intToFP(1) means 1:1; zero until defaultView or fullScreen
	 * sets it.
	 */
	private int fpWRate = 0;
	private int fpHRate = 0;

	/**
	 * Screen top-left in scaled content pixels; it can be negative when content is centred or
	 * panned past its edge.
	 */
	private int viewX;
	private int viewY;

	/**
	 * Left nonzero only by scroll(); every other view change resets both to zero.
	 */
	private int scrDx, scrDy;// 画面のシフト量
	
	/**
	 * One scroll step is content size divided by this, then clamped by getIncrement to between 1
	 * and the screen size.
	 */
	public int scrollDiv = 20;

	/**
	 * Integer.MAX_VALUE means no default is recorded yet, so defaultView falls back to (0,0);
	 * setSVGTElements stores the view reached at 1:1 for the next load.
	 */
	private int defaultX = Integer.MAX_VALUE;
	private int defaultY = Integer.MAX_VALUE;
	
	/**
	 * Set by setViewBox; the two ratios multiply the zoom rate in doPositioning and stay 1.0 when
	 * no viewBox ratio was given.
	 */
	private boolean useViewBox = false;
	private int fpViewBoxX = 0;
	private int fpViewBoxY = 0;
	private int fpVBWRate = FixedMath.intToFP(1);
	private int fpVBHRate = FixedMath.intToFP(1);
	/**
	 * View全体のサイズ
	 */
	private int svgOrgW = -1;
	/**
	 * Content size captured by zoom at exactly 1:1; -1 means not yet captured, which makes
	 * fullScreen zoom to 1:1 first.
	 */
	private int svgOrgH = -1;
	
	
	//画面境界マージン
	public int screenMargin = 0;
	
	/**
	 * Bounding box of visible elements from the last doPositioning; svgX and svgY start at 0 and
	 * only decrease, so the box always includes the origin.
	 */
	private int svgX, svgY, svgW, svgH;
	
	/*
	 * コピー画面用
	 */
	private int scrRx1=0, scrRy1=0;
	/**
	 * Scroll limits: scroll() keeps viewX within scrRx1..scrRx2 and viewY within scrRy1..scrRy2.
	 */
	private int scrRx2=0, scrRy2=0;
	private int scrXIncrement=0, scrYIncrement=0;
	/**
	 * True only after scroll(); it makes drawElements test for content in the newly exposed strip
	 * instead of the whole screen.
	 */
	private boolean isCopyScreen=false;
	
	/**
	 * Elements that have an xLinkHref, in ascending order of ry1.
	 */
	private ArrayList<SvgElement> xlinkElementList = null;
	
	/**
	 * Index into xlinkElementList; -1 means no link is selected.
	 */
	private int selectedXLink = -1;
	
	public XLinkHandler xlinkHandler = null;
	
	public static final int CORNER_TOP_LEFT=1, CORNER_TOP_RIGHT=2, CORNER_BOTTOM_LEFT=3, CORNER_BOTTOM_RIGHT=4;

	public static final int MOVE_TOP=1, MOVE_DOWN=2, MOVE_LEFT=3, MOVE_RIGHT=4;
	
	/**
	 * Static monitor held around each element's draw call, so drawing is serialized across all
	 * controllers.
	 */
	public static class DrawLock{
		public static final Object Lock = new Object();
	}

public int MINIMUM_HEAPLIMIT = 100 * 1024;
	
	private int mMargin = 3 * 100;
	private boolean mIsCreateBasePaper = false;
	public void checkHeap(){
	}
	
	public SvgViewController(int x, int y,int w, int h, final int bgcolor) {
		SCR_BGCOLOR = bgcolor;
		/*
		 * スクリーンサイズの調整を可能とする添字を追加
		 */
		screenX = x;
		screenY = y;
		screenW = w;
		screenH = h;
	}

	/**
	 * The previous list is disposed before the new one is stored; a null list leaves the
	 * controller empty.
	 */
	public void setSVGTElements(ArrayList<SvgElement> pList) {
		disposeSVGTElements();
		elementList = pList;
		this.mIsCreateBasePaper = false;
		if (pList != null) {
			defaultView(FixedMath.intToFP(1),FixedMath.intToFP(1));
			setXLinkElements();
			defaultX = viewX;
			defaultY = viewY;
		}
	}

	public int getSvgW() {
		return this.svgW;
	}

	public int getSvgH() {
		return this.svgH;
	}
	
	public int getViewX() {
		return this.viewX;
	}

	public int getViewY() {
		return this.viewY;
	}

	/**
	 * Calls dispose on each element, then clears the list object that was handed to
	 * setSVGTElements.
	 */
	public void disposeSVGTElements() {
		if (elementList != null) {
			for (SvgElement ele : elementList) {
				ele.dispose();
			}
			elementList.clear();
		}
		elementList = null;
	}

	public void fullScreen(){
		fullScreen(0,0);
	}

	/**
	 * A w or h that is not positive keeps the current screen size; returns early when the measured
	 * content size is zero.
	 */
	public void fullScreen(int w,int h) {
		if(w > 0){
			this.screenW = w;
		}
		if(h > 0){
			this.screenH = h;
		}
		if (elementList == null) {
			return;
		}
		if(svgOrgW == 0||svgOrgH == 0){
			return;
		}
		if(svgOrgW == -1){
			zoom(FixedMath.intToFP(1),FixedMath.intToFP(1));
		}
		// Margins come from the unscaled content size (see getMarginX) and are truncated to int.
		int margin1 = (int)this.getMarginX();
		int margin2 = (int)this.getMarginY();
		int rateW = FixedMath.Div(FixedMath.intToFP(screenW), FixedMath.intToFP(svgOrgW) + FixedMath.intToFP(margin1));
		int rateH = FixedMath.Div(FixedMath.intToFP(screenH), FixedMath.intToFP(svgOrgH) + FixedMath.intToFP(margin2));
		// Content at least as wide as tall uses the height ratio on both axes; taller content uses
		// the width ratio.
		if(svgOrgW >= svgOrgH){
			rateW = rateH;
		}
		fpWRate = rateW;
		fpHRate = rateW;
		doPositioning(true);
		
		// Content narrower than the screen is centred by a negative offset of half the spare
		// width, e.g. screen 480 and content 400 give viewX -40.
		if(screenW > svgW){
			viewX = FixedMath.Div(screenW-svgW,FixedMath.intToFP(-2));
		}else{
			viewX = svgX - margin1;
		}
		if(screenH > svgH){
			viewY = FixedMath.Div(screenH-svgH,FixedMath.intToFP(-2));
		}else{
			viewY = svgY - margin2;
		}
	}
	
	/**
	 * Forwards the rates to each SvgPath, skips other element types and stops at the first null
	 * entry.
	 */
	public void changeBaseRate(int hrate,int vrate){
		if(elementList == null){
			return;
		}
		for(SvgElement e:elementList){
			if(e == null){
				break;
			}
			if(e instanceof SvgPath == false){
				continue;
			}
			SvgPath p = (SvgPath)e;
			p.changeBaseRate(hrate, vrate);
		}		
	}

	
	/*
	 * 拡大率を設定し、初期表示位置を決める
	 */
	public void defaultView(final int wRate, final int hRate) {
		// defaultView sets the rates before calling zoom, so zoom sees no change and keeps the
		// centre; viewX and viewY are then overwritten by the viewBox origin or the remembered
		// default, each scaled by the new rate.
		if (elementList == null) {
			return;
		}
		fpWRate = wRate;
		fpHRate = hRate;
		zoom(fpWRate, fpHRate);
		if(useViewBox){
			viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.Mul(fpVBWRate, fpViewBoxX), wRate));
			viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.Mul(fpVBHRate, fpViewBoxY), hRate));				
		}else{
			if(defaultX != Integer.MAX_VALUE && defaultY != Integer.MAX_VALUE){ 
				viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultX), wRate));
				viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultY), hRate));
			}else{
				viewX = viewY = 0;
			}
		}
	}

	

	/**
	 * Fits the unscaled rectangle (zx1,zy1)-(zx2,zy2) to the screen with one rate, the smaller of
	 * the two ratios. E.g. screen 480x800 and rect 0,0-960,800 give ratios 0.5 and 1.0, so both
	 * axes use 0.5.
	 */
	public void setView(int zx1, int zy1, int zx2, int zy2) {
		int zw = zx2 - zx1;
		int zh = zy2 - zy1;
		int wr = FixedMath.Div(FixedMath.intToFP(screenW), FixedMath.intToFP(zw));
		int hr = FixedMath.Div(FixedMath.intToFP(screenH), FixedMath.intToFP(zh));
		//画面サイズのズームIn/Outを設定する際は縦横サイズを同じにする
		if (wr < hr) {
			hr = wr;
		}else{
			wr = hr;
		}
		boolean isZoomIn = false;
		// True only when both old rates exceed the new ones; doPositioning then skips invisible
		// elements after the first.
		if (fpWRate > wr && fpHRate > hr) {
			isZoomIn = true;
		}
		fpWRate = wr;
		fpHRate = hr;
		doPositioning(isZoomIn);
		viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(zx1), fpWRate));
		viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(zy1), fpHRate));
	}
	
	/**
	 * value holds up to four numbers: x, y, width and height. A null value resets origin and
	 * ratios but leaves useViewBox as it was, and a zero width or height keeps ratio 1.0 for that
	 * axis.
	 */
	public void setViewBox(int width,int height,String value){
		fpViewBoxX = 0;
		fpViewBoxY = 0;
		fpVBWRate = fpVBHRate = FixedMath.intToFP(1);
		if(value == null){
			return;
		}
		String[] data = SvgElement.toArray(value);
		if(data.length > 0){
			fpViewBoxX = FixedPoint.toFP(data[0]);
		}
		if(data.length > 1){
			fpViewBoxY = FixedPoint.toFP(data[1]);
		}
		if(data.length > 2 && width != 0){
			fpVBWRate = FixedMath.Div(width,FixedPoint.toFP(data[2]));
		}
		if(data.length > 3 && height != 0){
			fpVBHRate = FixedMath.Div(height,FixedPoint.toFP(data[3]));
		}
		useViewBox = true;
	}
	
	/**
	 * Rebuilds the link list and clears the selection, so any earlier index is dropped.
	 */
	private void setXLinkElements(){
		if (elementList == null) {
			return;
		}
		selectedXLink = -1;
		xlinkElementList = new ArrayList<SvgElement>();
		for (SvgElement ele : elementList) {
			if(ele != null && ele.xLinkHref != null){
				xlinkElementList.add(ele);
			}
		}
		
		//TOP座標の小さい順にソート
		SvgElement ele, newEle;
		// Bubble sort that swaps only on a strictly smaller ry1, so links with equal tops keep
		// document order.
		for(int i = 0, l=xlinkElementList.size() -1; i < l; i++){
			for(int j = l; j > i ; j--){
				ele = xlinkElementList.get(j);			
				newEle =  xlinkElementList.get(j-1);
				if(ele.ry1 < newEle.ry1){
					xlinkElementList.set(j, newEle);
					xlinkElementList.set(j-1, ele);
				}
			}
		}
		
		
	}
	
	/**
	 * Advances the selection cyclically; from -1 it selects index 0.
	 */
	private SvgElement getNextXLink(){
		if (xlinkElementList.size() == 0) {
			return null;
		}
		
		selectedXLink++;
		if (selectedXLink == xlinkElementList.size()) {
			selectedXLink = 0;
		}
		return xlinkElementList.get(selectedXLink);
	}
	
	/**
	 * Walks from the selection in steps of count, wrapping at both ends and trying at most size-1
	 * entries. It stops at the first link of at least 2 pixels that passes isContainsRegion
	 * against the given rectangle. E.g. size 4, selection 1, count 1 tries 2, 3, 0. Returns true
	 * only if the selection changed.
	 */
	private boolean searchXLink(final int count, final int rx1,final int ry1,final int rw, final int rh) {
		if(xlinkElementList == null||xlinkElementList.size() == 0){
			return false;
		}
				
		SvgElement se;
		int size = xlinkElementList.size();
		int renge = size - 1;
		int rest = renge;
		int index =  (selectedXLink + count);
		// 選択中以外の要素を一巡して探す
		do{
			if(rest-- <= 0){
				return false;
			}
			if (index < 0) {
				index = renge;
			}
			if (index >= size) {
				index = 0;
			}
			se = xlinkElementList.get(index);
			if(checkXLinkSize(se)&&se.isContainsRegion(rx1, ry1,rx1+rw, ry1+rh,false)){
				break;
			}
			index +=count;
		}while(true);
		if(selectedXLink == index){
			return false;
		}
		selectedXLink = index;
		return true;
	}
	
	/*
	 * 次を見る
	 */
	public boolean nextXLink(){
		return searchXLink(1, viewX, viewY, screenW, screenH);
	}
	
	/*
	 * 前を見る
	 */
	public boolean prevXLink(){
		return searchXLink(-1, viewX, viewY, screenW, screenH);
	}
	
	
	/*
	 * XLinkのサイズを調査
	 * ２ピクセル以上あればからでないと判断
	 */
	private boolean checkXLinkSize(SvgElement se){
		if(se.rx2 - se.rx1 < 2){
			return false;
		}
		if(se.ry2 - se.ry1 < 2){
			return false;
		}
		return true;
	}
	
	/*
	 * 画面に覆われていれば移動しない
	 */
	private boolean searchXLink2(final int count, final int rx1,final int ry1,final int rw, final int rh) {
		// Unlike searchXLink, it picks the next link of at least 2 pixels wherever it lies and
		// selects it. If that link fails the screen test it pans to it and returns false; it
		// returns true only when the link is already on screen.
		if(xlinkElementList.size() == 0){
			return false;
		}

		boolean result = false; 
		SvgElement se;
		int size = xlinkElementList.size();
		int renge = size - 1;
		int rest = renge;
		int index =  (selectedXLink + count);
		do{
			if(rest-- <= 0){
				return false;
			}
			if (index < 0) {
				index = renge;
			}
			if (index >= size) {
				index = 0;
			}
			se = xlinkElementList.get(index);
			if(checkXLinkSize(se)){
				break;			
			}
			index +=count;
		}while(true);
		if(selectedXLink == index){
			return false;
		}
		result = se.isContainsRegion(rx1, ry1,rx1+rw, ry1+rh,false);
		selectedXLink = index;			
		
		if(result == false){
			panSelectedXLink();
			return false;
		}else{
			return true;
		}
	}
	
	public boolean nextXLink2(){
		return searchXLink2(1, viewX, viewY, screenW, screenH);
	}
	public boolean prevXLink2(){
		return searchXLink2(-1, viewX, viewY, screenW, screenH);
	}
	
	
	/*
	 * 選択されたXLinkの位置へ移動
	 */
	public boolean panSelectedXLink(){
		// With no selection it selects the first link. Returns false when there are no links or
		// the link is already in view; otherwise it centres the link, e.g. screenW 480 and
		// rx1..rx2 100..200 give viewX -90.
		SvgElement el = null;
		if(selectedXLink != -1){
			el = xlinkElementList.get(selectedXLink);
		}else if((el = getNextXLink()) == null){
			return false;
		}
		if(el.isContainsRegion(viewX,viewY,viewX + screenW,viewY + screenH,false)){
			return false;
		}
		viewX = el.rx1 - (screenW - (el.rx2 - el.rx1)) / 2;
		viewY = el.ry1 - (screenH - (el.ry2 - el.ry1)) / 2;
		isCopyScreen=false;
		return true;
	}
		
	public void actionXLink(){
		if (selectedXLink == -1) {
			return;
		}
		if (xlinkHandler  == null) {
			return;
		}
		xlinkHandler.action(xlinkElementList.get(selectedXLink));
	}
	
	/**
	 * The handler receives the current view offset as its x and y.
	 */
	public void drawXLink(final Painter g, final int x, final int y){
		if(selectedXLink == -1){
			return;
		}
		if(xlinkHandler == null){
			return;
		}
		if(checkXLinkSize(xlinkElementList.get(selectedXLink)) == false){
			return;
		}
		xlinkHandler.draw(xlinkElementList.get(selectedXLink),g, viewX, viewY);
	}
	
	public int getScrYIncrement(){
		return scrYIncrement;
	}
	
	public int getScrXIncrement(){
		return scrXIncrement;
	}
	
	/**
	 * E.g. size 1000 with scrollDiv 20 gives 50; size 10 gives 0, which is raised to 1.
	 */
	private int getIncrement(int size,int screenSize){
		int incr = size / scrollDiv;
		if(incr == 0){
			incr = 1;
		}
		if(incr > screenSize){
			incr = screenSize;
		}
		return incr;
	}

	/**
	 * Re-lays every element with the viewBox ratio times the zoom rate, then derives the bounds,
	 * steps and limits from them. The first null entry ends the list. Element 1 is always
	 * positioned, even when isScaleUp is true.
	 */
	private void doPositioning(boolean isScaleUp) {
		if (elementList == null) {
			return;
		}
		svgX = 0;
		svgY = 0;

		int maxX = 0;
		int maxY = 0;
		int index = 0;

		int vbWRate = FixedMath.Mul(this.fpVBWRate,this.fpWRate);
		int vbHRate = FixedMath.Mul(this.fpVBHRate,this.fpHRate);

		for (SvgElement ele : elementList) {
			index++;
			if (ele == null) {
				break;
			}

			/*
			 * isVisible を見て非表示ならここで処理しない
			 */
			if(ele.isVisible == false && isScaleUp == true && index > 1){
				continue;
			}

			ele.positioning(vbWRate, vbHRate);

			/*
			 * 表示されている要素だけで絵のサイズを求める
			 */
			if (ele.isVisible == false) {
				continue;
			}
			
			svgX = svgX < ele.rx1 ? svgX : ele.rx1;
			svgY = svgY < ele.ry1 ? svgY : ele.ry1;

			if (ele.rx2 > maxX) {
				maxX = ele.rx2;
			}
			if (ele.ry2 > maxY) {
				maxY = ele.ry2;
			}
		}

		svgW = maxX - svgX;
		svgH = maxY - svgY;
		
		/*
		 * スクロール量の計算
		 */
		this.scrXIncrement = getIncrement(svgW,screenW);
		this.scrYIncrement = getIncrement(svgH,screenH);
		this.scrDy = this.scrDx = 0;
		// E.g. svgX 0, svgW 1000, margin 0 and screenW 480 give scrRx1 0 and scrRx2 520, so the
		// right edge of the content meets the right edge of the screen.
		this.scrRx1 = this.svgX - this.screenMargin;
		this.scrRy1 = this.svgY - this.screenMargin;
		this.scrRx2 = this.svgX + this.svgW + this.screenMargin- this.screenW;
		this.scrRy2 = this.svgY + this.svgH + this.screenMargin - this.screenH;
	}

	public void drawElements(final Surface surface) {
		if (elementList == null) {
			return;
		}
		/** 描画環境を取得 */
		Painter g = surface.GetDrawTarget();
		int x1 = viewX;
		int y1 = viewY;
		int scrX2 = screenW;
		int scrY2 = screenH;
		int x2 = x1 + scrX2;
		int y2 = y1 + scrY2;
		// After a scroll only the newly exposed strip is tested: scrDx 50 on a 480-wide screen
		// tests x from viewX+430 for 50 pixels, while scrDx -50 tests x from viewX for 50 pixels.
		if (this.isCopyScreen && (this.scrDx != 0 || this.scrDy != 0)) {
			int absdx = Math.abs(this.scrDx);
			int absdy = Math.abs(this.scrDy);
			int ixdx = 0;
			
			if (absdx > 0) {// 画面を右か左に移動
				ixdx = this.scrDx >= 0 ? screenW - this.scrDx : 0;
				if (this.scrDx > 0) {
					x1 += ixdx;
				}
				scrX2 = absdx;
			} else {// 画面を上か下に移動
				ixdx = this.scrDy >= 0 ? screenH - this.scrDy : 0;
				if (this.scrDy > 0) {
					y1 += ixdx;
				}
				scrY2 = absdy;
			}
			x2 = x1 + scrX2;
			y2 = y1 + scrY2;
		} 
	
		// The buffer is cleared before the region test, so a view with no content in it is left
		// blank.
		g.ClearBuffer();
				
		if (SvgElement.isContainsRegion(x1, y1, x2, y2, svgX, svgY, svgX+svgW, svgY+svgH,true) == false) {
			return;
		}

		for (final SvgElement se : elementList) {
			/*
			 * 画像は常に表示対象にする
			 */
			if (se instanceof SvgImage) {
				// Images are forced visible on every draw, which undoes any earlier
				// isVisible=false.
				se.isVisible = true;
			}
			
			if (se == null) {
				break;
			}
			if (se.isVisible == false) {
				continue;
			}

			synchronized(DrawLock.Lock){
				se.draw(surface, g, SCR_BGCOLOR,viewX, viewY,screenW,screenH);
			}
		}
	}

	/**
	 * Keeps the content point under the screen centre fixed. E.g. on a 480-wide screen at 1.0 with
	 * viewX 0, the centre 240 becomes 480 at 2.0, so viewX becomes 240.
	 */
	public void zoom(final int wRate, final int hRate) {
		if (elementList == null) {
			return;
		}

		int _screenW = this.screenW / 2;
		int _screenH = this.screenH / 2;

		int wr = wRate;
		int hr = hRate;

		int posX = viewX + _screenW;
		int posY = viewY + _screenH;

		posX = FixedMath.Div(FixedMath.intToFP(posX), this.fpWRate);
		posY = FixedMath.Div(FixedMath.intToFP(posY), this.fpHRate);

		posX = FixedMath.toInt(FixedMath.Mul(posX, wr));
		posY = FixedMath.toInt(FixedMath.Mul(posY, hr));

		posX -= _screenW;
		posY -= _screenH;

		viewX = posX;
		viewY = posY;

		boolean isZoomIn = false;
		if (this.fpWRate > wr && this.fpHRate > hr) {
			isZoomIn = true;
		}
		this.fpWRate = wr;
		this.fpHRate = hr;
		doPositioning(isZoomIn);
		
		/*
		 * 等倍のときに元の絵のサイズを保持する
		 */
		if(fpWRate == fpHRate && fpWRate == FixedMath.intToFP(1)){
			svgOrgW = svgW;
			svgOrgH = svgH;
		}
	}
	
	public int GetScreenWidth()
	{
		return screenW;
	}
	
	public int GetScreenHeight()
	{
		return screenH;
	}

	/**
	 * Steps and scroll limits keep the old screen size until the next doPositioning.
	 */
	public void SetScreenSize(int width, int height)
	{
		screenW = width;
		screenH = height;
	}

	/**
	 * Sets the view unclamped and switches drawElements back to testing the whole screen.
	 */
	public boolean SetViewPos(int x, int y)
	{
		scrDy = 0;
		scrDx = 0;
		viewX = x;
		viewY = y;
		isCopyScreen = false;
		return true;
	}
	
	public int GetSvgContentsWidth()
	{
		// 1:1 size times the current rate, e.g. 1000 at rate 0.5 gives 500.
		return (int)( (float)svgOrgW * FixedMath.toFloat(fpWRate) );
	}
	
	public int GetSvgContentsHeight()
	{
		return (int)( (float)svgOrgH * FixedMath.toFloat(fpHRate) );
	}
	
	/**
	 * Not a geometric rectangle: left and top carry the 1:1 content size, right and bottom the raw
	 * fixed-point rates.
	 */
	public Rect getViewRect(){
		Rect r = new Rect();
		r.left = svgOrgW;
		r.top = svgOrgH;
		r.right = fpWRate;
		r.bottom = fpHRate;
		return r;
	}
	
	public int getWRate(){
		return fpWRate;
	}
	public int getHRate(){
		return fpHRate;
	}

	public int getVBWRate(){
		return fpVBWRate;
	}
	public int getVBHRate(){
		return fpVBHRate;
	}

	
	/**
	 * Background colour passed to every element's draw call.
	 */
	private final int SCR_BGCOLOR;

	/**
	 * A relative shift with no clamping to the scroll limits.
	 */
	public boolean move(int dx, int dy) {
		this.scrDy = 0;
		this.scrDx = 0;
		this.viewX += dx;
		this.viewY += dy;
		this.isCopyScreen = false;
		return true;
	}
	
	/**
	 * Moves one step and clamps at the limit, storing the actual shift in scrDx or scrDy. E.g.
	 * scrRy1 0, viewY 30 and step 50 move viewY to -20, which is clamped to 0, giving scrDy -30.
	 */
	public boolean scroll(final int no) {
		this.scrDy = 0;
		this.scrDx = 0;
		switch (no) {
		case MOVE_TOP:
			if (this.scrRy1 == this.viewY) {
				return false;
			}
			this.scrDy = -this.scrYIncrement;
			this.viewY -= this.scrYIncrement;
			if (this.scrRy1 != this.viewY && this.scrRy1 > this.viewY) {// 画面より上に上昇
				this.scrDy += this.scrRy1 - this.viewY;
				this.viewY = this.scrRy1;
			}
			break;
		case MOVE_DOWN:
			if (this.scrRy2 == this.viewY) {
				return false;
			}
			this.scrDy = this.scrYIncrement;
			this.viewY += this.scrYIncrement;
			if (this.scrRy2 < this.viewY) {
				this.scrDy -= this.viewY - this.scrRy2;
				this.viewY = this.scrRy2;
			}
			break;
		case MOVE_LEFT:
			if (this.scrRx1 == this.viewX) {
				return false;
			}
			this.scrDx = -this.scrXIncrement;
			this.viewX -= this.scrXIncrement;
			if (this.scrRx1 != this.viewX && this.scrRx1 > this.viewX) {
				this.scrDx += this.scrRx1 - this.viewX;
				this.viewX = this.scrRx1;
			}
			break;
		case MOVE_RIGHT:
			if (this.scrRx2 == this.viewX) {
				return false;
			}
			this.scrDx = this.scrXIncrement;
			this.viewX += this.scrXIncrement;
			if (this.scrRx2 < this.viewX) {
				this.scrDx -= this.viewX - this.scrRx2;
				this.viewX = this.scrRx2;
			}
			break;
		}
		this.isCopyScreen = true;
		return true;
	}
	
	/**
	 * 描画画面を指定された隅まで移動する
	 * 
	 * @param no
	 *            画面最大サイズの、４隅を指定する
	 * @return 移動があった場合は true 移動がなかった場合は false
	 */
	public boolean moveCorner(final int no) {
		// Targets are measured from (0,0), not from svgX and svgY; CORNER_TOP_LEFT and any unknown
		// value both target (0,0).
		int px=0,py=0;
		switch (no) {
		case CORNER_BOTTOM_RIGHT:
			px =svgW - screenW;
			py =svgH - screenH;
			break;
		case CORNER_BOTTOM_LEFT:
			py =svgH - screenH;
			break;
		case CORNER_TOP_RIGHT:
			px =svgW - screenW;
			break;
		}
		if (px == viewX && py == viewY) {
			return false;
		}
		viewY = py;
		viewX = px;
		this.isCopyScreen = false;
		return true;
	}
	

	public int getSvgY() {
		return svgY;
	}

	public int getSvgX() {
		return svgX;
	}

	public float getMarginX() {
		// E.g. screenW 480, mMargin 300 and svgOrgW 1000 give 144.
		return  (float) screenW * mMargin / svgOrgW;
	}

	public float getMarginY() {
		return (float) screenH * mMargin  / svgOrgH;
	}
}
