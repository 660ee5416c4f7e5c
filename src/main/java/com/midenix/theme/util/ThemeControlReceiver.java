/*
 * Handles two launcher broadcasts. On launcher start, if the apply-theme flag is set, it installs
 * the shortcut, clears the flag and kills its own process. The inactive-flag action only clears
 * the flag, and other actions are ignored.
 */
package com.midenix.theme.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class ThemeControlReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Solo启动后会发此广播
		if (action.equals(ThemeUtil.SOLO_LAUNCHER_START)) {
			if (ThemeUtil.isApplyThemeFlagSet(context)) {
				ThemeUtil.installShortcut(context); // 为Solo安装快捷图标
				ThemeUtil.clearApplyThemeFlag(context);

				// 杀掉主题的进程
				Process.killProcess(Process.myPid());
			}
		} else if (action.equals(ThemeUtil.ACTION_INACTIVE_APPLY_THEME_FLAG)) {
			ThemeUtil.clearApplyThemeFlag(context);
		}
	}
}
