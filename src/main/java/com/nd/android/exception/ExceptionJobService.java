/*
 * Runs as a scheduled job on API 21 and up, and moves the work onto a MafThreadManager thread,
 * because onStartJob is called on the main thread. If shouldUpload allows it, the job uploads with
 * uploadLogs and deletes each processed batch. It repeats until the table is empty, an upload
 * fails, or the disk is full. If shouldUpload does not allow it, the job calls deleteOldRecords
 * with 10000. Either way it ends with jobFinished.
 */
package com.nd.android.exception;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.thread.MafThreadManager;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Job延迟任务处理侧
 * 上传异常信息到服务侧
 */

@RequiresApi(api = 21)
public class ExceptionJobService extends JobService {

	private static final String TAG = "ExceptionJobService";

	@Override
	public boolean onStartJob(final JobParameters params) {
		Logger.i(TAG, "ExceptionJobService:  onStartJob");

		// With no context no work is started, and returning false tells the system the job is
		// already over.
		final Context context = AppContextUtils.getContext();
		if (context == null) {
			Logger.w(TAG, "无法获取context");
			return false;
		}


		MafThreadManager.instance().submit(new Runnable() {
			@Override
			public void run() {

				long count = ExceptionDbHelper.getInstance(context).getCount();
				Log.i(TAG, "当前异常数量 " + count);
				if (ExceptionReporterUtils.shouldUpload(context)) {
					SQLiteDatabase database = ExceptionDbHelper.getInstance(context).getWritableDatabase();
					// The count is taken again on every pass, so the loop ends once the deletes
					// empty the table. It also ends when getCount returns 0 after an error.
					while (ExceptionDbHelper.getInstance(context).getCount() > 0) {
						boolean uploadSuccess = ExceptionReporterUtils.uploadLogs(context);
						if (uploadSuccess) {
							// Removes the getProcessedCount() rows with the lowest _id, e.g. a
							// count of 50 removes the first 50 rows in ascending order. A full
							// disk ends the uploads, since the rows cannot be removed.
							try {
								// 此处删除上传的数据
								database.execSQL("delete from table_report_exception where _id in " +
										"(select _id from table_report_exception order by _id asc limit 0," + ExceptionReporterUtils.getProcessedCount() + ")");
								Log.i(TAG, "异常上传成功，共上传 " + ExceptionReporterUtils.getProcessedCount() + " 条数据");
								ExceptionReporterUtils.saveLastUploadTime(context);
							} catch (SQLiteFullException e) {
								Log.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
								break;
							}
						} else {
							Log.w(TAG, "异常上传失败，退出");
							break;
						}
					}
					Log.w(TAG, "0异常，退出");
				} else {
					ExceptionReporterUtils.deleteOldRecords(context, 10000L);
				}

				// Reached on every path so the system can release the job; false asks for no
				// reschedule.
				jobFinished(params, false);
			}
		});


		// True tells the system the work goes on in the background until jobFinished is called.
		return true;
	}


	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// False means a job the system stops early is not rescheduled.
		return false;
	}
}
