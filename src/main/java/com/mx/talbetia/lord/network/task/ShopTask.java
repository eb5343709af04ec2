/*
 * Runs one request per instance. execute stores the callback and starts the task, and onPreExecute
 * may show a dialog. doInBackground posts the JSON and parses the reply, and onPostExecute hands
 * the result to the subclass and then to the callback. Subclasses supply onReply and use code and
 * rows to turn the reply into their own state. The callback must be set through
 * execute(TaskCallback), because onPostExecute calls it without checking for null.
 */
package com.mx.talbetia.lord.network.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts one request to the shop server in the background. On the main thread it sets code from
 * the reply {"code":..,"data":..}, hands the data to onReply and calls onSucceed; onFailed when
 * the server could not be reached or its reply read.
 */
public abstract class ShopTask extends AsyncTask<Void, Void, LinkedHashTreeMap<String, Object>> {
	/**
	 * Public so callers can read the server's code in onSucceed; it stays 0 when the reply has no
	 * readable code.
	 */
	public int code;
	private final String message;
	private final Context context;
	private final String json;
	private ProgressDialog loading;
	private TaskCallback callback;

	public ShopTask(String message, Context context, String json) {
		this.message = message;
		this.context = context;
		this.json = json;
	}

	public void execute(TaskCallback callback) {
		this.callback = callback;
		// An AsyncTask runs only once, so each request needs a new task instance.
		execute();
	}

	/** Takes the reply's data on the main thread, after code is set. */
	protected abstract void onReply(Object data);

	@Override
	protected void onPreExecute() {
		// With no message, no dialog is shown and loading stays null for onPostExecute.
		if (!TextUtils.isEmpty(message)) {
			loading = ProgressDialog.show(context, null, message);
		}
	}

	@Override
	protected LinkedHashTreeMap<String, Object> doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER_URL).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Enabling output makes HttpURLConnection send a POST, with the JSON as its body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// For an error status getInputStream throws, so such replies also end as failures.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The reply must be a JSON object. An array or a plain value fails the cast and, like
			// any network or parse error, yields null.
			return (LinkedHashTreeMap<String, Object>) JsonHelper.fromJson(reply.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(LinkedHashTreeMap<String, Object> reply) {
		if (loading != null) {
			// The dialog is closed before the outcome is handled, so it also goes away on failure.
			loading.dismiss();
		}
		try {
			// A null reply, a missing or non-numeric code, or a runtime exception from onReply all
			// land in the catch and call onFailed. For example, {"code":"abc"} fails here before
			// onReply runs.
			code = Integer.parseInt(String.valueOf(reply.get("code")));
			onReply(reply.get("data"));
		} catch (RuntimeException e) {
			callback.onFailed();
			return;
		}
		// onSucceed runs outside the try, so an exception it throws does not become onFailed.
		callback.onSucceed();
	}

	/** The reply's rows as maps of strings. */
	protected static ArrayList<HashMap<String, String>> rows(Object data) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// data must be a list of JSON objects. A null or non-list data throws here, and when
		// called from onReply that becomes onFailed.
		for (Object row : (ArrayList<?>) data) {
			rows.add(new HashMap<String, String>((Map) row));
		}
		return rows;
	}
}
