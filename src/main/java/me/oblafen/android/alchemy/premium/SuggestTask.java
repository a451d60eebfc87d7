/*
 * Sends a suggested combination of two source names and one result name to the game server and
 * reports the outcome in a toast. onPreExecute runs on the UI thread: it starts the progress
 * indicator and copies the three text fields. doInBackground then calls sendSuggestion on a worker
 * thread, and onPostExecute, back on the UI thread, hides the indicator and turns the reply into a
 * message. The three string fields carry the input between these steps.
 */
package me.oblafen.android.alchemy.premium;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

final class SuggestTask extends AsyncTask {
	SuggestTask(Suggestion suggestion) {
		super();
		this.suggestion = suggestion;
	}

	private String sendSuggestion() {
		HttpPost httpPost = new HttpPost("https://game-server.example/suggest");
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("src1", src1));
			params.add(new BasicNameValuePair("src2", src2));
			params.add(new BasicNameValuePair("dst", dst));
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (Exception e) {
			// A form-encoding failure returns here, before any client is built, so there is
			// nothing to shut down.
			return "Error: " + e.toString();
		}
		HttpParams ua = new BasicHttpParams();
		// A throwaway DefaultHttpClient supplies the default user agent, which is then extended
		// with Main.getUniqueId() and the suggestion's hashed Android id.
		HttpProtocolParams.setUserAgent(ua, HttpProtocolParams.getUserAgent((new DefaultHttpClient()).getParams())
				+ "/IMEI" + Main.getUniqueId() + "/AID" + suggestion.getHashedAndroidId());
		HttpClient httpClient = new DefaultHttpClient(ua);

		String response;
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				// A non-200 body is only logged; the caller gets a fixed error text instead.
				ByteArrayOutputStream log = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(log);
				Log.e("Alchemy HTTP CLIENT", log.toString());
				response = "Error: Invalid server response";
			} else {
				InputStream in = httpResponse.getEntity().getContent();
				// readStream stops once it has more than 50 characters, after the chunk that
				// crossed that count, so only a short reply is expected.
				response = Utils.readStream(in).trim();
				in.close();
				Log.i("Alchemy HTTP CLIENT", response);
			}
		} catch (Exception e) {
			Log.e("Alchemy HTTP CLIENT", e.toString(), e);
			response = "Error: " + e.toString();
		} finally {
			// Runs on every path once the client exists and releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return sendSuggestion();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		suggestion.setProgressBarIndeterminateVisibility(false);
		if (response != null) {
			// Only an exact "OK" counts as success; a reply such as "FAIL" becomes "Error: unknown
			// msg: FAIL" and is shown as an error.
			if (!response.contains("Error") && !response.equals("OK"))
				response = "Error: unknown msg: " + response;
			if (response.contains("Error"))
				Toast.makeText(suggestion, response, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(suggestion, suggestion.getString(R.string.thank_you_for_your_suggestion), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		suggestion.setProgressBarIndeterminateVisibility(true);
		// The fields are read here, on the UI thread, as they stand at the click.
		src1 = ((TextView) suggestion.findViewById(R.id.src1)).getText().toString();
		src2 = ((TextView) suggestion.findViewById(R.id.src2)).getText().toString();
		dst = ((TextView) suggestion.findViewById(R.id.dst)).getText().toString();
	}

	final Suggestion suggestion;
	private String src1, src2, dst;
}
