/*
 * Adds to the URI settings screen a radio choice between the tree interface (0) and the desktop
 * interface (1), plus three wallpaper tiles that are shown only for the desktop choice. onCreate
 * restores both from the application and from the TileIndex preference. The listeners keep
 * userInterfaceType and mTileIndex current, and save writes them to mAppPrefs after the base save.
 */
package jp.selrerex.android.ui.setting;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import jp.selrerex.core.resources.AppResources.IdResources;
import jp.selrerex.core.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.UriSettingActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * Uri設定画面（デスクトップUI対応）.
 * 
 */
public class UriSetting2Activity extends UriSettingActivity {

	/**
	 * Selected wallpaper tile, 1 to 3, taken from the clicked button's tag; defaults to 1 when no
	 * preference is stored.
	 */
	private int mTileIndex;

	/** UI一括選択ラジオグループ */
	private RadioGroup mUIGroup;

	/** ユーザーインターフェース */
	private int userInterfaceType;


	@Override
	protected int getContentViewId() {
		long t = PerfTimer.start();
		int ret = LayoutResources.urisetting2;
		PerfTimer.end(t);
		return ret;
	}

	/*
	 * 
	 * デスクトップUIの時のみ、壁紙選択欄を表示
	 * 
	 */
	private void setWallpaperVisibility(boolean isDesktop) {
		long t = PerfTimer.start();
		// INVISIBLE keeps the tiles' layout space, so the screen does not shift when the choice
		// changes.
		int visibility = (isDesktop) ? View.VISIBLE : View.INVISIBLE;
		ImageButton tile1Button = (ImageButton) findViewById(IdResources.AppSetting_Tile1);
		ImageButton tile2Button = (ImageButton) findViewById(IdResources.AppSetting_Tile2);
		ImageButton tile3Button = (ImageButton) findViewById(IdResources.AppSetting_Tile3);
		tile1Button.setVisibility(visibility);
		tile2Button.setVisibility(visibility);
		tile3Button.setVisibility(visibility);
		PerfTimer.end(t);
	}

	protected void internalonCreate() {

		long t = PerfTimer.start();
		// -----------------------------------
		// ui設定のラジオボタン系
		// -----------------------------------
		final ImageButton tile1Button = (ImageButton) findViewById(IdResources.AppSetting_Tile1);
		final ImageButton tile2Button = (ImageButton) findViewById(IdResources.AppSetting_Tile2);
		final ImageButton tile3Button = (ImageButton) findViewById(IdResources.AppSetting_Tile3);
		mUIGroup = (RadioGroup) findViewById(IdResources.AppliSetting_UIGroup);

		userInterfaceType =
				getSelrerexApplication().getUserInterfaceType();

		// タイル選択の復元
		mTileIndex =
				mAppPrefs.getInt("TileIndex", 1);

		// 初期選択
		int checkedId = -1;
		// 0 checks the tree button and 1 the desktop button; any other value leaves -1, and
		// RadioGroup.check(-1) clears the selection.
		switch (userInterfaceType) {
		case 0:
			checkedId = IdResources.AppSetting_UseTreeUI;
			break;
		case 1:
			checkedId = IdResources.AppSetting_UseDesktopUI;
			break;
		default:
			break;
		}
		mUIGroup.check(checkedId);

		// タイル選択リスナ
		View.OnClickListener tileClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tile1Button.setBackgroundColor(Color.TRANSPARENT);
				tile2Button.setBackgroundColor(Color.TRANSPARENT);
				tile3Button.setBackgroundColor(Color.TRANSPARENT);
				((ImageButton) v).setBackgroundColor(Color.RED);

				// Reads the Integer tag from 1 to 3 assigned below. Only the clicked tile stays
				// highlighted in red.
				mTileIndex = (Integer) v.getTag();

			}
		};

		// タイルの初期値

		tile1Button.setOnClickListener(tileClickListener);
		tile2Button.setOnClickListener(tileClickListener);
		tile3Button.setOnClickListener(tileClickListener);

		tile1Button.setTag(Integer.valueOf(1));
		tile2Button.setTag(Integer.valueOf(2));
		tile3Button.setTag(Integer.valueOf(3));

		// The wallpaper tiles are visible only when the current interface is desktop (1).
		setWallpaperVisibility(userInterfaceType == 1);

		mUIGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				int selectedUserInterfaceType = -1;

				if (checkedId == IdResources.AppSetting_UseTreeUI) {
					selectedUserInterfaceType = 0;
				} else if (checkedId == IdResources.AppSetting_UseDesktopUI) {
					selectedUserInterfaceType = 1;
				} else {
					// Any other id leaves the stored type unchanged.
					return;
				}

				// Only 1 can reach this point besides 0, so the tiles show exactly for the desktop
				// choice.
				setWallpaperVisibility(selectedUserInterfaceType != 0);

				userInterfaceType = selectedUserInterfaceType;
			}
		});

		// 壁紙選択復活
		switch (mTileIndex) {
		case 1:
			tile1Button.setBackgroundColor(Color.RED);
			break;

		case 2:
			tile2Button.setBackgroundColor(Color.RED);
			break;

		case 3:
			tile3Button.setBackgroundColor(Color.RED);
			break;
		default:
			break;
		}

		PerfTimer.end(t);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		long t = PerfTimer.start();
		super.onCreate(savedInstanceState);
		// The interface and tile controls are wired after the base creation has run.
		internalonCreate();
		PerfTimer.end(t);
	}

	@Override
	protected void save() {
		long t = PerfTimer.start();
		super.save();


		// ユーザインターフェース
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Stored after the base save; commit writes both values synchronously, and its result is
		// not checked.
		editor.putInt("UserInterface",userInterfaceType);

		editor.putInt("TileIndex", mTileIndex);
		editor.commit();
		PerfTimer.end(t);
	}
}
