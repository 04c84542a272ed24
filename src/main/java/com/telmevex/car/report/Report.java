package com.telmevex.car.report;

import android.app.Activity;

import com.telmevex.woo3d.util.Logger;

import java.util.Arrays;

/**
 * 数据统计。每次调用把事件和参数记入引擎日志。
 */
public class Report {
	/**
	 * Created once when Report loads and shared by all callers.
	 */
	public static final Lifecycle lifecycle = new Lifecycle();
	public static final AccountReport accountReport = new AccountReport();
	public static final TaskReport taskReport = new TaskReport();
	public static final EventReport eventReport = new EventReport();
	public static final RevenueReport revenueReport = new RevenueReport();
	public static final ItemReport itemReport = new ItemReport();

	public static void init(Activity activity) {
		record("init", activity.getClass().getSimpleName());
	}

	/**
	 * Logs one line. E.g. record("level", 3) gives "report level [3]". Package-private, so only
	 * the report classes call it.
	 */
	static void record(String event, Object... params) {
		Logger.log("report " + event + " " + Arrays.toString(params));
	}

	/** 页面切换：页面名和累计游戏时间 */
	public static class Lifecycle {
		public void onResume(Activity activity) {
			record("resume", ReportState.getPageName());
		}

		public void onPause(Activity activity) {
			// Pause also logs the elapsed seconds; resume logs only the page.
			record("pause", ReportState.getPageName(), ReportState.getElapsedSeconds());
		}
	}

	/** 玩家账户 */
	public static class AccountReport {
		public void attach(Activity activity) {
			record("account", activity.getClass().getSimpleName());
		}

		public void setLevel(int level) {
			record("level", level);
		}

		/** 比赛结束时的难度 */
		public void onEvent(int difficulty) {
			record("difficulty", difficulty);
		}
	}

	/** 比赛任务：完成，或带原因中途结束 */
	public static class TaskReport {
		public void onEvent(String task) {
			record("task", task);
		}

		public void onEvent(String task, String reason) {
			record("task", task, reason);
		}
	}

	/** 购买道具 */
	public static class ItemReport {
		public void onPurchase(String item, int count, double price) {
			record("item", item, count, price);
		}
	}

	/** 任务：开始、完成、失败 */
	public static class Mission {
		public static void begin(String mission) {
			record("mission begin", mission);
		}

		public static void complete(String mission) {
			record("mission complete", mission);
		}

		public static void fail(String mission, String cause) {
			record("mission fail", mission, cause);
		}
	}

	/** 虚拟货币 */
	public static class VirtualCurrency {
		public static void reward(double amount, String reason) {
			record("reward", amount, reason);
		}
	}
}
