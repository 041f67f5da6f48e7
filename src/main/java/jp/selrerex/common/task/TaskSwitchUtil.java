/*
 * Static helpers that let a task switch rebuild a chain of screens. Before each screen starts
 * another, the helpers write a flag into the outgoing intent saying whether the parent screen can
 * save state, plus an optional request code. A screen may save its state only if that flag is set
 * and its class is registered for the current settings' service type in type2supported, which
 * initializeSupportedActivities fills. While a TaskState is being restored,
 * restoreTaskStateIfNeeded loads the current screen's ViewState and startNextActivity launches the
 * next one. When no ViewState is left, the restoring state is removed.
 */
package jp.selrerex.common.task;

import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/** TaskSwitchで使用するユーティリティクラス */
public final class TaskSwitchUtil {
	/** decorate対象のintentに持たせるTaskSwitch用のパラメータキー */
	public static final String BUNDLE_KEY_CURRENT_REQUEST_CODE = "TaskSwitchUtil_currentRequestCode";
	/** decorate対象のintentに持たせるTaskSwitch用のパラメータキー */
	public static final String BUNDLE_KEY_PARENT_CAN_SAVE_STATE = "TaskSwitchUtil_canSaveState";
	
	public static final String TAG = "TaskSwitchUtil";
	
	/**
	 * Shared, mutable registry of the exact ViewStateOwner classes accepted per service type. A
	 * type with no entry maps to null, which isSupportedActivity treats as unsupported.
	 */
	private static final Map< ServiceType, List< Class< ? extends ViewStateOwner > > > type2supported = new HashMap< ServiceType, List< Class< ? extends ViewStateOwner > > >();
	
	private static final Map< ServiceType, SettingsFactory > type2manager = Collections.unmodifiableMap( new HashMap< ServiceType, SettingsFactory >() );
	
	private TaskSwitchUtil( ) {
	}
	
	/** targetを親として、次の画面へのintentにパラメータを付与する */
	public static void addTaskSwitchParamToIntent( final Intent intent, final TimerBaseActivity target, final int requestCode ) {
		// The first caller wins. Once the can-save key is present, neither the flag nor the
		// request code is rewritten for this intent.
		if ( hasTaskSwitchParam( intent ) ) {
			// 一度設定されたフラグは書き換えられない(起動順序の問題で、誤った情報で上書きされるのを防ぐ)
			return;
		}
		
		// TOPメニュー(TOP/IconTOP#onCreate)からの呼び出し、またはTASK機能対応済の画面から呼び出された場合、TASK機能対象の画面
		if ( ( target.isTaskTopMenu( ) ) || ( ( target instanceof ViewStateOwner ) && ( ( ViewStateOwner )target ).canSaveViewState( ) ) ) {
			// The parent counts as able to save when it is the task top menu, or a ViewStateOwner
			// whose canSaveViewState returns true.
			intent.putExtra( BUNDLE_KEY_PARENT_CAN_SAVE_STATE, true );
			// A negative code means plain startActivity and stores nothing, so requestCode() later
			// returns null. Zero is stored as a real code.
			if ( requestCode >= 0 ) {
				// requestCodeをつけなければならない場合(startActivityForResult)
				intent.putExtra( BUNDLE_KEY_CURRENT_REQUEST_CODE, requestCode );
			}
		} else {
			// TASK機能対応外の画面から呼び出された場合
			intent.putExtra( BUNDLE_KEY_PARENT_CAN_SAVE_STATE, false );
		}
	}
	
	/** 現在のstateが保存可能かを返す(intentのデータと、現在のTaskSettingsから判断) */
	public static boolean canSaveState( final TimerBaseActivity target ) {
		// Both checks must pass. For example, the parent flag may be true, but if there are no
		// current settings, taskOK is false and the result is false.
		final boolean parentOK = parentCanSaveState( target.getIntent( ) );
		final boolean taskOK = isSupportedActivity( TaskSwitch.getCurrentSettings( ), target );
		return ( parentOK && taskOK );
	}
	
	/** 対象サービス情報を取得する */
	public static SettingsFactory findServiceManager( final ServiceType type ) {
		// A null type yields null without touching the map.
		if ( type == null ) {
			return null;
		}
		return type2manager.get( type );
	}
	
	/** intentにTaskSwitch用のパラメータが設定済みかを返す */
	public static boolean hasTaskSwitchParam( final Intent target ) {
		// Only the can-save key is tested. An intent carrying just the request-code key counts as
		// unmarked.
		return target.hasExtra( BUNDLE_KEY_PARENT_CAN_SAVE_STATE );
	}
	
	/** サービス種別毎に、対応済のActivityリストを保持する */
	public static void initializeSupportedActivities( final Map< ServiceType, List< Class< ? extends ViewStateOwner > > > map ) {
		// Adds entries or replaces them per type. The given lists are kept by reference, not
		// copied.
		type2supported.putAll( map );
	}
	
	/** 指定されたViewStateOwnerが対応済の画面かを返す */
	static boolean isSupportedActivity( final List< Class< ? extends ViewStateOwner > > supported, final Object target ) {
		// The match is by exact class, so a subclass of a registered activity is not supported. A
		// target that is not a ViewStateOwner is never supported.
		if ( ( supported != null ) && ( target instanceof ViewStateOwner ) ) {
			return supported.contains( ( ( ViewStateOwner )target ).getClass( ) );
		}
		return false;
	}
	
	/** settingsのサービス種別で対応済の画面かを返す */
	public static boolean isSupportedActivity( final TaskSettings settings, final Object target ) {
		// With no settings there is no service type to look up, so nothing is supported.
		if ( settings == null ) {
			return false;
		}
		return isSupportedActivity( supportedActivities( settings.serviceType ), target );
	}
	
	/** targetがViewStateOwnerの場合に、SaveされているViewStateから表示するべきViewStateを取得して表示内容を復元する。 */
	public static boolean loadViewState( final TimerBaseActivity target, final TaskState state, final boolean mustLoad ) {
		boolean loaded = false;
		if ( target instanceof ViewStateOwner ) {
			// The state is asked only for a ViewState matching this owner's vcType. No match, or a
			// target that is not a ViewStateOwner, leaves loaded false.
			final ViewState vs = state.popViewStateIfMatch( ( ( ViewStateOwner )target ).vcType( ) );
			if ( vs != null ) {
				loaded = ( ( ViewStateOwner )target ).loadViewState( vs );
			}
		}
		// mustLoad:trueにも関わらず、画面をうまく復元できなかった場合、
		// TaskSwitchの復元状態を解除する。
		if ( !loaded && mustLoad ) {
			// The restore is abandoned as a whole, so later screens will not try to restore from
			// it. In debug mode the exception is thrown only after the state is cleared.
			TaskSwitch.removeRestoringState( );
			if ( target.isDebugMode( ) ) {
				throw new IllegalStateException( "failed to restore task" );
			}
		}
		return loaded;
	}
	
	/** 親画面がstateを保存可能かを返す */
	public static boolean parentCanSaveState( final Intent intent ) {
		// A null intent or a missing flag both mean the parent cannot save, so screens opened
		// without addTaskSwitchParamToIntent never save state.
		return ( ( intent != null ) && intent.getBooleanExtra( BUNDLE_KEY_PARENT_CAN_SAVE_STATE, false ) );
	}
	
	/** Intentに対応するrequestCodeを取得する(startActivity経由の場合はnull) */
	public static Integer requestCode( final Intent intent ) {
		if ( intent == null ) {
			return null;
		}
		// The -1 default marks an absent code. A stored 5 returns 5, while absent or negative
		// values return null.
		final int code = intent.getIntExtra( BUNDLE_KEY_CURRENT_REQUEST_CODE, -1 );
		return ( code >= 0 ) ? code : null;
	}
	
	/** TaskStateを復元する＆mustLoad=true */
	public static void restoreTaskStateIfNeeded( final TimerBaseActivity target ) {
		restoreTaskStateIfNeeded( target, true );
	}
	
	/** 復元するべきTaskStateがあるか判定して、あれば復元する */
	public static void restoreTaskStateIfNeeded( final TimerBaseActivity target, final boolean mustLoad ) {
		// Null means no task switch is in progress, so the screen starts normally.
		final TaskState state = TaskSwitch.getRestoringState( );
		if ( state == null ) {
			return;
		}
		// Targetの画面が復元できた場合(mustLoad=falseの場合は常に)、次のActivityに遷移する。
		if ( loadViewState( target, state, mustLoad ) || !mustLoad ) {
			startNextActivity( target, state );
			// This debug check runs after the next activity is started. It throws unless the
			// class's simple name is one of the two top screens.
			if ( target.isDebugMode( ) && !mustLoad ) {
				// mustLoadがfalseの場合、Topの画面でしか呼ばれないはず！
				final String t = target.getClass( ).getSimpleName( );
				if ( ( t.equals( "TopActivity" ) ) || ( t.equals( "IconTopActivity" ) ) ) {
					return;
				}
				throw new IllegalStateException( "if not topActivity, mustLoad needs true." );
			}
		}
	}
	
	/** TaskStateの次の画面に遷移する */
	public static void startNextActivity( final TimerBaseActivity target, final TaskState state ) {
		final ViewState next = state.peekViewState( );
		// No next ViewState means the chain is complete.
		if ( next == null ) {
			// 復元すべきViewStateがなくなった場合は、taskSwitch完了なのでここでRestoringStateも削除する
			TaskSwitch.removeRestoringState( );
			Log.d( TAG, "finish task switching" );
		} else {
			// nextに設定されたActivityに画面遷移
			final Intent intent = new Intent( target, next.vcType );
			final Integer requestCode = next.requestCode;
			// A null code mirrors requestCode() returning null, so plain startActivity is used.
			if ( requestCode == null ) {
				target.startActivity( intent );
			} else {
				target.startActivityForResult( intent, requestCode.intValue( ) );
			}
		}
	}
	
	/** サービス種別毎に、対応済のActivityリストを取得する */
	static List< Class< ? extends ViewStateOwner > > supportedActivities( final ServiceType type ) {
		// Returns null for a type never registered.
		return type2supported.get( type );
	}
	
	/* serviceとmailに対応したTaskIdを生成して返す */
	public static TaskId toTaskId( final ServiceItem service, final FolderItem mail ) {
		return new TaskId( service, mail );
	}
	
	/* サービス種別に対応するSettingsFactoryから、引数のserviceとmailに対応した
	 * TaskSettingsクラスを返す。
	 * 対応するものがない場合にはnullを返す。
	 */
	public static TaskSettings toTaskSettings( final ServiceItem service, final FolderItem mail ) {
		// The service type comes from ServiceRegistry. If no factory is found for it, the result
		// is null instead of settings.
		final SettingsFactory factory = TaskSwitchUtil.findServiceManager( ServiceRegistry.getServiceType( service ) );
		return ( factory == null ) ? null : factory.prepareSettings( service, mail );
	}
}
