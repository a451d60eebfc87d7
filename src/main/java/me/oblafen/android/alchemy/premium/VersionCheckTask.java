/*
 * Queries the game server's latest version at most once per process and returns true for every
 * attempt it makes. The caller passes five params: user-agent values at 0 and 4, an Integer
 * version code at 1, the Main activity at 2 and the s query value at 3. The static checked flag is
 * set only after a numeric reply; after that, further runs return false without any request.
 */
package me.oblafen.android.alchemy.premium;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class VersionCheckTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object... params) {
		if (checked) {
			return false;
		}

		activity = (Main) params[2];
		int currentVersionCode = (Integer) params[1];

		// The k parameter is 16 hex characters, the folded MD5 of a fresh random key.
		String checkStr = Utils.hashString(Utils.randomKey());
		HttpGet httpGet = new HttpGet("https://game-server.example/latest.version?src=PREMIUM&v=" + currentVersionCode
				+ "&k=" + checkStr + "&s=" + params[3]);
		HttpParams ua = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(ua, HttpProtocolParams.getUserAgent((new DefaultHttpClient())
				.getParams()) + "/IMEI" + params[0].toString() + "/AID" + params[4].toString());
		HttpClient httpClient = new DefaultHttpClient(ua);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream log = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(log);
				Log.e("Alchemy HTTP CLIENT", log.toString());
				return true;
			}
			InputStream in = httpResponse.getEntity().getContent();
			String serverVersion = Utils.readStream(in).trim();
			in.close();
			Log.i("Alchemy HTTP CLIENT", serverVersion);
			// A non-numeric reply throws here and is caught, which leaves checked false so the
			// next run tries again.
			Integer.parseInt(serverVersion);
			checked = true;
		} catch (Exception e) {
			Log.e("Alchemy HTTP CLIENT", e.toString(), e);
		} finally {
			// This also runs on the early return after a non-200 reply.
			httpClient.getConnectionManager().shutdown();
		}
		return true;
	}

	private static boolean checked = false;
	private Main activity;
}
